package com.ym.modulecommon;

/**
 * @Description: 配置类
 */

public class AppLibraryConfig {

    public static class NetConfig {
        /**
         * Starts false (a release build logs no request bodies); a debug build may turn it on.
         */
        public static boolean isDebug = false;//是否是debug模式
    }

    /**
     * @Description: PhoneUtils 工具类的 配置 类
     */
    public static class PhoneUtilsConfig{
        /**
         * Both start false and are changed only through SettingAppLibraryConfigUtils.Builder,
         * which writes them globally.
         */
        public static boolean isTGYZ = false;

        public static boolean isTGTK = false;
    }

    /**
     * @Description: Application 的配置
     */
    public static class ApplicationConfig {

    }

    /**
     * @Description: fragment的 配置
     */
    public static class FragmentConfig {

    }

    /**
     * @Description: Activity 的 配置
     */
    public static class ActivityConfig {
        /**
         * 默认不准横屏
         */
        public static boolean isProhibitLandscape = true;
        /**
         * 默认要保持 屏幕常亮
         */
        public static boolean isKeepScreenLight = true;
        /**
         * 默认禁止截屏
         */
        public static boolean isProhibitScreenshot = true;
    }
}
