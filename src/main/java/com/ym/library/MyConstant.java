package com.ym.library;

import com.ym.library.net.NetConfig;

/**
 * App-wide values, read and written as static fields from Java and Kotlin.
 */
public class MyConstant {

    /** session id of the page_status reports, set by SplashActivity at launch */
    public static String ReportSessionId = "";
    /** request code of the runtime-permission page */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1001;
    /** official QQ group; 0 = none */
    public static int qq = 0;
    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String WX_APPKEY = "YOUR_WX_APPKEY";
    /** app secret, kept with SettingPreference.setAppSecret */
    public static String appSecret = "";
    /** 1 while the leave-page dialog has been shown */
    public static int isDialogActivity = 0;
    /** reading task reward dialog: 1 = read-coins dialog with "next", else the short coins toast */
    public static int kkz_award_render_type = 0;
    /** screen location of the icon an H5 dialog animates from */
    public static int[] animationLocation = new int[2];

    public static class Param {
        public static String env = "dev";
        public static String uid = "";
        public static String token = "";
        public static int gender = 0;
        public static String mPacketName = "com.ym.wdxz";
        public static String appWallAppKey = "";
        public static String slotId = "";
        public static String manSlotId = "";
        public static String womanSlotId = "";
        public static String baoPingSlotId = "";
        public static String collectSlotId = "";
        public static String detailSlotId = "";
        public static String welfareCenterUrl = "";
        public static String coinUrl = "";
        public static String helpUrl = "";
        public static String newHelpUS = "";
        public static String district = "";
        public static String street = "";
        /** 用户协议 */
        public static String USER = NetConfig.server() + "h5/user.html";
        /** 隐私条款 */
        public static String PRIVACY = NetConfig.server() + "h5/privacy.html";
        /** 关于我们 */
        public static String ABOUTUS = NetConfig.server() + "h5/about_us.html";
        /** 提现页 */
        public static String WithDraw = NetConfig.server() + "h5/withdraw.html";
        /** 提现页 (type 1) */
        public static String WithDraw2 = NetConfig.server() + "h5/withdraw2.html";
    }

    public static class Switch {
        /** true while the update dialog is on screen */
        public static boolean isShowUpdateDialoging = false;
    }
}
