/*
 * Checks that AdConfig's init writes the device and app values into AdPreference. Each stored
 * value is compared with what PhoneUtils, Build and Utils report for the same Robolectric
 * application context.
 */
package com.ym.modulecommon;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;

import com.ym.modulecommon.utils.AdPreference;
import com.ym.modulecommon.utils.PhoneUtils;
import com.ym.modulecommon.utils.Utils;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AdConfigTest {
    @Test
    public void initStoresTheDeviceValuesInAdPreference() {
        Context context = RuntimeEnvironment.getApplication();
        AdConfig.Companion.init(context);
        AppRunner app = new AppRunner();
        // Init may finish storing after it returns, so this waits up to 40 settle rounds for the
        // SDK value to appear; if it never does, the first assertion fails.
        for (int i = 0; i < 40 && AdPreference.getSVN().isEmpty(); i++) app.settle();
        PhoneUtils phone = PhoneUtils.INSTANCE;
        // Numeric values are kept as strings, so each expected number goes through String.valueOf
        // before comparing.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), AdPreference.getSVN());
        assertEquals(phone.getModel(), AdPreference.getModel());
        assertEquals(phone.getAndroidID(context), AdPreference.getAndroidId());
        assertEquals(String.valueOf(phone.getScreenWidth(context)), AdPreference.getW());
        assertEquals(String.valueOf(phone.getScreenHeight(context)), AdPreference.getH());
        assertEquals(String.valueOf(phone.getAppVersionCode(context)), AdPreference.getVC());
        assertEquals(phone.getAppVersionName(context), AdPreference.getVN());
        assertEquals(String.valueOf(phone.getNetworkType(context)), AdPreference.getNTT());
        assertEquals(Utils.getChannel(context), AdPreference.getSource());
        assertEquals(phone.getOperator(context), AdPreference.getCarrier());
    }
}
