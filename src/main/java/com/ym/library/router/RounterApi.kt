package com.ym.library.router

import android.content.Intent

import com.ym.commen.router.RounterParam
import com.ym.commen.router.RounterUri

/**
 * The string in each RounterParam, not the Kotlin parameter name, is the key paired with the
 * argument, so renaming a parameter changes nothing but editing the annotation string changes the
 * key.
 */
interface RounterApi {
    /**
     * login and local_login are separate URIs, so each needs its own method even though neither
     * takes arguments.
     */
    @RounterUri("wdxz://login")
    fun getIntentActivityLogin(): Intent
    @RounterUri("wdxz://local_login")
    fun getIntentActivityLocalLogin(): Intent

    @RounterUri("wdxz://main")
    fun getIntentActivityMain(): Intent

    @RounterUri("wdxz://user_info")
    fun getIntentUserInfo(): Intent

    @RounterUri("wdxz://setting")
    fun getIntentActivitySetting(): Intent

    @RounterUri("wdxz://history")
    fun getIntentActivityHistory(): Intent

    @RounterUri("wdxz://search")
    fun getIntentActivitySearch(): Intent

    @RounterUri("wdxz://collect")
    fun getIntentActivityCollect(): Intent

    @RounterUri("wdxz://gold_details")
    fun getIntentGoldDetails(): Intent

    @RounterUri("wdxz://withdrawcash")
    fun getWithDrawCash(): Intent

    @RounterUri("wdxz://shave")
    fun getIntentShave(): Intent

    /**
     * type is passed as a String under the key "type"; callers must send whatever form the
     * receiving screen reads.
     */
    @RounterUri("wdxz://read_and_timer")
    fun getIntentActivityRead(@RounterParam("type") type: String): Intent

    @RounterUri("wdxz://withdraw")
    fun getIntentActivityWithdraw(): Intent

    @RounterUri("wdxz://invite_code")
    fun getIntentActivityInviteCode(): Intent

    @RounterUri("wdxz://redpackage")
    fun getIntentActivityRedPackage(): Intent

    @RounterUri("wdxz://new_user_withdraw")
    fun getIntentActivityNewUserWithdraw(): Intent

    /**
     * Shares the "type" key name with read_and_timer, but the two URIs are separate, so the values
     * do not collide.
     */
    @RounterUri("wdxz://click_ad")
    fun getIntentActivityTaskNav(@RounterParam("type") type: String): Intent

    @RounterUri("wdxz://setting")
    fun getIntentSetting(): Intent

    @RounterUri("wdxz://message")
    fun getIntentActivityMessage(): Intent

    @RounterUri("wdxz://wechat_share")
    fun getIntentActivityAdShareList(): Intent

    /**
     * data travels as a single String under "data", so any structured payload must be packed into
     * text by the caller.
     */
    @RounterUri("wdxz://adshare")
    fun getIntentActivityAdShare(@RounterParam("data") data: String): Intent

    @RounterUri("wdxz://choice_city")
    fun getIntentActivityChoiceCity(): Intent

    @RounterUri("wdxz://feedback")
    fun getIntentActivityFeedBack(): Intent

    @RounterUri("wdxz://dialogpermission")
    fun getDialogPermission(): Intent

    /**
     * Takes url, title, slot_id and sid, the same four keys that ad_web ends with, but without the
     * alert and timing keys.
     */
    @RounterUri("wdxz://new_web")
    fun getIntentReadH5(
        @RounterParam("url") url: String,
        @RounterParam("title") title: String,
        @RounterParam("slot_id") slot_id: String,
        @RounterParam("sid") sid: String): Intent

    @RounterUri("wdxz://web")
    fun getIntentWeb(@RounterParam("url") url: String,
                            @RounterParam("title") title: String): Intent

    /**
     * Same URI and keys as getIntentWeb plus showToolbar as a Boolean; title comes before url
     * here, but only the key strings matter, not the parameter order.
     */
    @RounterUri("wdxz://web")
    fun getIntentActivityWeb(@RounterParam("title") title: String,
                             @RounterParam("url") url: String,
                             @RounterParam("showToolbar") showToolbar: Boolean): Intent

    /**
     * All ten values, including delay and timeTrigger, are typed String, so numbers and flags must
     * be turned into text by the caller.
     */
    @RounterUri("wdxz://ad_web")
    fun getIntentAdWeb(@RounterParam("incentive_level") incentive_level: String,
                     @RounterParam("alert") alert: String,
                     @RounterParam("alertRenderType") alertRenderType: String,
                     @RounterParam("timeTrigger") timeTrigger: String,
                     @RounterParam("delay") delay: String,
                     @RounterParam("deep_url_re") deep_url_re: String,
                     @RounterParam("url") url: String,
                     @RounterParam("title") title: String,
                     @RounterParam("slot_id") slot_id: String,
                     @RounterParam("sid") sid: String): Intent

    /**
     * Same three keys as getIntentActivityWeb, but under the nomal_web URI, so the two resolve to
     * different targets.
     */
    @RounterUri("wdxz://nomal_web")
    fun getIntentNomalActivityWeb(@RounterParam("title") title: String,
                       @RounterParam("url") url: String,
                       @RounterParam("showToolbar") showToolbar: Boolean): Intent

