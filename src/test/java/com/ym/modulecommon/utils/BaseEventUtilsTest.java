package com.ym.modulecommon.utils;

import static org.junit.Assert.assertEquals;

import com.umeng.analytics.MobclickAgent;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(AppTestRunner.class)
public class BaseEventUtilsTest {
    private final AppRunner app = new AppRunner();

    @Before
    public void reset() {
        // Both logs are static and outlive a test, so they are cleared here.
        AppTestRunner.server.reset();
        MobclickAgent.log.clear();
    }

    @Test
    public void onEventPostsTheEncryptedBehaviourAndTellsUmeng() {
        BaseEventUtils.INSTANCE.onEvent("pageStay", "farm");
        // The post arrives asynchronously. Each settle takes at least 12 rounds of 25 ms, so 80
        // empty settles wait at least 24 s before the asserts fail.
        for (int i = 0; i < 80 && AppTestRunner.server.events().isEmpty(); i++) app.settle();
        List<String> events = AppTestRunner.server.events();
        assertEquals(1, events.size());
        assertEquals("behavior", events.get(0).substring(0, events.get(0).indexOf(' ')));
        assertEquals("{\"event\":\"guazinovel\",\"action\":\"pageStay\",\"value\":\"farm\"}",
                AdEventUtilsTest.decode(events.get(0)).toString());
        assertEquals("[event pageStay farm]", MobclickAgent.log.toString());
    }
}
