/*
 * A fluent builder writes straight into the static flags of AppLibraryConfig. Each setter returns
 * the same Builder so calls can be chained, and there is no build step. Every change takes effect
 * at once and is seen by all readers of those flags.
 */
package com.ym.modulecommon;

/**
 * @Description: 配置类 公开配置类
 */

public class SettingAppLibraryConfigUtils {

    /**
     * The private constructor means no instance can be made; the static builder() is the entry
     * point.
     */
    private SettingAppLibraryConfigUtils(){}

    static class Builder {

        /**
         * @Description: 设置 Activity 是否保持屏幕常亮
         */
        public Builder setActivityIsKeepScreenLight(Boolean isKeepScreenLight){
            // The Boolean argument is auto-unboxed into a primitive field, so passing null throws
            // NullPointerException.
            AppLibraryConfig.ActivityConfig.isKeepScreenLight = isKeepScreenLight;
            return this;
        }

        /**
         * @Description: 设置Activity设定是否禁止截图
         */
        public Builder setActivityIsProhibitScreenshot(Boolean isProhibitScreenshot){
            AppLibraryConfig.ActivityConfig.isProhibitScreenshot = isProhibitScreenshot;
            return this;
        }

        /**
         * @Description: 设置 Activity 是否禁止横屏
         */
        public Builder setActivityIsProhibitLandscape(Boolean isProhibitLandscape){
            AppLibraryConfig.ActivityConfig.isProhibitLandscape = isProhibitLandscape;
            return this;
        }


        /**
         * @Description: 设置 yz, tk 两个常量
         */
        public Builder setIsTGYZ(Boolean isTGYZ){
            AppLibraryConfig.PhoneUtilsConfig.isTGYZ = isTGYZ;
            return this;
        }

        public Builder setIsTGTK(Boolean isTGTK){
            AppLibraryConfig.PhoneUtilsConfig.isTGTK = isTGTK;
            return this;
        }
    }


    /**
     * Each call gives a new Builder, but since every setter writes static fields, all builders
     * share the same state and the last write wins.
     */
    public static Builder builder(){
        return new Builder();
    }
}
