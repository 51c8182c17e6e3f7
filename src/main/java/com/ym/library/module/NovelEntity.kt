package com.ym.library.module

/**
 * An ad shown on the novel/news pages with its tracking URLs and the click coordinates that are
 * filled into them. The is* flags make each report go out once.
 */
class NovelEntity {
    var isClick: Boolean = false
    var isShow: Boolean = false
    var isDeeplinkSuc: Boolean = false
    var clk_tracking: List<String>? = null
    var imp_tracking: List<String>? = null
    var deeplinkSucc: List<String>? = null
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
