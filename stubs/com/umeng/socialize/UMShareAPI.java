// Stand-in for Umeng Share (com.umeng.socialize, social sign-in/share SDK): WeChat sign-in without WeChat.
// getPlatformInfo answers later on the main looper: onError when no WeChat app id was set (PlatformConfig.setWeixin),
// otherwise onStart -> onComplete with openid, accessToken/access_token, iconurl (empty) and screen_name, all
// derived from an id generated once and kept in the app's preferences (the same "WeChat user" on every sign-in;
// a new token each time). onActivityResult has nothing to finish.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final String PREFS = "umeng_share_standin";
    private static final String KEY_USER_ID = "weixin_user_id";
    private static UMShareAPI instance;

    private final Context context;
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (!PlatformConfig.hasWeixin()) {
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("WeChat app id is not set"));
                return;
            }
            listener.onStart(platform);
            final Map<String, String> data = profile();
            main.post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
        });
    }

    private Map<String, String> profile() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String userId = prefs.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_USER_ID, userId).apply();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> data = new HashMap<>();
        data.put("openid", "o" + userId);
        data.put("accessToken", token);
        data.put("access_token", token);
        data.put("iconurl", "");
        data.put("screen_name", "wx_" + userId.substring(0, 8));
        return data;
    }
}