    @RounterUri("wdxz://splash")
    fun getIntentActivitySplash():Intent

    /**
     * Uses the key "CChannel" with capital letters, which differs from the "cChannel" key used by
     * videoplay and audioplay.
     */
    @RounterUri("wdxz://starlist")
    fun getIntentActivityStarList(@RounterParam("CChannel") CChannel: String, @RounterParam("pid") pid: String,@RounterParam("albumId") albumId: String,@RounterParam("name") name: String):Intent

    /**
     * topVisibleFlag is the only Boolean here; counts and scores such as availableMediaNum,
     * playCnt and score are Strings.
     */
    @RounterUri("wdxz://gather")
    fun getIntentActivityGather(@RounterParam("CChannel") CChannel: String,
                                @RounterParam("pid") pid: String,
                                @RounterParam("albumId") albumId: String,
                                @RounterParam("description") description: String,
                                @RounterParam("area") area: String,
                                @RounterParam("tvYear") tvYear: String,
                                @RounterParam("score") score: String,
                                @RounterParam("contentType") contentType: String,
                                @RounterParam("name") name: String,
                                @RounterParam("image") image: String,
                                @RounterParam("topVisibleFlag") topVisibleFlag: Boolean,
                                @RounterParam("availableMediaNum") availableMediaNum: String,
                                @RounterParam("playCnt") playCnt: String
    ):Intent

    /**
     * The channel key here is "cChannel" in lower camel case, unlike "CChannel" in starlist and
     * gather.
     */
    @RounterUri("wdxz://videoplay")
    fun getIntentActivityVideoPlay(@RounterParam("url") url: String,
                                   @RounterParam("albumId") albumId: String,
                                   @RounterParam("id") id: String,
                                   @RounterParam("title") title: String,
                                   @RounterParam("pid") pid: String,
                                   @RounterParam("cChannel") cChannel: String):Intent

    /**
     * Takes the same six keys as videoplay plus jumpTag.
     */
    @RounterUri("wdxz://audioplay")
    fun getIntentActivityAudioPlay(@RounterParam("url") url: String,
                                   @RounterParam("albumId") albumId: String,
                                   @RounterParam("id") id: String,
                                   @RounterParam("title") title: String,
                                   @RounterParam("pid") pid: String,
                                   @RounterParam("cChannel") cChannel: String,
                                   @RounterParam("jumpTag") jumpTag: String):Intent

    /**
     * images is one String, so several images have to be joined into that one value by the caller.
     */
    @RounterUri("wdxz://news_detail")
    fun getIntentActivityNewsDatail(@RounterParam("title") title: String,
                                    @RounterParam("url") url: String,
                                    @RounterParam("shareUrl") shareUrl: String,
                                    @RounterParam("images") images: String,
                                    @RounterParam("tabid") tabid: String):Intent

    /**
     * isV2 is typed String rather than Boolean, so the receiver gets text, not a flag.
     */
    @RounterUri("wdxz://video_detail")
    fun getIntentActivityVideoDatail(@RounterParam("videoId") videoId: String,
                                     @RounterParam("url") url: String,
                                     @RounterParam("isV2") isV2: String,
                                     @RounterParam("image") image: String,
                                     @RounterParam("from") from: String):Intent

    @RounterUri("wdxz://baidu_video")
    fun getIntentBaiduVideo(@RounterParam("url") url: String
    ): Intent

    @RounterUri("wdxz://run_lottery")
    fun getIntentRunLottery(): Intent

    @RounterUri("wdxz://slotmachine")
    fun getIntentSlotMachine():Intent

    @RounterUri("wdxz://scraping_card")
    fun getIntentScratchCard():Intent

    @RounterUri("wdxz://withdrawals_record")
    fun getIntentSWithdrawalsRecord():Intent

    @RounterUri("wdxz://dimond_crash")
    fun getIntentDimoneCrash():Intent

    @RounterUri("wdxz://coin_crash")
    fun getIntentCoinCrash():Intent

    @RounterUri("wdxz://slot_machine_record")
    fun getIntentSlotMachineRecord():Intent

    @RounterUri("wdxz://luckydraw")
    fun getIntentLuckyDraw():Intent

    @RounterUri("wdxz://incomingtelegram")
    fun getIntentIncomingTelegram():Intent

    @RounterUri("wdxz://soundsearch")
    fun getIntentSoundSearch():Intent

    @RounterUri("wdxz://clockinwithdraw")
    fun getIntentClockInWithdraw():Intent

    @RounterUri("wdxz://task")
    fun getIntentTask():Intent

    @RounterUri("wdxz://task_crash")
    fun getIntentTaskCrash():Intent

    /**
     * ifnex is passed as a Boolean under that exact key.
     */
    @RounterUri("wdxz://double_color")
    fun getIntentDoubleColor(@RounterParam("ifnex") ifnex: Boolean):Intent

    @RounterUri("wdxz://welfare")
    fun getIntentWelfare():Intent

    /**
     * Only the title is passed; the URI alone selects the target.
     */
    @RounterUri("wdxz://xiaoman")
    fun getIntentXiaoMan(@RounterParam("title") title: String):Intent

    @RounterUri("wdxz://news_history")
    fun getIntentActivityNewsHistory(): Intent

}
