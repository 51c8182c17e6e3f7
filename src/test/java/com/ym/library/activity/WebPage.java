package com.ym.library.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ym.library.module.NewsEntity;
import com.ym.modulecommon.utils.AESUtils;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Plays the WebView's part for the web screens: page loads, the page's calls into the bridge, and reads the server. */
public final class WebPage {
    private WebPage() {
    }

    /** A page load as the WebView reports it: history entry, page started, progress 100, page finished. */
    public static void load(WebView view, String url) {
        ShadowWebView web = shadowOf(view);
        web.pushEntryToHistory(url);
        web.getWebViewClient().onPageStarted(view, url, null);
        WebChromeClient chrome = web.getWebChromeClient();
        if (chrome != null) chrome.onProgressChanged(view, 100);
        web.getWebViewClient().onPageFinished(view, url);
    }

    /** The bridge object the screen registered as "android". */
    @SuppressWarnings("unchecked")
    public static <T> T bridge(WebView view) {
        return (T) shadowOf(view).getJavascriptInterface("android");
    }

    /** Runs a page's call on a thread of its own, as the WebView calls the bridge (not on the main thread). */
    public static void js(Runnable call) {
        Throwable[] failed = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                failed[0] = e;
            }
        }, "JavaBridge");
        bridge.start();
        try {
            bridge.join(10000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failed[0] != null) throw new AssertionError("the bridge call failed", failed[0]);
    }

    /** The JS the app last handed to the WebView (loadUrl("javascript:...")). */
    public static String lastJs(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    /** A page URL the server stand-in serves. */
    public static String page(String name) {
        return AppTestRunner.server.url() + "h5/" + name + ".html";
    }

    /** An activity to start screens from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A task entry as the server lists it. */
    public static NewsEntity task(int opentype, int level, int sid, String url) {
        NewsEntity e = new NewsEntity();
        e.setOpentype(opentype);
        e.setIncentive_level(level);
        e.setSid(sid);
        e.setUrl(url);
        e.setTitle("任务");
        e.setSlot_id("read_task");
        return e;
    }

    /** result.data of a GET on the server (its own HTTP API). */
    public static JsonObject get(String path) {
        try (InputStream in = new URL(AppTestRunner.server.url() + path).openStream()) {
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("result").getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The user's coins on the server. */
    public static int coins() {
        return get("app/v1/location/user/info").get("coins").getAsInt();
    }

    /** Event-log posts the server received, decrypted (the app sends them AES-encrypted). */
    public static String events() {
        List<String> out = new ArrayList<>();
        for (String e : AppTestRunner.server.events()) {
            String body = e.substring(e.indexOf(' ') + 1);
            try {
                out.add(AESUtils.decrypt(JsonParser.parseString(body).getAsString()));
            } catch (RuntimeException notEncrypted) {
                out.add(body);
            }
        }
        return out.toString();
    }

    /** Lets the app run (network answers, posted work) until done, within about 15 s. */
    public static void waitFor(AppRunner app, String what, BooleanSupplier done) {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) app.settle();
        if (!done.getAsBoolean()) throw new AssertionError(what + "\n" + app.screen());
    }
}
