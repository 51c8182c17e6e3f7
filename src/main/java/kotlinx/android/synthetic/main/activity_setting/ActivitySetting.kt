package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import com.ym.wdxz.R

// View accessors of layout activity_setting, in place of the ones the retired Kotlin Android Extensions
// plugin generated: the ids SettingActivity uses, each found in the Activity's content view.

val Activity.id_tv_id: TextView get() = findViewById(R.id.id_tv_id)
val Activity.id_tv_qq: TextView get() = findViewById(R.id.id_tv_qq)
val Activity.id_tv_copy: View get() = findViewById(R.id.id_tv_copy)
val Activity.id_notif_check: CompoundButton get() = findViewById(R.id.id_notif_check)
val Activity.iv_setting_back: View get() = findViewById(R.id.iv_setting_back)
val Activity.ll_setting_user_agreement: View get() = findViewById(R.id.ll_setting_user_agreement)
val Activity.ll_setting_privacy_policy: View get() = findViewById(R.id.ll_setting_privacy_policy)
val Activity.ll_setting_about_us: View get() = findViewById(R.id.ll_setting_about_us)
val Activity.ll_setting_update_version: View get() = findViewById(R.id.ll_setting_update_version)
val Activity.id_ad_frame_view: FrameLayout get() = findViewById(R.id.id_ad_frame_view)
