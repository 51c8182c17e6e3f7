/*
 * Extension properties give typed access to the views of the user-info screen. Each getter calls
 * findViewById on the receiving Activity every time it is read, so nothing is cached and each read
 * walks the view tree again. They resolve only after the Activity has set a content view that
 * contains these ids. Code that touches the same view many times may keep it in a local.
 */
package kotlinx.android.synthetic.main.activity_user_info

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ym.wdxz.R

// View accessors of layout activity_user_info, in place of the ones the retired Kotlin Android Extensions
// plugin generated: the ids UserInfoActivity uses, each found in the Activity's content view.

val Activity.id_rl_userinfo_toolbar: View get() = findViewById(R.id.id_rl_userinfo_toolbar)
/**
 * These are declared on Activity rather than on a subclass, so any Activity compiles against them.
 * The lookup finds a view only in one whose layout has the id.
 */
val Activity.iv_user_setting: View get() = findViewById(R.id.iv_user_setting)
val Activity.iv_user_back: View get() = findViewById(R.id.iv_user_back)
val Activity.tv_user_withdrawals_record: View get() = findViewById(R.id.tv_user_withdrawals_record)
/**
 * Typed as ImageView, so image members are reachable on the withdraw button without a cast.
 */
val Activity.btn_user_withdraw: ImageView get() = findViewById(R.id.btn_user_withdraw)
val Activity.refresh_user_layout: SwipeRefreshLayout get() = findViewById(R.id.refresh_user_layout)
val Activity.recycler_user_withdraw: RecyclerView get() = findViewById(R.id.recycler_user_withdraw)
val Activity.recycler_user_clockin_withdraw: RecyclerView get() = findViewById(R.id.recycler_user_clockin_withdraw)
/**
 * Typed as plain View, though the two ids above it are RecyclerView, so only View members are
 * reachable through it.
 */
val Activity.recycler_withdraw_list: View get() = findViewById(R.id.recycler_withdraw_list)
val Activity.id_tv_coins: TextView get() = findViewById(R.id.id_tv_coins)
val Activity.tv_user_cash_account: TextView get() = findViewById(R.id.tv_user_cash_account)
val Activity.id_tv_use_coin: TextView get() = findViewById(R.id.id_tv_use_coin)
val Activity.tv_user_withdraw_description_1: TextView get() = findViewById(R.id.tv_user_withdraw_description_1)
val Activity.tv_user_withdraw_status: TextView get() = findViewById(R.id.tv_user_withdraw_status)
val Activity.id_progress_tv: TextView get() = findViewById(R.id.id_progress_tv)
val Activity.tv_user_precautions: TextView get() = findViewById(R.id.tv_user_precautions)
val Activity.tv_user_precaution1: TextView get() = findViewById(R.id.tv_user_precaution1)
val Activity.pb_withdraw_task: ProgressBar get() = findViewById(R.id.pb_withdraw_task)
val Activity.layout_user_withdraw: View get() = findViewById(R.id.layout_user_withdraw)
val Activity.layout_user_withdraw_description: View get() = findViewById(R.id.layout_user_withdraw_description)
val Activity.layout_user_withdraw_description_progress: View get() = findViewById(R.id.layout_user_withdraw_description_progress)
val Activity.layou_user_precautions: View get() = findViewById(R.id.layou_user_precautions)
