// Stand-in for Umeng Share (com.umeng.socialize, social sign-in/share SDK): platform keys. UMShareAPI refuses a
// WeChat sign-in until a WeChat app id is set here.
package com.umeng.socialize;

public final class PlatformConfig {
    private static volatile String weixinAppId;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    static boolean hasWeixin() {
        return weixinAppId != null && !weixinAppId.isEmpty();
    }
}
