// Stand-in for the MSA device-id SDK (com.bun.miitmdid, OAID): the library entry that must run (in
// attachBaseContext) before MdidSdkHelper.InitSdk can answer with ids.
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    private static volatile Context context;

    private JLibrary() {
    }

    public static void InitEntry(Context base) {
        context = base;
    }

    static Context context() {
        return context;
    }
}
