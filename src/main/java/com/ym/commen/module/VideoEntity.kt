package com.ym.commen.module

/**
 * A video ad with its impression tracking URLs and the values filled into them; stored as JSON
 * by SettingPreference.
 */
class VideoEntity {
    var isShow: Boolean = false
    var imp_tracking: List<String>? = null
    var ad_width: String? = ""
    var ad_height: String? = ""
    var clickViewDownX: String? = ""
    var clickViewDownY: String? = ""
    var clickViewUpX: String? = ""
    var clickViewUpY: String? = ""
    var clickDownX: String? = ""
    var clickDownY: String? = ""
    var clickUpX: String? = ""
    var clickUpY: String? = ""
    var clickId: String? = ""
}
