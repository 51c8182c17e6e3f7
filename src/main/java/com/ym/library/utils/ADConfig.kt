/*
 * Holds the ad slot names handed to AdManager; each property is public to read but has a private
 * setter, so only this object's init block assigns them.
 */
package com.ym.library.utils

object ADConfig {
    var AD_SPLASH: String
        private set
    var AD_LOAD_SPLASH: String
        private set
    var AD_COINS_VIDEO: String
        private set
    var AD_CARD_BIGIMAGE: String
        private set
    var AD_ACTIVITY_POPUP: String
        private set
    var AD_REWARD_VIDIO: String
        private set
    var AD_IMG_FADE: String
        private set
    var AD_FULL_VIDEO: String
        private set

    /**
     * Runs once when the object is first used; AdUtils reads AD_REWARD_VIDIO, AD_FULL_VIDEO and
     * AD_IMG_FADE from here.
     */
    init {
        AD_SPLASH = "splash"
        AD_LOAD_SPLASH = "task_load_splash"
        AD_COINS_VIDEO = "sleep_coins_video"
        AD_CARD_BIGIMAGE = "scratch_card_bigimage"
        AD_ACTIVITY_POPUP = "home_activity_popup"
        AD_REWARD_VIDIO = "video"
        AD_IMG_FADE = "bigimage"
        AD_FULL_VIDEO = "fullvideo"
    }

}
