// Stand-in for Umeng Share (com.umeng.socialize, social sign-in/share SDK): the platforms; the app uses WeChat only.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
