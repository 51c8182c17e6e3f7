/*
 * Runs the login screen: it clears the guide flag, opens the user agreement and privacy policy
 * pages through JumpUtils, and starts WeChat authorization through WxImplUtils with this activity
 * as the callback. On success it opens GameActivity and finishes itself, so the back button does
 * not return to login; on failure it logs an event and shows the message in a toast.
 */
package com.ym.game.activity

import android.content.Intent
import com.umeng.analytics.MobclickAgent
import com.ym.game.GameActivity
import com.ym.library.net.MyBaseActivity
import com.ym.library.net.NetConfig
import com.ym.library.utils.EventUtils
import com.ym.library.utils.JumpUtils
import com.ym.library.utils.SettingPreference
import com.ym.library.utils.Utils
import com.ym.library.utils.WxImplUtils
import com.ym.wdxz.R
import kotlinx.android.synthetic.main.activity_wx_login.*
import org.jetbrains.anko.act

class WxLoginActivity : MyBaseActivity(), WxImplUtils.IWxLoginCallback {
    override fun init() {
        EventUtils.onEvent("login_show", "登录页")
        // Once the login screen is reached, the guide flag is switched off so it stays false on
        // later launches.
        if (SettingPreference.getIsShowGuide()) {
            SettingPreference.setIsShowGuide(false)
        }
        id_btn_wx_login.setOnClickListener { wxLogin() }
        id_tv_User_agreement.setOnClickListener {
            JumpUtils.h5Jump("用户协议", NetConfig.H5.WEB_URL_USER, true, this@WxLoginActivity.act)
        }
        id_tv_privacy_policy.setOnClickListener {
            JumpUtils.h5Jump("隐私政策", NetConfig.H5.WEB_URL_PRIVACY, true, this@WxLoginActivity.act)
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * 调用微信登录
     */
    fun wxLogin() {
        EventUtils.onEvent("login_click", "点击微信登录")
        // Each tap creates a new WxImplUtils, and the result comes back through onWxSuccess or
        // onWxFail.
        WxImplUtils().onAuth(this.act, this)
    }

    override fun onWxSuccess(token: String?, openid: String?) {
        EventUtils.onEvent("login_success", "登录成功")
        startActivity(Intent(this,GameActivity::class.java))
        // Finishing here takes the login screen off the back stack.
        finish()
    }

    override fun onWxFail(mes: String) {
        EventUtils.onEvent("login_fail", "登录失败" + mes)
        // The failure message is logged as part of the event and also shown to the user as is.
        Utils.showToast(this.act, mes)
    }

    override fun layoutID(): Int {
        return R.layout.activity_wx_login
    }
}
