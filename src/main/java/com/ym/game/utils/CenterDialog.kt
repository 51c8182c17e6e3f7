/*
 * Builds and shows the privacy-consent dialog through a singleton on top of BaseDialog.
 * showBottomDialog inflates the layout. Two text views get clickable spans that open the user
 * agreement and privacy policy pages through JumpUtils.h5Jump. The agree and cancel buttons
 * dismiss the dialog before calling the caller's listeners. Outside taps do not close the dialog,
 * so the user has to pick a button.
 */
package com.ym.game.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.ym.modulecommon.base.BaseDialog
import com.ym.library.net.NetConfig
import com.ym.library.utils.JumpUtils
import com.ym.wdxz.R

object CenterDialog:BaseDialog(){
    /**
     * 隐私弹框
     */
    fun showPrivacyProtocol(activity: Activity, disagreelistener: View.OnClickListener, agreelistener: View.OnClickListener?){
        val dialog: Dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        // Returns the inflated layout root that the view lookups below search.
        val view = showBottomDialog(R.layout.dialog_privacy_protocol_view, activity, dialog, 0, Gravity.CENTER)
        val privacy_content = view.findViewById<TextView>(R.id.id_dialog_privacy_protocol_content)
        val privacy_desc = view.findViewById<TextView>(R.id.id_dialog_privacy_protocol_desc)
        val cancel_button = view.findViewById<TextView>(R.id.cancel_button)
        cancel_button.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                activity.finish()
            }
        })
        // Both spannable texts share these two span objects, so each link of a kind opens the same
        // page.
        val privacy = object :ClickableSpan() {
            override fun onClick(widget: View) {
                JumpUtils.h5Jump("隐私政策", NetConfig.H5.WEB_URL_PRIVACY, true, activity)
            }
        }
        val user = object :ClickableSpan() {
            override fun onClick(widget: View) {
                JumpUtils.h5Jump("用户协议", NetConfig.H5.WEB_URL_USER, true, activity)
            }
        }
        var privacySpan = SpannableStringBuilder("您点击“同意”，即表示您阅读并同意更新后的《用户协议》和《隐私政策》")
        // The offsets are fixed character indices into this exact text, so any change of wording
        // needs new numbers. Here 22..26 covers 用户协议 and 29..length-1 (34-1=33) covers 隐私政策, while
        // the colour span 21..27 also tints the brackets of the first title.
        privacySpan.setSpan(user, 22, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacySpan.setSpan(privacy, 29, privacySpan.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacySpan.setSpan(ForegroundColorSpan(Color.parseColor("#44a1ff")), 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacySpan.setSpan(ForegroundColorSpan(Color.parseColor("#44a1ff")), 29, privacySpan.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacy_desc.setText(privacySpan)
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the links would only
        // be coloured.
        privacy_desc.setMovementMethod(LinkMovementMethod.getInstance())
        //开头字段
        val privacy_conpont = "欢迎使用我的小猪！为了更好的保护您的隐私和个人信息安全，根据国家相关法律规定和标准更新了"
        //中间字段
        var privacySpan2 = SpannableStringBuilder("查看完整《用户协议》和《隐私政策》，请您在使用前仔细阅读并了解。")
        // Here 4..10 spans 《用户协议》 including its brackets, and 12..16 spans 隐私政策 alone.
        privacySpan2.setSpan(user, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacySpan2.setSpan(privacy, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacySpan2.setSpan(ForegroundColorSpan(Color.parseColor("#44a1ff")), 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacySpan2.setSpan(ForegroundColorSpan(Color.parseColor("#44a1ff")), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacy_content.append(privacy_conpont)
        //设置内容
        privacy_content.append(privacySpan2)
        privacy_content.setMovementMethod(LinkMovementMethod.getInstance())
        val privacy_protocol_button = view.findViewById<TextView>(R.id.privacy_protocol_button)
        privacy_protocol_button.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
                if(agreelistener!=null){
                    agreelistener.onClick(v)
                }
            }
        })
        // This lookup goes through the dialog, not the inflated view. If it finds the same
        // cancel_button, this listener replaces the finish() one set above, because a View keeps
        // one click listener.
        val cancelBotton = dialog.findViewById<TextView>(R.id.cancel_button)
        cancelBotton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
                if(disagreelistener!=null){
                    disagreelistener.onClick(v)
                }
            }
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
