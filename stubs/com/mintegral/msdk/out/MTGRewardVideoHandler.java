// Stand-in for Mintegral SDK (reward video handler): load() later reports onLoadSuccess then
// onVideoLoadSuccess (isReady() true from then on) or, for an empty unit id, onVideoLoadFail;
// show() plays once: onAdShow, onVideoComplete, onEndcardShow, onAdClose(true, ...), all later on
// the main looper. A unit id ending in "-expired" loads, but its show fails (onShowFail), as an
// expired video's does.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MTGRewardVideoHandler {
    private static final String REWARD_NAME = "reward";
    private static final float REWARD_AMOUNT = 1f;

    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;
    private boolean loading;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        // Never null in callbacks (the app's Kotlin listeners take non-null ids).
        this.placementId = placementId == null ? "" : placementId;
        this.unitId = unitId == null ? "" : unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /** Reward-plus mode (reward granted on an unfinished view too); no effect here. */
    public void setRewardPlus(boolean rewardPlus) {
    }

    public void load() {
        if (loading || ready) {
            return;
        }
        loading = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    loading = false;
                    if (listener != null) {
                        listener.onVideoLoadFail("unit id is empty");
                    }
                    return;
                }
                if (listener != null) {
                    listener.onLoadSuccess(placementId, unitId);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        ready = true;
                        if (listener != null) {
                            listener.onVideoLoadSuccess(placementId, unitId);
                        }
                    }
                });
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId) {
        if (!ready || unitId.endsWith("-expired")) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onShowFail("ad is not ready");
                    }
                }
            });
            return;
        }
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onVideoComplete(placementId, unitId);
                            listener.onEndcardShow(placementId, unitId);
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onAdClose(true, REWARD_NAME, REWARD_AMOUNT);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
