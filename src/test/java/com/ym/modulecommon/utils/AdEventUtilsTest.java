/*
 * Checks that AdEventUtils reports ad events three ways: hits on each tracking URL, an encrypted
 * behavior log to the stub server, and a Umeng event. Tracking URLs point at the stub server's log
 * endpoint, so every request shows up in its event list. The server events and the recorded Umeng
 * calls are cleared before each test.
 */
package com.ym.modulecommon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.ym.modulecommon.module.NewsEntity;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(AppTestRunner.class)
public class AdEventUtilsTest {
    private final AppRunner app = new AppRunner();
    /**
     * A tracking URL built on this prefix is logged by the server under the module suffix, as in
     * "track-imp".
     */
    private final String log = AppTestRunner.server.url() + "logCollection/log/v1/userLogCollection?module=";

    @Before
    public void reset() {
        AppTestRunner.server.reset();
        MobclickAgent.log.clear();
    }

    /** The event-log body (a JSON string of the AES text) decrypted. */
    static JsonObject decode(String event) {
        String body = event.substring(event.indexOf(' ') + 1);
        return JsonParser.parseString(AESUtils.decrypt(JsonParser.parseString(body).getAsString())).getAsJsonObject();
    }

    private List<String> events(int count) {
        // Waits up to 80 rounds for count events, then returns whatever arrived, which may be
        // fewer.
        for (int i = 0; i < 80 && AppTestRunner.server.events().size() < count; i++) app.settle();
        return AppTestRunner.server.events();
    }

    private NewsEntity entry(String action) {
        NewsEntity e = new NewsEntity();
        e.setSlotName("video");
        e.setAdPlatform("chuanshanjia");
        e.setCodeId("c1");
        e.setActionName(action);
        return e;
    }

    @Test
    public void pullShowClickAndCompleteReachTrackingEventLogAndUmeng() {
        NewsEntity e = entry("reward_heal");
        e.getPullsucc_tracking().add(log + "track-pullsucc");
        e.getImp_tracking().add(log + "track-imp");
        e.getClk_tracking().add(log + "track-clk");
        e.getPlaycomplete_trackings().add(log + "track-complete");
        // Each of the four calls makes one tracking hit and one behavior log, so eight events are
        // expected.
        AdEventUtils.INSTANCE.onEventPullSuccess(e, AdEventUtils.INSTANCE.getAD_MODEL_REWARD());
        AdEventUtils.INSTANCE.onEventShow(e);
        AdEventUtils.INSTANCE.onEventClick(e, AdEventUtils.INSTANCE.getAD_MODEL_REWARD());
        AdEventUtils.INSTANCE.onEventComplete(e, AdEventUtils.INSTANCE.getAD_MODEL_REWARD());

        // Sorted sets make the checks independent of the order in which the asynchronous requests
        // arrive.
        Set<String> tracked = new TreeSet<>();
        Set<String> actions = new TreeSet<>();
        for (String event : events(8)) {
            if (event.startsWith("track-")) {
                tracked.add(event.trim());
                continue;
            }
            assertTrue(event, event.startsWith("behavior "));
            JsonObject json = decode(event);
            actions.add(json.get("action").getAsString());
            assertEquals("ad", json.get("event").getAsString());
            assertEquals("video", json.get("ad_model").getAsString());
            // The key is spelled "ad_plantform" in the payload, and the test matches it as sent.
            assertEquals("chuanshanjia", json.get("ad_plantform").getAsString());
            assertEquals("c1", json.get("code_id").getAsString());
            assertEquals("reward_heal", json.get("slot").getAsString());
        }
        assertEquals("[track-clk, track-complete, track-imp, track-pullsucc]", tracked.toString());
        assertEquals("[click, complete, pull_success, show]", actions.toString());
        List<String> umeng = new ArrayList<>(MobclickAgent.log);
        assertEquals(umeng.toString(), 4, umeng.size());
        // Each Umeng entry uses the action name as the event id, followed by its JSON.
        for (String u : umeng) assertTrue(u, u.startsWith("event reward_heal {\"event\":\"ad\""));
    }

    @Test
    public void aFailedTrackingCallIsCountedInUmengAndNoActionNameSkipsUmeng() {
        // A null action name keeps the show event out of Umeng.
        NewsEntity e = entry(null);
        // Nothing listens on port 1 of the loopback address, so this tracking call fails.
        e.getImp_tracking().add("http://127.0.0.1:1/track");
        AdEventUtils.INSTANCE.onEventShow(e);
        List<String> events = events(1);
        for (int i = 0; i < 40 && MobclickAgent.log.isEmpty(); i++) app.settle();
        assertEquals(1, events.size());
        // A null slot name reaches the log as an empty string.
        assertEquals("", decode(events.get(0)).get("slot").getAsString());
        // The failed tracking URL is the only Umeng entry, recorded under zxad_report_fail.
        assertEquals("[event zxad_report_fail http://127.0.0.1:1/track]", MobclickAgent.log.toString());
    }
}
