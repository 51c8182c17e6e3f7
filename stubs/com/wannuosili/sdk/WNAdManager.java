// Stand-in for Wannuosili ("youliangbao") SDK (ad manager from WNAdSdk.getAdManager()):
// loadRewardVideoAd later hands a WNRewardVideoAd to onLoad, or for an empty slot id reports
// onError, on the main looper.
package com.wannuosili.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class WNAdManager {
    private static final int ERROR_SLOT_EMPTY = 40001;

    WNAdManager() {
    }

    public void loadRewardVideoAd(WNAdSlot slot, final WNRewardVideoAd.RewardVideoAdListener listener) {
        final String slotId = slot == null ? null : slot.slotId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(slotId)) {
                    listener.onError(ERROR_SLOT_EMPTY, "slot id is empty");
                    return;
                }
                listener.onLoad(new WNRewardVideoAd());
            }
        });
    }
}
