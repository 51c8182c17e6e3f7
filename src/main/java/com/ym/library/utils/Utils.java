package com.ym.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ym.modulecommon.AppliContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the library screens. JSON, toasts, MD5 and dp/px conversion are those of
 * com.ym.modulecommon.utils.Utils.
 */
public class Utils {

    private static final Gson GSON = new Gson();
    /** clicks closer together than this are refused by isFastClick */
    private static final long CLICK_INTERVAL = 1000;
    private static long lastClickTime = 0;

    public static String md5(String s) {
        return com.ym.modulecommon.utils.Utils.md5(s);
    }

    /**
     * @return the url without scheme, "www.", fragment and trailing "/", so that two addresses of
     * the same page compare equal ("" for null).
     */
    public static String replaceAll(String url) {
        if (url == null) {
            return "";
        }
        String s = url.trim();
        int hash = s.indexOf('#');
        if (hash >= 0) {
            s = s.substring(0, hash);
        }
        s = s.replaceAll("^[a-zA-Z][a-zA-Z0-9+.-]*://", "").replaceAll("^www\\.", "");
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    public static void showToast(Context context, String msg) {
        com.ym.modulecommon.utils.Utils.showToast(context, msg);
    }

    /**
     * @return today's date as yyyy-MM-dd.
     */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * @return true when time (ms) lies on an earlier day than today, i.e. yesterday or before.
     */
    public static boolean isYesterday(long time) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return time < today.getTimeInMillis();
    }

    public static String obj2Str(Object obj) {
        return com.ym.modulecommon.utils.Utils.obj2Str(obj);
    }

    /**
     * @return the object of type cls read from the JSON text, null when it cannot be read.
     */
    public static Object str2Obj(String str, Class<?> cls) {
        try {
            return GSON.fromJson(str, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return the elements of the JSON array text, each read as cls; null when it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> str2listObj(String str, Class<?> cls) {
        try {
            JsonElement element = JsonParser.parseString(str);
            if (!element.isJsonArray()) {
                return null;
            }
            JsonArray array = element.getAsJsonArray();
            List<T> list = new ArrayList<>();
            for (JsonElement item : array) {
                list.add((T) GSON.fromJson(item, cls));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    public static int px2dip(int pxValue) {
        return com.ym.modulecommon.utils.Utils.px2dip(pxValue);
    }

    public static int px2dip(float pxValue) {
        return com.ym.modulecommon.utils.Utils.px2dip(pxValue);
    }

    public static int dip2px(int dpValue) {
        return com.ym.modulecommon.utils.Utils.dip2px(dpValue);
    }

    public static int dip2px(float dpValue) {
        return com.ym.modulecommon.utils.Utils.dip2px(dpValue);
    }

    /**
     * @return the status bar height in px.
     */
    public static float getStatusBarHeightFloat() {
        return com.ym.modulecommon.utils.Utils.getStatusBarHeight();
    }

    /**
     * @return true when this click may go ahead: the previous accepted click lies at least
     * CLICK_INTERVAL ms back. Repeated taps within that time return false.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * Opens the system page where the user turns on the app's notifications.
     */
    public static void requestNotify(Activity activity) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(details);
        }
    }

    /**
     * @return true when one of the permissions is not granted yet.
     */
    public static boolean needPermissions(String[] permissions) {
        return noPermissions(permissions).length > 0;
    }

    /**
     * @return the permissions that are not granted yet (empty for null).
     */
    public static String[] noPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            Context context = AppliContext.get();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * Leaves the app: closes the activity and every activity below it in its task.
     */
    public static void onExit(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
