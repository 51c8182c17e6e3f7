package com.ym.library.net;

/**
 * Page addresses of the app's own H5 pages. They are served by the game server named by the
 * system property "wdxz.server" (default http://localhost:8866/), under h5/.
 */
public class NetConfig {

    public static String server() {
        String server = System.getProperty("wdxz.server", "http://localhost:8866/");
        return server.endsWith("/") ? server : server + "/";
    }

    public static class H5 {
        /** 大富翁 / 免费领奖 */
        public static String CONFIRMURL = server() + "h5/confirm.html";
        /** value of the is_popup1 query parameter sent with CONFIRMURL */
        public static int mDFWType = 0;
        /** 幸运刮卡 */
        public static String guaguakaurl = server() + "h5/guaguaka.html";
        /** 邀请赚钱 */
        public static String InviteFriendsurl = server() + "h5/invite_friends.html";
        /** 隐私政策 */
        public static String WEB_URL_PRIVACY = server() + "h5/privacy.html";
        /** 用户协议 */
        public static String WEB_URL_USER = server() + "h5/user.html";
    }
}
