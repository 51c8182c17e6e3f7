// Stand-in for the MSA device-id SDK (com.bun.miitmdid, OAID): InitSdk returns 0 and answers later on the main
// looper with OnSupport(isSupport, supplier). After JLibrary.InitEntry the ids (OAID, VAID, AAID) are generated
// once and kept in the app's preferences, so they stay the same across starts; without InitEntry it answers
// OnSupport(false, supplier with empty ids).
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

public final class MdidSdkHelper {
    private static final String PREFS = "msa_mdid_standin";

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isGetOAID, final IIdentifierListener listener) {
        final Context base = JLibrary.context();
        final Context ctx = context != null ? context : base;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (base == null || ctx == null) {
                listener.OnSupport(false, new Ids(false, "", "", ""));
                return;
            }
            SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            listener.OnSupport(true, new Ids(true, id(prefs, "oaid"), id(prefs, "vaid"), id(prefs, "aaid")));
        });
        return 0;
    }

    private static String id(SharedPreferences prefs, String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    private static final class Ids implements IdSupplier {
        private final boolean supported;
        private final String oaid;
        private final String vaid;
        private final String aaid;

        Ids(boolean supported, String oaid, String vaid, String aaid) {
            this.supported = supported;
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        @Override
        public boolean isSupported() {
            return supported;
        }

        @Override
        public String getOAID() {
            return oaid;
        }

        @Override
        public String getVAID() {
            return vaid;
        }

        @Override
        public String getAAID() {
            return aaid;
        }
    }
}
