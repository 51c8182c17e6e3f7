/*
 * Builds two modal dialogs on top of BaseDialog.showBottomDialog; both are centered,
 * non-cancelable and shown through DialogUtils.show. showSignOutDialog words its message and
 * buttons by whether the task is complete, and finishes the activity when the user chooses to
 * close. showHomeReward fills in an award summary, withdrawal progress and a currency icon from an
 * AdNewsHomeEntity. Each button runs the caller's listener and dismisses the dialog, so callers
 * only supply what happens next.
 */
package com.ym.modulecommon.utils

import android.app.Activity
import android.app.Dialog
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ym.admodule.R
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.base.BaseDialog
import com.ym.modulecommon.news.entity.AdNewsHomeEntity

object AdWebDialog : BaseDialog() {
    fun showSignOutDialog(activity: Activity,isComplete: Boolean, taskNum: Int,nextListener : View.OnClickListener,cancelListener: View.OnClickListener) {
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        // The local Dialog is kept for dismiss and setCancelable, while the object returned here
        // is used only to look up child views.
        val mDialog = showBottomDialog(R.layout.dialog_sign_out_layout, activity, dialog, 0, Gravity.CENTER)
        val messageText = mDialog.findViewById<TextView>(R.id.id_ad_dialog_info)
        val nextBut = mDialog.findViewById<TextView>(R.id.dialog_scratch_dialog_bg)
        val closeBut = mDialog.findViewById<TextView>(R.id.dialog_scratch_dialog_cancel)
        var contentText = ""
        var nextText = ""
        var closeText = ""
        // taskNum is inserted verbatim, so with taskNum 3 the message asks for 3 more tasks before
        // the red packet.
        if (isComplete){
            contentText = "恭喜你完成任务！再完成${taskNum}条任务， 即可领取秒到账微信红包"
            nextText = "继续做下一条"
            closeText = "一会再来"
        }else{
            contentText = "还未达到任务要求，现在退出将无 法获得奖励，确定要退出么？"
            nextText = "继续领取奖励"
            closeText = "仍要退出"
        }
        // Every view is null-checked, so a layout lacking one of these ids leaves that part unset
        // instead of crashing.
        messageText?.text = Html.fromHtml(contentText)
        nextBut?.text = nextText
        closeBut?.text = closeText
        nextBut?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                nextListener.onClick(v)
                dialog.dismiss()
            }
        })
        // The close path also finishes the host activity, after the listener has run, so the
        // listener still sees a live activity.
        closeBut?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cancelListener.onClick(v)
                dialog.dismiss()
                activity.finish()
            }
        })
        // Back presses and outside taps cannot close the dialog; only the buttons do.
        dialog.setCancelable(false)
        DialogUtils.show(dialog)
    }

    fun showHomeReward(activity: Activity,result: AdNewsHomeEntity,listener : View.OnClickListener) {
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val mDialog = showBottomDialog(R.layout.dialog_homr_reward, activity, dialog, 0, Gravity.CENTER)
        val mRewardNumText = mDialog.findViewById<TextView>(R.id.id_dialog_reward_num)
        val mRHandImg = mDialog.findViewById<ImageView>(R.id.iv_dialog_guang_img)
        val mRewardImg = mDialog.findViewById<ImageView>(R.id.iv_dialog_reward_img)
        val mCanSalesText = mDialog.findViewById<TextView>(R.id.id_dialog_withdraw_num)
        val mSureBut = mDialog.findViewById<RelativeLayout>(R.id.layout_dialog_btn)
        mRewardNumText?.let {
            // The amount and unit are wrapped in a red font tag, which Html.fromHtml renders as
            // colored text.
            it.text = Html.fromHtml("恭喜你获得<font color=\"#E9373A\">${result.awardNum}个${result.unit}</font>")
        }
        val withdrawal = result.isWithdrawal
        // Only an explicit 1 counts as withdrawable; otherwise the remaining count is totalNumber
        // minus completeNumber with nulls as 0, so 10 and 3 show 7.
        if (withdrawal!=null && withdrawal==1){
            mCanSalesText?.text = "可提现"
        }else{
            mCanSalesText?.let {
                it.text = "还差${ (result.totalNumber ?: 0) - (result.completeNumber ?: 0)}个即可提现"
            }
        }
        mRHandImg?.let {
            it.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_anim))
        }
        // A remote icon is loaded only when the string contains "http"; Glide falls back to the
        // bundled drawable if the load fails, and any other value uses that drawable directly.
        if (!TextUtils.isEmpty(result.currencyIcon)&& result.currencyIcon?.contains("http")!!){
            Glide.with(AppliContext.get()).load(result.currencyIcon).error(R.drawable.icon_ad_news_home_fu_big).into(mRewardImg)
        }else{
            mRewardImg?.let {
                it.setImageResource(R.drawable.icon_ad_news_home_fu_big)
            }
        }
        mSureBut?.let {
            it.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Here the dialog is dismissed before the listener runs, the reverse of the
                    // order in showSignOutDialog.
                    dialog.dismiss()
                    listener.onClick(v)
                }
            })
        }
        dialog.setCancelable(false)
        DialogUtils.show(dialog)
    }
}
