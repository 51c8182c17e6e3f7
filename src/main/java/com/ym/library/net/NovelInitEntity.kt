/*
 * Holds a tree of mutable configuration values: ad intervals, probability and feed reward tables,
 * page addresses, slot IDs and integer switches. It has no methods, so all behaviour lies with
 * whatever code fills and reads it. Nested objects start as null and must be null-checked by
 * readers. Strings start empty, and numbers mostly start at 0, so an unset field reads the same as
 * a zero or blank value.
 */
package com.ym.library.net

class NovelInitEntity {

    /**
     * Stays null until assigned, so every read of an interval needs a null check on this holder
     * first.
     */
    var ad_cfg: BlcAdCfg? = null

    /**
     * Groups five independent Int intervals, each defaulting to 0; the code gives no unit for
     * them.
     */
    class BlcAdCfg {
        var common_feed_interval: Int = 0
        var treat_interval: Int = 0
        var add_animal_interval: Int = 0
        var clear_shit_interval: Int = 0
        var add_to_cage_interval: Int = 0
    }

    var probability_cfg: Probability? = null

    /**
     * All five entries share the CaozuoCofig shape, so each carries its own award, probability and
     * limit trio.
     */
    class Probability {
        var clear_skeeter: CaozuoCofig? = null
        var clear_shit: CaozuoCofig? = null

        var skeeter_probability: CaozuoCofig? = null
        var shit_probability: CaozuoCofig? = null
        var ill_probability: CaozuoCofig? = null
    }

    /**
     * Shared by every Probability entry; all three values are plain Ints that default to 0.
     */
    class CaozuoCofig {
        var award: Int = 0
        var probability: Int = 0
        var limit: Int = 0
    }
    var super_feed_cfg: SuperFeed? = null

    /**
     * Four fixed status slots, each nullable, so a missing slot is null rather than a zeroed
     * SuperFeedStatus.
     */
    class SuperFeed {
        var status_1: SuperFeedStatus? = null
        var status_2: SuperFeedStatus? = null
        var status_3: SuperFeedStatus? = null
        var status_4: SuperFeedStatus? = null
    }

    var common_feed_cfg: CommonFeed? = null

    /**
     * Same four-slot shape as SuperFeed and reuses SuperFeedStatus, so both feed tables hold the
     * same kind of entry.
     */
    class CommonFeed {
        var status_1: SuperFeedStatus? = null
        var status_2: SuperFeedStatus? = null
        var status_3: SuperFeedStatus? = null
        var status_4: SuperFeedStatus? = null
    }

    /**
     * award is a Double here, unlike the Int award in CaozuoCofig, so fractional awards fit only
     * in the feed tables.
     */
    class SuperFeedStatus {
        var award: Double = 0.0
        var probability: Int = 0
    }

    /**
     * These top-level strings are separate from same-named fields in SlotIds and WebUrl; setting
     * aboutUs, inviteUrl, coinUrl or bannerSlotId here leaves the nested copies unchanged.
     */
    var help: String = ""

    var aboutUs: String = ""

    var bannerSlotId: String = ""

    var agreement: String = ""

    var cate: String = ""

    var big_award: String = ""
    var welfareCenterUrl: String = ""

    var coinUrl: String = ""

    var newHelpUS: String = ""

    var inviteUrl: String = ""
    var lua: String = ""
    var md5: String = ""

    var global_config: GlobalConfig? = null

    var h5_url: WebUrl? = null

    /**
     * image_url and pay_config share the Config type, so each holds its own wx, ali and text
     * fields.
     */
    var image_url: Config? = null

    var pay_config: Config? = null

    var slotIds: SlotIds? = null

    var switch: Switch? = null

