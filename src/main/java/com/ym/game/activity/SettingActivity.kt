/*
 * Settings screen. It shows the user ID and the QQ group, copies the ID to the clipboard, and
 * persists a notification switch in SettingPreference, announcing each change on RxBus. It also
 * opens the agreement, privacy and about pages in an H5 view, runs an update check, and shows a
 * feed ad. The ad cache is refilled twice: once 1.5 s after init and again on every onPause.
 * onResume and onPause forward the lifecycle to MobclickAgent for analytics.
 */
package com.ym.game.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.umeng.analytics.MobclickAgent
import com.ym.admodule.config.AdManager
import com.ym.admodule.config.ZXADSizeConfig
import com.ym.library.MyConstant
import com.ym.library.down.UpdateVersionManager
import com.ym.library.net.MyBaseActivity
import com.ym.library.utils.ADConfig
import com.ym.library.utils.AdUtils
import com.ym.library.utils.EventUtils
import com.ym.library.utils.JumpUtils
import com.ym.library.utils.RxBus
import com.ym.library.utils.SettingPreference
import com.ym.library.utils.StatusBarUtil
import com.ym.library.utils.Utils
import com.ym.modulecommon.utils.PhoneUtils
import com.ym.wdxz.R
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : MyBaseActivity() {

    override fun before() {
        super.before()
        StatusBarUtil.transportStatus(this, resources.getColor(R.color.transparent))
    }

    override fun init() {
        EventUtils.onEvent("setting_on", "设置页面曝光")
        // Without user info, the ID label keeps whatever text the layout gives it.
        if(SettingPreference.getUserInfoData() != null){
            id_tv_id.text = "ID: ${SettingPreference.getUserInfoData().uid}"
        }
        // A qq value of 0 blanks the group label instead of showing "0".
        if(MyConstant.qq!=0){
            id_tv_qq.text = "官方QQ群: ${MyConstant.qq}"
        }else
            id_tv_qq.text = ""

        id_tv_copy.setOnClickListener {
            copy()
        }
        val noti = SettingPreference.getNotice()
        // The saved state is applied before the listener is attached, so this initial assignment
        // neither persists nor posts an event.
        id_notif_check.isChecked = noti

        // Each toggle saves the new value first, then posts "open_notif" or "close_notif" under
        // the "refresh_login" tag so subscribers can react.
        id_notif_check.setOnCheckedChangeListener { _, isChecked ->
            SettingPreference.setNotice(isChecked)
            if(isChecked){
                EventUtils.onEvent("notification_on", "开通知栏按钮点击")
                RxBus.get().post("refresh_login","open_notif")
            }else{
                EventUtils.onEvent("notification_off", "关通知栏按钮点击")
                RxBus.get().post("refresh_login","close_notif")
            }
        }
        iv_setting_back.setOnClickListener {
            finish()
        }
        ll_setting_user_agreement.setOnClickListener {
            JumpUtils.h5Jump("用户协议", MyConstant.Param.USER, true, this)
        }
        ll_setting_privacy_policy.setOnClickListener {
            JumpUtils.h5Jump("隐私条款", MyConstant.Param.PRIVACY, true, this)
        }
        ll_setting_about_us.setOnClickListener {
            JumpUtils.h5Jump("关于我们", MyConstant.Param.ABOUTUS, true, this)
        }
        ll_setting_update_version.setOnClickListener {
            // A new manager is created on every tap.
            val mUpdateVersionManager = UpdateVersionManager(this)
            mUpdateVersionManager.checkUpdate(true)
        }


        // Both calls target the same id_ad_frame_view. The second sizes the ad from screen width:
        // if px2dip yields 360, the request is 315 by 280.
        AdUtils.showFeedAd(this, "", id_ad_frame_view)
        AdManager.showFeedAd(ADConfig.AD_IMG_FADE, "setting", ZXADSizeConfig(Utils.px2dip(PhoneUtils.getScreenWidth(this)) - 45, 280), this, id_ad_frame_view)

        // After 1500 ms, the same ad format and size are loaded into the cache. The runnable is
        // posted to the frame view, so it runs on the main thread.
        id_ad_frame_view?.postDelayed({
            AdManager.loadFeedAdToCache(
                ADConfig.AD_IMG_FADE, this, ZXADSizeConfig(
                    Utils.px2dip(PhoneUtils.getScreenWidth(this)) - 45, 280
                )
            )
        }, 1500)
    }

    private fun copy() {
        val myClipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Without user info, the fixed text "123456" is copied instead of a uid.
        var myClip: ClipData? = ClipData.newPlainText("Label", if(SettingPreference.getUserInfoData()!=null){SettingPreference.getUserInfoData()?.uid.toString()}else{"123456"})
        myClipboard.setPrimaryClip(myClip!!)
        Utils.showToast(this,"已复制到剪切板")
    }

    override fun layoutID(): Int {
        return R.layout.activity_setting
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        // Leaving the screen refills the feed ad cache, as init does after its delay.
        AdUtils.loadFeedCacheAdToCache(this)
    }

}
