/*
 * Checks that EventUtils.onEvent sends each event to the server as an encrypted behaviour post and
 * also logs it to the MobclickAgent stub. The posts may reach the server in any order, so they are
 * decrypted into a sorted set before comparing, while the Umeng log keeps call order.
 */
package com.ym.library.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.ym.modulecommon.utils.AESUtils;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Set;
import java.util.TreeSet;

@RunWith(AppTestRunner.class)
public class EventUtilsTest {
    private final AppRunner app = new AppRunner();

    @Before
    public void reset() {
        AppTestRunner.server.reset();
        MobclickAgent.log.clear();
    }

    @Test
    public void onEventPostsTheEncryptedBehaviourAndTellsUmeng() {
        EventUtils.INSTANCE.onEvent("share", "QQ好友");
        EventUtils.INSTANCE.onEvent("clickLogin");
        // Up to 80 settles, until both posts have reached the server.
        for (int i = 0; i < 80 && AppTestRunner.server.events().size() < 2; i++) app.settle();
        Set<String> posted = new TreeSet<>();
        for (String event : AppTestRunner.server.events()) {
            String body = event.substring("behavior ".length());
            // The first nine characters keep the "behavior " prefix; the rest is a JSON string
            // whose AES plaintext is the event body.
            posted.add(event.substring(0, 9) + AESUtils.decrypt(JsonParser.parseString(body).getAsString()));
        }
        // An event sent without a value produces a body with no value key.
        assertEquals("[behavior {\"event\":\"guazinovel\",\"action\":\"clickLogin\"}, "
                + "behavior {\"event\":\"guazinovel\",\"action\":\"share\",\"value\":\"QQ好友\"}]", posted.toString());
        assertEquals("[event share QQ好友, event clickLogin]", MobclickAgent.log.toString());
    }
}