    class Config {
        var wx: WxConfig? = null
        var ali: WxConfig? = null
        var new_user_pop: String = ""
        var couponTitle: String = ""
        var wx_config_text: String = ""
    }
    class SlotIds {
        var bannerSlotId: String = ""
        var manSlotId: String = ""
        var womanSlotId: String = ""
        var baoPingSlotId: String = ""
        var collectSlotId: String = ""
        /**
         * The only slot ID typed as a nullable Int rather than a String, defaulting to 0.
         */
        var kaipinSlotId: Int? = 0
        var detailSlotId: String = ""
    }

    class Switch {
        var copythat: Int = 0
        var fex: Int = 0
        var first_open_navigate: Int = 0
        var home_today_data_switch: Int = 0
        var isFree: Int = 0
        var ishomepay: Int = 0
        var price_draw_switch: Int = 0
        var qq: Int = 0
        var task_tab_switch: Int = 0
        var tourist_login: Int = 0
        var wd_agreement_selected: Int = 0
        /**
         * Unlike the other flags, superMasterTab and isEntertainment default to 1. The nullable
         * flags below may also end up null, not just 0.
         */
        var superMasterTab: Int = 1
        var isEntertainment: Int? = 1
        var start_show_page: Int? = 0
        var show_go_pay_pop: Int? = 0
        var home_page_style: Int? = 0
        var enable_global_ad: Int? = 0
        var map_page_style: Int? = 0
        var lock_video_play: Int? = 0
        var LockscreenWithdrawal: Int? = 0
        var direct_to_add_friend: Int? = 0
        var home_pop_style: Int? = 0
    }

    class WebUrl {
        var task_hall: String = ""
        var share_ad_desc: String = ""
        var about: String = ""
        var expect_award: String = ""
        var invite_help: String = ""
        var read_help: String = ""
        var task_center: String = ""
        var about_us: String = ""
        var video: String = ""
        var share_invite: String = ""
        var user_agreement: String = ""
        var user_level: String = ""
        var glod_detail: String = ""
        var change_detail: String = ""
        var activity_center: String = ""
        var walking_description: String = ""
        var individuation: String = ""
        var pointsEarned: String = ""
        var matters_need: String = ""
        var awardHelpUrl: String = ""
        var super_team: String = ""
        var makingMoneyUrl: String = ""
        var inviteUrl: String = ""
        var coinUrl: String = ""
        var aboutUs: String = ""
        var achievementUrl: String = ""
        var downloadUrl: String = ""
        var health_report: String = ""
        var health_history_report: String = ""
        var taskDetailsUrl: String = ""
        var CommonProblemsUrl: String = ""
        var ActivityRulesUrl: String = ""
        var MakeMoneyUrl: String = ""
        var user: String = ""
        var pay: String = ""
        var privacy: String = ""
        var wx_share: String = ""
        var invite: String = ""
        var tutorial: String = ""
        var onlineService: String = ""
        var tipsUrl: String = ""
        var Refundurl: String = ""
        var FeedBackuUrl: String = ""
        var PlayUrl: String = ""
        var shareUrl: String = ""
        var welfareurl: String = ""
        var clockInzurl: String = ""
        var rankingurl: String = ""
        var withdrawurl: String = ""
        /**
         * These three addresses keep their non-empty defaults unless overwritten; every other
         * WebUrl field starts empty.
         */
        var Confirmurl: String = "https://h5v2-cdn.sample-host.example/monopoly/Confirm"
        var guaguakaurl: String = "http://h5v2-cdn.sample-host.example/guaguaka/Index"
        var InviteFriendsurl: String = "http://h5v2-cdn.sample-host.example/InviteFriends"
    }

    /**
     * Used for both the wx and ali entries of Config.
     */
    class WxConfig {
        var status: Int? = 0
    }

    /**
     * With the default of 0, kkz_award_render_type is not the value 1 that the field comment links
     * to the dialog with a next button.
     */
    class GlobalConfig {
        /** reading-task reward dialog: 1 = dialog with a "next" button (MyConstant.kkz_award_render_type) */
        var kkz_award_render_type: Int = 0
    }
}

