// Stand-in for Baidu Mobads SDK (AdView, used only for its static app-id setting): setAppSid records
// the app id.
package com.baidu.mobads;

import android.content.Context;

public class AdView {
    private static String appSid;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }
}
