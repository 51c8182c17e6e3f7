// Stand-in for Umeng Share (com.umeng.socialize, social sign-in/share SDK): share/sign-in options (kept; the
// stand-in always signs in before it answers a profile request).
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
