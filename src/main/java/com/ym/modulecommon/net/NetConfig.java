package com.ym.modulecommon.net;

/**
 * Server addresses. Every environment reads the Java system property "wdxz.server" (for example
 * "http://127.0.0.1:8866/"), default "http://localhost:8866/"; no other server address is known
 * to the app. The addresses always end with "/" so the relative API paths resolve beneath them.
 * The clients read them when they are first used, so setBase_Url must run before that.
 */
public class NetConfig {

    public static final String SERVER_PROPERTY = "wdxz.server";
    public static final String DEFAULT_SERVER = "http://localhost:8866/";

    public enum Environment {
        DEV, TEST, PRODUCT
    }

    public static Environment sEnvironment = Environment.DEV;

    public static String BASE_FEED_URL = server();
    public static String BASE_AD_URL = server();
    public static String URL_REPORT_BASE = server();

    public static void setBase_Url(Environment environment) {
        sEnvironment = environment;
        String base = server();
        BASE_FEED_URL = base;
        BASE_AD_URL = base;
        URL_REPORT_BASE = base;
    }

    private static String server() {
        String base = System.getProperty(SERVER_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            base = DEFAULT_SERVER;
        }
        base = base.trim();
        return base.endsWith("/") ? base : base + "/";
    }
}
