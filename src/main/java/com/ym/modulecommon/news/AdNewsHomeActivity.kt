/*
 * Shows a reward screen where the user collects a currency unit toward a withdrawable red packet,
 * with a news list in a two-column grid. init wires the close button and the red-packet image to
 * the presenter, and the presenter answers through homeDataResult and withdrawResult.
 * homeDataResult fills the icon, titles, progress bar and list, and starts or stops a shake on the
 * red-packet image. Home data is requested again after any withdrawal attempt and on each resume
 * that follows a pause.
 */
package com.ym.modulecommon.news

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.ym.admodule.R
import com.ym.modulecommon.AdConstant
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.base.BaseActivity
import com.ym.modulecommon.module.WithdrawResultEntity
import com.ym.modulecommon.news.adapter.AdNewsHomeAdapter
import com.ym.modulecommon.news.contract.AdNewsHomeContract
import com.ym.modulecommon.news.entity.AdNewsHomeEntity
import com.ym.modulecommon.news.presenter.AdNewsHomePresenter
import com.ym.modulecommon.utils.AdWebDialog
import com.ym.modulecommon.utils.Utils

class AdNewsHomeActivity : BaseActivity(), AdNewsHomeContract.View {

    private var mPresenter: AdNewsHomePresenter? = null
    private var adapter: AdNewsHomeAdapter? = null
    /**
     * Set in onPause and never reset, so the first onResume does not reload but every resume after
     * any pause does.
     */
    private var isPause = false

    override fun layoutID(): Int {
        return R.layout.activity_ad_news_home
    }

    override fun init() {
        mPresenter = AdNewsHomePresenter(this)
        findViewById<RelativeLayout>(R.id.id_news_home_close)?.setOnClickListener { finish() }
        findViewById<ImageView>(R.id.id_ad_news_home_red_pg)?.setOnClickListener { mPresenter?.getDoWd() }
        // The cast requires the AppBarLayout's parent to be a LinearLayout, or it throws
        // ClassCastException; the status bar height becomes the top margin so the bar sits below
        // the status bar.
        val linearParams = findViewById<AppBarLayout>(R.id.ad_news_home_bar_layout).layoutParams as LinearLayout.LayoutParams
        linearParams.topMargin = Utils.getStatusBarHeight()
        findViewById<AppBarLayout>(R.id.ad_news_home_bar_layout).layoutParams = linearParams
        findViewById<RecyclerView>(R.id.recycler_ad_news_home).layoutManager = GridLayoutManager(this, 2)
        adapter = AdNewsHomeAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_ad_news_home).adapter = adapter
    }

    override fun homeDataResult(result: AdNewsHomeEntity?) {
        result?.run {
            // A null, empty or non-"http" value such as "icon.png" uses the bundled drawable; only
            // a remote URL is passed to the adapter and loaded, with the same drawable as the load
            // error fallback.
            if (TextUtils.isEmpty(currencyIcon) || !currencyIcon!!.contains("http")) {
                findViewById<ImageView>(R.id.id_icon_ad_news_home_fu)?.setImageResource(R.drawable.icon_ad_news_home_fu_big)
            } else {
                adapter?.setImgUrl(currencyIcon ?: "")
                Glide.with(AppliContext.get()).load(currencyIcon)
                        .error(R.drawable.icon_ad_news_home_fu_big)
                        .into(findViewById<ImageView>(R.id.id_icon_ad_news_home_fu))
            }
            // These are stored in shared AdConstant.WebTheme fields, so the colors outlive this
            // screen.
            AdConstant.WebTheme.textColor = textColor
            AdConstant.WebTheme.themeColor = themeColor
            findViewById<TextView>(R.id.id_news_home_title)?.text = "集${unit}得红包"
            findViewById<TextView>(R.id.id_news_home_title2)?.text = "集${unit} 得红包"
            findViewById<TextView>(R.id.id_ad_news_progress_title)?.text = "集满${totalNumber}个${unit}即可提现"
            // A null total or count becomes 0; for example totalNumber 10 and completeNumber 4
            // fill the bar to 40 percent.
            findViewById<ProgressBar>(R.id.id_ad_news_progress_bar)?.max = totalNumber ?: 0
            findViewById<ProgressBar>(R.id.id_ad_news_progress_bar)?.progress = completeNumber ?: 0
            // Only isWithdrawal == 1 starts the shake; null or any other value stops a running
            // one.
            if (isWithdrawal == null || isWithdrawal != 1) {
                mObjectAnimator?.cancel()
                findViewById<ImageView>(R.id.id_ad_news_home_red_pg)?.clearAnimation()
            } else {
                startAnimator()
            }
            if (isGetCard != null && isGetCard == 1) {
                // The dialog's click reloads home data, which shows the dialog again if the reply
                // still has isGetCard == 1.
                AdWebDialog.showHomeReward(this@AdNewsHomeActivity, this@run, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        mPresenter?.getHomeData()
                    }
                })
            }
            // The list is replaced rather than appended, and a missing awardNum is passed as 1.
            adapter?.clear()
            adapter?.setAwardNum(awardNum ?: 1)
            adapter?.appendToList(newsList)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun withdrawResult(result: WithdrawResultEntity?) {
        // Reloads even when the result is null, so the progress and shake reflect the server state
        // after any attempt.
        mPresenter?.getHomeData()
        result?.run { Utils.showToast(this@AdNewsHomeActivity, reason) }
    }

    override fun onResume() {
        super.onResume()
        if (isPause) {
            mPresenter?.getHomeData()
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    var mObjectAnimator: ObjectAnimator? = null
    private fun startAnimator() {
        // Stop a previously started shake so only one infinite animator runs
        mObjectAnimator?.cancel()
        // Nine evenly spaced keyframes over 2000 ms give 250 ms per step: 0 to 30 to -25 to 0
        // degrees by 750 ms, then still until the cycle repeats.
        mObjectAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.id_ad_news_home_red_pg), View.ROTATION, 0f, 30f, -25f, 0f, 0f, 0f, 0f, 0f, 0f)
        mObjectAnimator?.repeatCount = ValueAnimator.INFINITE
        mObjectAnimator?.setDuration(2000)?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animator repeats forever, so it must be cancelled here or it keeps running against
        // the destroyed view.
        mObjectAnimator?.cancel()
        findViewById<ImageView>(R.id.id_ad_news_home_red_pg)?.clearAnimation()
    }
}
