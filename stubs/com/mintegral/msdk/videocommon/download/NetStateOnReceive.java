// Stand-in for Mintegral SDK (network-change receiver the app registers for video downloads):
// the stand-in downloads nothing, so it ignores the broadcasts.
package com.mintegral.msdk.videocommon.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetStateOnReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
