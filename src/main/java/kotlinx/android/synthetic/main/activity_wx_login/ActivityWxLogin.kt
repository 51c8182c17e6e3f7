package kotlinx.android.synthetic.main.activity_wx_login

import android.app.Activity
import android.view.View
import com.ym.wdxz.R

// View accessors of layout activity_wx_login, in place of the ones the retired Kotlin Android Extensions
// plugin generated: the ids WxLoginActivity uses, each found in the Activity's content view.

val Activity.id_btn_wx_login: View get() = findViewById(R.id.id_btn_wx_login)
val Activity.id_tv_User_agreement: View get() = findViewById(R.id.id_tv_User_agreement)
val Activity.id_tv_privacy_policy: View get() = findViewById(R.id.id_tv_privacy_policy)
