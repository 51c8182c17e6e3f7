/*
 * Checks that the app-list and device-environment calls each post one attribute event, and that
 * only the app list is also logged to Umeng.
 */
package com.ym.modulecommon.utils;

import static org.junit.Assert.assertEquals;

import com.umeng.analytics.MobclickAgent;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Set;
import java.util.TreeSet;

@RunWith(AppTestRunner.class)
public class PhoneAttributeEventUtilsTest {
    private final AppRunner app = new AppRunner();

    @Before
    public void reset() {
        AppTestRunner.server.reset();
        MobclickAgent.log.clear();
    }

    @Test
    public void appListAndDeviceEnvironmentGoToTheAttributeLog() {
        PhoneAttributeEventUtils.INSTANCE.onEventAppList("com.a,com.b");
        // The four ints appear in the expected body as root, hook, emulator and assist, in that
        // order.
        PhoneAttributeEventUtils.INSTANCE.onEventDevice(1, 0, 0, 1);
        // Waits for two events, not one, because both calls post independently.
        for (int i = 0; i < 80 && AppTestRunner.server.events().size() < 2; i++) app.settle();
        // A TreeSet sorts the two posts, so their arrival order does not matter. The applist body
        // sorts first because it compares 'a' against 'd'.
        Set<String> posted = new TreeSet<>();
        for (String event : AppTestRunner.server.events()) {
            posted.add(event.substring(0, event.indexOf(' ')) + " " + AdEventUtilsTest.decode(event));
        }
        assertEquals("[attribute {\"event\":\"applist\",\"action\":\"applist\",\"data\":\"com.a,com.b\"}, "
                + "attribute {\"event\":\"device_env\",\"action\":\"device_env\",\"root\":1,\"hook\":0,\"emulator\":0,\"assist\":1}]",
                posted.toString());
        assertEquals("[event applist com.a,com.b]", MobclickAgent.log.toString());
    }
}
