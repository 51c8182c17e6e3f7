/*
 * Launch screen that gates entry to GameActivity. init closes duplicate launches, starts a report
 * session, and hides the navigation bar. It then either shows the privacy dialog or asks
 * SplashPresenter to check permissions. The presenter answers through jumpPermissionsPage or
 * jumpPage. jumpPage shows a splash ad unless the guide flag is set. Every path into the game goes
 * through startMain, whose guards let it launch GameActivity at most once. onResume and onPause
 * send page_status reports tagged with the session id.
 */
package com.ym.game.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.ym.admodule.config.AdManager
import com.ym.admodule.listener.ZXADSplashListener
import com.ym.game.GameActivity
import com.ym.game.utils.CenterDialog
import com.ym.library.MyConstant
import com.ym.library.module.ReportEntity
import com.ym.library.net.MyBaseActivity
import com.ym.library.net.PermissionsActivity
import com.ym.library.net.SplashContract
import com.ym.library.net.SplashPresenter
import com.ym.library.utils.ADConfig
import com.ym.library.utils.EventUtils
import com.ym.library.utils.ReportUtils
import com.ym.library.utils.SettingPreference
import com.ym.library.utils.Utils
import com.ym.modulecommon.utils.AdPreference
import com.ym.wdxz.R

class SplashActivity : MyBaseActivity(),SplashContract.View{
    private var tv_skipview: TextView? = null
    private var splash_container: FrameLayout? = null
    private var mPresenter : SplashPresenter? = null

    /**
     * One-shot flag: startMain clears it on its first successful run.
     */
    private var isClick = true

    override fun getDestroyed(): Boolean {
        // Always reports false, whatever the activity's real state.
        return false
    }

    override fun layoutID(): Int {
        return R.layout.splash_layout
    }

    override fun init() {
        // If another activity already roots the task, this splash closes instead of restarting the
        // flow over it.
        if (!isTaskRoot) {
            finish()
            return
        }
        // The session id is the current time in milliseconds followed by
        // ReportUtils.getRandom(10). Every page_status report from this screen reuses it.
        MyConstant.ReportSessionId = System.currentTimeMillis().toString() + ReportUtils.getRandom(10)
        EventUtils.onEvent("app_start")
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        tv_skipview = findViewById(R.id.tv_skipview)
        splash_container = findViewById(R.id.splash_container)
        mPresenter = SplashPresenter(this,this)
        //检查允许
        if (SettingPreference.getPrivacyProtocol()) {
            CenterDialog.showPrivacyProtocol(this, View.OnClickListener {
                SettingPreference.setPrivacyProtocol(true)
                finish()
            }, View.OnClickListener {
                SettingPreference.setPrivacyProtocol(false)
                mPresenter?.checkPermissions()
            })
        } else {
            mPresenter?.checkPermissions()
        }
    }

    override fun jumpPage() {
        //跳转页面
        if (!SettingPreference.getIsShowGuide()) {
            EventUtils.onEvent("SplashActivity_loadSplash")
            // splash_container is asserted non-null, so jumpPage relies on init having looked it
            // up first.
            AdManager.loadSplashAd(this,ADConfig.AD_SPLASH,"splash",tv_skipview,splash_container!!, object :
                ZXADSplashListener {
                override fun onAdSkip() {
                    startMain()
                }

                override fun onAdShow() {}
                override fun onError(msg: String) {
                    startMain()
                }
            })
        } else {
            startMain()
        }
    }

    /**
     * 时间
     */
    private var startTime: Long = 0

    private fun startMain() {
        EventUtils.onEvent("SplashActivity_startMain")
        // startTime starts at 0, so the first call passes this check, then sets isClick to false.
        // Example: a call at time T passes, launches and finishes. Any later call fails the
        // isClick test, even more than 2000 ms later.
        if (System.currentTimeMillis() - startTime > 2000) {
            if (isClick) {
                isClick = false
                startTime = System.currentTimeMillis()
                AdPreference.getToken()
                startActivity(Intent(this, GameActivity::class.java))
                finish()
            }
        }
    }

    override fun jumpPermissionsPage() {
        val intent = Intent(this, PermissionsActivity::class.java)
        intent.putExtra(PermissionsActivity.EXTRA_PERMISSIONS, SplashPresenter.PERMISSIONS)
        // The request code passed here is the one onActivityResult checks to tell this result
        // apart.
        ActivityCompat.startActivityForResult(this,intent,MyConstant.REQUEST_CODE_ASK_PERMISSIONS,null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result code of 1 for the permission request goes straight to startMain. Any other
        // request or result code falls back to asking the presenter for the app config.
        if (requestCode == MyConstant.REQUEST_CODE_ASK_PERMISSIONS && resultCode == 1) {
            Log.e("rowan", "onActivityResult()")
            startMain()
        } else {
            mPresenter?.getAppConfig()
        }
    }

    override fun onResume() {
        super.onResume()
        // The report carries the session id, the screen name and the lifecycle step, serialized
        // into the event value.
        val report = ReportEntity(MyConstant.ReportSessionId, "SplashActivity", "onResume")
        EventUtils.onEvent("page_status", Utils.obj2Str(report))
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        val report = ReportEntity(MyConstant.ReportSessionId, "SplashActivity", "onPause")
        EventUtils.onEvent("page_status", Utils.obj2Str(report))
        MobclickAgent.onPause(this)
    }
}
