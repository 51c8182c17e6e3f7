/*
 * Checks what the application does when the process starts under AppTestRunner. It covers the
 * global context, the OAID, the black-box report, the network environment pointed at the test
 * server, ad SDK ids read from the server's data, and the analytics and crash-reporting setup.
 * blackBoxReported scans the server's event log for a decrypted checkDevice action. oaid reads the
 * value from the common request parameters. The single test resets the server, lets the clock run,
 * and settles until the three asynchronous results arrive, then asserts everything.
 */
package com.ym.game.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.ym.admodule.config.AdManager;
import com.ym.admodule.config.ZXADConfig;
import com.ym.modulecommon.AdConstant;
import com.ym.modulecommon.AppliContext;
import com.ym.modulecommon.net.NetConfig;
import com.ym.modulecommon.utils.AESUtils;
import com.ym.modulecommon.utils.PhoneUtils;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BaseApplicationTest {

    /**
     * Each logged event is a type word, a space, then the body. Quotes are stripped from the body,
     * and only events starting with "behavior " are decrypted; any other event gives null and is
     * skipped. For example, an event reading behavior "xyz" is reduced to xyz before decrypting.
     */
    private static boolean blackBoxReported() {
        for (String event : AppTestRunner.server.events()) {
            String body = event.substring(event.indexOf(' ') + 1).replace("\"", "");
            String plain = event.startsWith("behavior ") ? AESUtils.decrypt(body) : null;
            if (plain != null && plain.contains("\"action\":\"checkDevice\"")) return true;
        }
        return false;
    }

    /** The OAID as the app sends it with its requests. */
    private static String oaid() {
        // Reads the value from the parameter map PhoneUtils builds for requests, so the check
        // covers what actually goes out, not just what is stored.
        return PhoneUtils.INSTANCE.addCommonParam().get(AdConstant.Device.oaid);
    }

    @Test
    public void processStartSetsUpTheApp() {
        AppTestRunner.server.reset(); // the black box goes out 100 ms after the start, i.e. after this
        AppRunner app = new AppRunner();
        // Moving the clock 200 ms puts the delayed black-box send well inside the window, so it is
        // queued before the settle loop runs.
        app.advance(200);
        // The loop stops as soon as the black box, the OAID and the ad init are all present, or
        // after 40 settles. The assertions below then name whichever one never arrived.
        for (int i = 0; i < 40 && !(blackBoxReported() && !oaid().isEmpty() && AdManager.INSTANCE.isInit()); i++) {
            app.settle();
        }
        assertSame(RuntimeEnvironment.getApplication(), AppliContext.get());
        assertFalse("OAID stored", oaid().isEmpty());
        assertTrue("black box reported", blackBoxReported());
        // The reported black box is also kept in the common parameters, and it carries the "bb-"
        // prefix.
        assertTrue(AdConstant.commParams.get(AdConstant.Device.blackBox).startsWith("bb-"));

        assertEquals(NetConfig.Environment.DEV, NetConfig.sEnvironment);
        // Both the ad base URL and the report base URL are pointed at the test server, so every
        // request in these tests reaches it.
        assertEquals(AppTestRunner.server.url(), NetConfig.BASE_AD_URL);
        assertEquals(AppTestRunner.server.url(), NetConfig.URL_REPORT_BASE);

        // ad SDKs set up from the server's ad app ids (stubs/server data.json ads.appIds)
        assertTrue(AdManager.INSTANCE.isInit());
        ZXADConfig ids = ZXADConfig.INSTANCE;
        assertEquals("5000001", ids.getTT_AD_APP_ID());
        assertEquals("1100000001", ids.getGDT_AD_APP_ID());
        assertEquals("500000001", ids.getKS_APP_ID());
        assertEquals("b0000001", ids.getBAIDU_APP_ID());
        assertEquals("100001", ids.getHL_APP_ID());
        assertEquals("huiliang-app-key", ids.getHL_APP_KEY());
        assertEquals("6000", ids.getSIGNMOB_APP_ID());
        assertEquals("sigmob-app-key", ids.getSIGNMOB_APP_KEY());
        assertEquals("ylb-app-1", ids.getYLB_APP_ID());

        assertNotNull(UMConfigure.appKey);
        assertNotNull(CrashReport.appId);
        assertEquals("default", CrashReport.strategy.getAppChannel()); // manifest meta-data UMENG_CHANNEL
        assertTrue(CrashReport.strategy.isUploadProcess());
        // The session id must be at least 14 digits; the id itself is the message, so a mismatch
        // shows its value.
        assertTrue(AdConstant.param.ReportSessionId, AdConstant.param.ReportSessionId.matches("\\d{14,}"));
    }
}
