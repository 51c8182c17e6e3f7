package com.ym.modulecommon.utils;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Asks the MSA SDK (initialised by JLibrary.InitEntry in attachBaseContext) for the device ids and
 * hands the OAID to the AppIdsUpdater. The answer comes later, on the SDK's callback; an
 * unsupported device gives "".
 */
public class MiitHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater callback) {
        listener = callback;
    }

    public void getDeviceIds(Context context) {
        try {
            int code = MdidSdkHelper.InitSdk(context, true, this);
            if (code != 0) {
                LogUtils.e("MiitHelper", "InitSdk returned " + code);
            }
        } catch (Throwable t) {
            LogUtils.e("MiitHelper", "InitSdk failed: " + t);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null) {
            return;
        }
        String oaid = isSupport ? supplier.getOAID() : null;
        if (listener != null) {
            listener.OnIdsAvalid(oaid == null ? "" : oaid);
        }
    }
}
