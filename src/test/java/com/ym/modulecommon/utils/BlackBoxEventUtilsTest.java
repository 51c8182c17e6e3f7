/*
 * Checks that onEventBlackBox posts one checkDevice behavior event and keeps the token so that
 * PhoneUtils adds it to the common request parameters.
 */
package com.ym.modulecommon.utils;

import static org.junit.Assert.assertEquals;

import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(AppTestRunner.class)
public class BlackBoxEventUtilsTest {
    private final AppRunner app = new AppRunner();

    @Before
    public void reset() {
        // The server is static and shared by every test class, so earlier events are dropped here.
        AppTestRunner.server.reset();
    }

    @Test
    public void blackBoxReportsACheckDeviceBehaviourAndKeepsTheTokenForLaterRequests() {
        BlackBoxEventUtils.INSTANCE.onEventBlackBox("bb-token");
        for (int i = 0; i < 80 && AppTestRunner.server.events().isEmpty(); i++) app.settle();
        List<String> events = AppTestRunner.server.events();
        assertEquals(1, events.size());
        assertEquals("behavior", events.get(0).substring(0, events.get(0).indexOf(' ')));
        assertEquals("{\"event\":\"\",\"action\":\"checkDevice\",\"data\":\"\"}",
                AdEventUtilsTest.decode(events.get(0)).toString());
        // The same token that was posted must come back under the blackBox key; later requests
        // depend on this.
        assertEquals("bb-token", PhoneUtils.INSTANCE.addCommonParam().get("blackBox"));
    }
}
