/*
 * Builds and shows the app's centered modal dialogs: an update prompt, several reward and coin
 * popups, a permission prompt, a sign-out confirmation and the reward dialogs driven by H5 pages.
 * Each show method follows the same path: create a Dialog with a theme, inflate a layout through
 * BaseDialog's showBottomDialog with centered gravity, find views by id, fill in text, and wire
 * click listeners that dismiss and forward to the caller's listeners, then call show(). Shared
 * state is the coinsDialog field plus flags written into MyConstant. Two countDown helpers run
 * CountDownTimers that change views once the time is up and, in the private one, on each tick.
 */
package com.ym.library.utils

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.ym.library.MyConstant
import com.ym.library.R
import com.ym.modulecommon.base.BaseDialog
import com.ym.library.listener.AdCallback
import com.ym.library.listener.H5Listener
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.base.NoDoubleClickListener
import com.ym.modulecommon.utils.LogUtils

/**
 * Being a Kotlin object, one instance is shared process-wide. It extends BaseDialog so every
 * method can call showBottomDialog, which is given a layout, the activity, the dialog and two
 * gravity values and returns the content view that the ids below are looked up in.
 */
object CenterDialog : BaseDialog(){
    /**
     * Holds the last dialog built by showNewCoinsDialog; each call overwrites it, and no other
     * code here assigns it.
     */
    var  coinsDialog: Dialog? = null

    /**
     * 下载App客户端升级
     */
    fun showDialogUpdateVersion(activity: Activity?, title : String, desc: String, isCancel : Boolean, isShowLoginDialog: Boolean,
                                listener: View.OnClickListener, adCallback : AdCallback<Int>?) {
        // A null activity returns without showing anything and without calling either listener or
        // callback.
        if (activity == null) {
            return
        }

        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val contentView = showBottomDialog(
            R.layout.dialog_update_viersion,
            activity, dialog, Gravity.NO_GRAVITY, Gravity.CENTER
        )
        // The dismiss listener is installed only when isCancel is true. On dismiss it saves
        // today's date through SettingPreference, clears MyConstant.Switch.isShowUpdateDialoging
        // and, if isShowLoginDialog is set, reports onResult(0,0). With isCancel false, dismissing
        // runs none of these steps.
        if (isCancel) {
            dialog.setCanceledOnTouchOutside(true)
            dialog.setOnDismissListener {
                SettingPreference.setCancelUpdateDate(activity, Utils.getNowDate())
                MyConstant.Switch.isShowUpdateDialoging = false
                if (isShowLoginDialog)  {
                    adCallback?.onResult(0,0)
                }
            }
        }else{
            dialog.setCanceledOnTouchOutside(true)
        }

        // The close icon is looked up on the dialog, not on contentView. Dismissing through it
        // fires the listener above whenever that listener was installed.
        val closeTV = dialog.findViewById<ImageView>(R.id.id_close_update_dailog)
        closeTV.setOnClickListener { if (dialog != null) { dialog.dismiss() } }

        val versionDesc = contentView.findViewById<TextView>(R.id.tv_check_version_desc);
        versionDesc. setText(desc)

        // The update button only forwards the click and does not dismiss, so the caller's listener
        // decides whether the dialog stays open.
        contentView.findViewById<TextView>(R.id.btn_update_start).setOnClickListener {
                    listener.onClick(it)
                }

        dialog.show()
    }

    /**
     * 显示 兑换红包成功 弹框
     */
    fun showGuideGetMoney(activity: Activity?, title: String, cashStr: String, webView: WebView?) {
        if (activity == null) {
            return
        }

        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme75)
        val contentView = showBottomDialog(
            R.layout.dialog_lib_get_money,
            activity, dialog, Gravity.NO_GRAVITY, Gravity.CENTER
        )
        val titleTV = contentView?.findViewById<TextView>(R.id.id_tv_title)
        val contentTV = contentView?.findViewById<TextView>(R.id.id_tv_cash_content)
        // cashStr is inserted as given, for example "0.3" gives "恭喜您成功兑换0.3元红包，…".
        contentTV!!.text = "恭喜您成功兑换" + cashStr + "元红包，您可以前往微信钱包查看到账情况"
        titleTV!!.text = title
        // Both the continue button and the close icon call the page's JavaScript onResume() before
        // dismissing. With a null webView the call is skipped and the dialog just closes.
        contentView.findViewById<TextView>(R.id.id_tv_go_on_make_money).setOnClickListener {
            webView?.loadUrl("javascript:onResume()")
            dialog.dismiss()
        }
        contentView.findViewById<ImageView>(R.id.id_img_dialog_close).setOnClickListener {
            webView?.loadUrl("javascript:onResume()")
            dialog.dismiss()
        }
        // The back key and outside touches cannot close this dialog, so these two buttons are the
        // only ways out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    fun showgetWaterDrop(
        context: Activity?, type: Int, rewardCount: Int, actionName: String,listener: DialogInterface.OnCancelListener , mWebView: WebView?
    ) {
        if (context == null) {
            return
        }

        val dialog = Dialog(context, R.style.UpdateVersionCompatDialogTheme)
        val contentView = showBottomDialog(
            R.layout.dialog_get_diamand,
            context, dialog, Gravity.NO_GRAVITY, Gravity.CENTER
        )

        var mTvGetDiamandCount = contentView?.findViewById<TextView>(R.id.tv_get_count)
        var mIvGetImgBg = contentView?.findViewById<ImageView>(R.id.iv_get_bg)
        val getDiamand = contentView?.findViewById<ImageView>(R.id.btn_get_diamand)
        // Only type 3 swaps the background image; any other type keeps the image from the layout.
        if(type == 3){
            mIvGetImgBg!!.setImageResource(R.drawable.icon_diamand)
        }

        val feedAdLayout = contentView?.findViewById<FrameLayout>(R.id.layout_feed_ad)

        // For example, rewardCount 50 shows "+50".
        mTvGetDiamandCount!!.text =  "+" + rewardCount

        FilterUtils.addClickAlpha(getDiamand!!)
        // Both the get button and the close icon call cancel() rather than dismiss(). That fires
        // the cancel listener below and so notifies the caller. Because setCancelable(false)
        // blocks the back key, these two taps are the only way the listener runs.
        getDiamand.setOnClickListener { dialog?.cancel() }

        val mBtnGetDropClose = contentView?.findViewById<ImageView>(R.id.lv_get_drop_close)
        mBtnGetDropClose!!.setOnClickListener { dialog?.cancel() }

        // Forwards the cancel event unchanged to the caller's listener.
        dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                listener.onCancel(dialog)
            }

        })

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    fun showNewCoinsDialog(
        context: Activity,
        rewardCoins: Int
    ): Dialog? {

        // Every call builds a new dialog and replaces coinsDialog; any earlier one is left as it
        // was.
        coinsDialog = Dialog(context, R.style.CenterCompatDialogTheme)
        val contentView = showBottomDialog(
            R.layout.dialog_coins,
            context, coinsDialog!!, Gravity.NO_GRAVITY, Gravity.CENTER
        )
        val scanDialogCoinsNum = contentView!!.findViewById<TextView>(R.id.id_dialog_coins_num)

        // A dim amount of 0 leaves the screen behind the popup undarkened.
        coinsDialog?.window?.setDimAmount(0f)
        scanDialogCoinsNum.text = rewardCoins.toString()

        // 2秒后自动关闭
        val shownDialog = coinsDialog
        // The 2-second dismiss is posted on the count TextView and captures shownDialog, the local
        // copy. A later call that replaces coinsDialog therefore cannot make this timer close the
        // newer dialog. The activity state is checked again when the timer fires, and any
        // exception is swallowed.
        scanDialogCoinsNum.postDelayed({
            try {
                if (!context.isDestroyed && !context.isFinishing) {
                    shownDialog?.dismiss()
                }
            } catch (e: Exception) {
            }
        }, 2000)

        // The dialog is shown only while the activity is alive. Otherwise it is still created,
        // stored and returned, but never appears.
        try {
            if (!context.isDestroyed && !context.isFinishing) {
                coinsDialog?.show()
            }
        } catch (e: Exception) {
        }

        // Returns the field just assigned, so the caller can dismiss before the 2 seconds pass.
        return coinsDialog
    }

    /*
    * 看文章 领取金币
    * **/
    fun showDialogReadCoins(
        activity: Activity?, coins: Int, value: String ,
        onClickListener: View.OnClickListener
    ) {
        if (activity == null) {
            return
        }
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val contentView = showBottomDialog(
            R.layout.dialog_read_coins,
            activity, dialog, Gravity.NO_GRAVITY, Gravity.CENTER
        )
        val closeIV = contentView.findViewById<ImageView>(R.id.id_dialog_read_coins_close)
        val descTrv = contentView.findViewById<TextView>(R.id.id_dialog_read_coins_desc)
        val valueTV = contentView.findViewById<TextView>(R.id.id_dialog_read_coins_value)
        val btnTV = contentView.findViewById<TextView>(R.id.id_dialog_read_coins_btn)

        // For example, coins 10 gives "+10金币".
        valueTV?.text = "+${coins}金币"
        // TextUtils.equals accepts null. When value is "0" both the description and the button
        // text switch to the task-complete wording; any other value changes only the button text
        // and keeps the layout's description.
        if (TextUtils.equals(value,"0")) {
            descTrv?.text = "恭喜您，任务达成"
            btnTV?.text = "立即提现"
        }else{
            btnTV?.text = "继续赚"
        }
        // The close icon only dismisses; onClickListener is not called.
        closeIV?.let {
            closeIV.setOnClickListener { dialog.dismiss() }
        }

        // Dismisses first, then forwards the click.
        btnTV.setOnClickListener {
            dialog.dismiss()
            onClickListener.onClick(it)
        }

        // Only the back key is blocked here; canceled-on-touch-outside is left at the dialog's
        // default.
        dialog.setCancelable(false)
        dialog.show()
    }


    /*
    Signout dialog
     **/
    fun showSignOutDialog(
        activity: Activity,
        callBack: View.OnClickListener
    ) {
        // Sets the global MyConstant.isDialogActivity to 1 before anything is shown; nothing in
        // this object resets it.
        MyConstant.isDialogActivity = 1
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val contentView = showBottomDialog(R.layout.dialog_sign_out_layout, activity, dialog, Gravity.NO_GRAVITY, Gravity.CENTER)
        val close = contentView.findViewById<ImageView>(R.id.dialog_scratch_dialog_close_img)
        val bg = contentView.findViewById<TextView>(R.id.dialog_scratch_dialog_bg)
        val cancel = contentView.findViewById<TextView>(R.id.dialog_scratch_dialog_cancel)

        // The close image and the background text only dismiss. The cancel text calls callBack and
        // then finishes the activity, so callBack always runs first; it does not dismiss the
        // dialog itself.
        close?.let { close.setOnClickListener { dialog.dismiss() } }
        bg?.let { bg.setOnClickListener { dialog.dismiss() } }
        cancel?.let {
            cancel.setOnClickListener {
                callBack.onClick(it)
                activity.finish()
            }
        }

        dialog.setCancelable(false)
        dialog.show()
    }

    /***
     * 倒計時
     * @param time 倒计时时间，毫秒单位
     * @param textView 倒计时展示view
     * @param img_close 关闭view
     */
    fun countDown(
        time: Long,
        textView: TextView,
        img_close: ImageView
    ) {
        // onTick does nothing, so this is a plain delay: after time milliseconds it hides textView
        // (re-enabling it first) and shows img_close. The timer lives in a local, so callers get
        // no handle to stop it.
        var countDownTimer: CountDownTimer? = null
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Cancelling and nulling the local inside onFinish drops the object's
                // self-reference once it has run.
                countDownTimer?.cancel()
                countDownTimer = null
                textView.isEnabled = true
                textView.visibility = View.GONE
                img_close.visibility = View.VISIBLE
            }
        }
        countDownTimer?.start()
    }

    /**
     * The private overload also formats the remaining time on every one-second tick;
     * showHomeDialogStyle1 calls it with type 2.
     */
    private fun countDown(time: Long, textView: TextView?, type: Int) {
        var countDownTimer: CountDownTimer? = null
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole days are removed before splitting. For example, 90,061,000 ms (1 day 1 h 1
                // min 1 s) leaves 3,661,000, which splits into hour 1, minute 1, second 1 and
                // shows "01:01:01". Times of 24 hours or more therefore wrap.
                var leftTime = millisUntilFinished
                val day = 24 * 60 * 60 * 1000
                leftTime -= leftTime / day * day
                val hour = leftTime / (60 * 60 * 1000)
                leftTime -= hour * (60 * 60 * 1000)
                val minute = leftTime / (60 * 1000)
                leftTime -= minute * (60 * 1000)
                val second = leftTime / 1000

                // Each part is padded to two digits, for example 5 becomes "05".
                var strHour = hour.toString()
                if (strHour.length < 2) {
                    strHour = "0$strHour"
                }
                var strMinute = minute.toString()
                if (strMinute.length < 2) {
                    strMinute = "0$strMinute"
                }
                var strSecond = second.toString()
                if (strSecond.length < 2) {
                    strSecond = "0$strSecond"
                }
                // Type 0 uses the "ends in" prefix and types 1 and 2 use "剩余"; any other type
                // leaves the text untouched.
                if(type == 0){
                    textView?.text = "离本场结束还有" + strHour + ":" + strMinute + ":" + strSecond
                }else if(type == 1 || type == 2){
                    textView?.text = "剩余" +  strHour + ":" + strMinute + ":" + strSecond

                }

            }

            override fun onFinish() {
                countDownTimer?.cancel()
                countDownTimer = null
                // At the end, types 0 and 1 hide the view, while type 2 keeps it visible showing
                // "剩余00:00:00".
                if(type == 0 || type == 1){
                    textView?.visibility = View.GONE
                }else if(type == 2){
                    textView?.text = "剩余00:00:00"
                }
            }
        }
        countDownTimer?.start()
    }




    fun showPermission(
        activity: Activity,
        title: String,
        quitListener: View.OnClickListener,
        settingListener: View.OnClickListener
    ) {
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val contentView = showBottomDialog(
            R.layout.dialog_permissisns,
            activity, dialog, Gravity.NO_GRAVITY, Gravity.CENTER
        )
        val infoTV = contentView.findViewById<TextView>(R.id.tv_info)

        // title is placed between the fixed lines, so callers pass the list of missing permissions
        // as preformatted text.
        infoTV.text = "我的小猪缺少必要权限：\n\n" + title + "\n请点击\"设置\"-\"权限\"-打开所需权限。\n最后点击两次后退按钮，即可返回。"
        // Quit forwards without dismissing; setting forwards and then dismisses. Neither the back
        // key nor outside touches close this dialog.
        contentView.findViewById<TextView>(R.id.btn_permission_quit).setOnClickListener {
            quitListener.onClick(it)
        }
        contentView.findViewById<TextView>(R.id.btn_permission_setting).setOnClickListener {
            settingListener.onClick(it)
            dialog.dismiss()
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }


    /* H5弹框
        1、猪财神助力弹框           0
        2、金币卡领取弹框           1
        3.领取现金弹框              2
        4.恭喜获得弹框              3
        5.抽到好友弹框              4
        6.删除好友弹框              5
        7.幸运转盘规则弹框          6
        8.免费领奖弹框              7
   */
    fun showHomeDialogStyle1(
        activity: Activity?,
        type: Int, onClickListener: View.OnClickListener,
        int1: Int,
        string1 : String,
        string2 : String
    ) {
        // Returns silently for a null activity.
        if (activity == null) {
            return
        }
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val contentView = showBottomDialog(
            R.layout.dialog_home_style_1,
            activity, dialog, Gravity.NO_GRAVITY, Gravity.CENTER
        )
        val title = contentView?.findViewById<TextView>(R.id.id_tv_title)
        // The exposure event is logged on every build, whatever the type.
        EventUtils.onEvent("guaka_reward_show","刮卡奖励弹窗曝光")
        // The dismiss icon branches on string1, and the values must match exactly as spelled.
        // "H5_Dismiss" finishes the activity, "H5_Not_Dimiss" or "0.3" forwards the click, and any
        // other value only dismisses.
        contentView.findViewById<View>(R.id.id_iv_dismiss).setOnClickListener {
            dialog.dismiss()
            if(string1.equals("H5_Dismiss")) {
                activity.finish()
            }
            if(string1.equals("H5_Not_Dimiss")){
                onClickListener?.onClick(it)
            }
            if(string1.equals("0.3")) {
                onClickListener?.onClick(it)
            }
        }
        // type selects which section of the shared layout is made visible and wired. A type
        // outside 0–7 sets no title and wires only the dismiss icon.
        when(type){
            0->{
                title?.text = "猪财神助力"
                contentView?.findViewById<View>(R.id.id_ll_help)!!.visibility = View.VISIBLE
                contentView?.findViewById<TextView>(R.id.id_tv_time_0)?.apply {
                    text = string1
                }
                val iv = contentView?.findViewById<ImageView>(R.id.iv_pig_upgrade)
                contentView?.findViewById<View>(R.id.id_iv_btn_0)!!.setOnClickListener {
                    // Type 0 stores the on-screen position of iv_pig_upgrade in
                    // MyConstant.animationLocation before forwarding the click, so the listener
                    // can read it. If the image is missing, the array stays [0, 0].
                    val loc = IntArray(2)
                    iv?.getLocationOnScreen(loc)
                    MyConstant.animationLocation = loc
                    onClickListener.onClick(it)
                    dialog.dismiss()
                }
            }
            1->{
                title?.text = "金币卡"
                contentView?.findViewById<View>(R.id.id_ll_pig_card)!!.visibility = View.VISIBLE
                // Types 1, 2, 3 and 5 use NoDoubleClickListener for their main button, while types
                // 0, 6 and 7 use plain listeners.
                contentView?.findViewById<ImageView>(R.id.id_iv_btn_1)!!.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        onClickListener.onClick(v)
                        dialog.dismiss()
                    }
                })
            }
            2->{
                title?.text = "领取奖励"
                contentView?.findViewById<View>(R.id.id_ll_upgrade)!!.visibility = View.VISIBLE
                // string1 is shown as the amount, for example "5" gives tv_number "5" and tv_title
                // "5元".
                contentView?.findViewById<TextView>(R.id.tv_number)!!.text = string1
                contentView?.findViewById<TextView>(R.id.tv_title)!!.text = "${string1}元"
                contentView?.findViewById<ImageView>(R.id.iv_ok)!!.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        onClickListener.onClick(v)
                        dialog.dismiss()
                    }
                })
            }

            3->{
                //恭喜获得
                title?.text = "恭喜获得"
                contentView?.findViewById<View>(R.id.id_ll_congratulations)!!.visibility = View.VISIBLE
                contentView?.findViewById<TextView>(R.id.id_tv_number)?.apply {
                    text = "${int1}金币"
                }

                val mIvDouble = contentView?.findViewById<ImageView>(R.id.id_iv_double)
                if ( string1.equals("0")||string1.equals("H5_Dismiss") || string1.equals("H5_Not_Dimiss") ){
                    mIvDouble!!.setImageResource(R.drawable.icon_shouxia_bg)
                }else{
                    mIvDouble!!.setImageResource(R.drawable.icon_shouxia_bg)
                }



                // This button never calls onClickListener. For string1 "0", "H5_Dismiss" or
                // "H5_Not_Dimiss" it logs the double-reward event and finishes the activity; every
                // case then dismisses.
                mIvDouble.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        //刮卡奖励翻倍按钮点击
                        if ( string1.equals("0")||string1.equals("H5_Dismiss") || string1.equals("H5_Not_Dimiss") ) {
                            EventUtils.onEvent("guaka_double_video_btn_click","刮卡奖励翻倍按钮点击")
                            activity.finish()
                        }
                        dialog.dismiss()
                    }
                })

                val mTvCloseBtn = contentView.findViewById<TextView>(R.id.id_tv_close_button)
                val mIvClose = contentView.findViewById<ImageView>(R.id.id_iv_dismiss)
                DialogCloseUtils.setTimes(mTvCloseBtn,mIvClose)

                // The ad container is emptied before a feed ad is requested for the
                // "happy_receiver_bigimg" placement.
                contentView?.findViewById<FrameLayout>(R.id.ad_framelayout)!!.apply {
                    removeAllViews()
                    AdUtils.showFeedAd(activity, "happy_receiver_bigimg", this)
                }
            }

            4->{
                title?.text = "好友"
                contentView?.findViewById<View>(R.id.id_ll_friend)!!.visibility = View.VISIBLE
                // string1 is loaded as the avatar image with a circle crop, using the application
                // context rather than the activity.
                Glide.with(AppliContext.get())
                    .load(string1)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(contentView?.findViewById<ImageView>(R.id.id_iv_avatar_4)!!)
                contentView?.findViewById<TextView>(R.id.id_iv_name_4)?.apply {
                    text = string2
                }
                // int1 is in seconds and is multiplied in Int before toLong, so values above about
                // 2.1 million seconds overflow. For example, 3600 gives 3,600,000 ms and first
                // shows about "剩余01:00:00".
                countDown((int1 * 1000).toLong(), contentView?.findViewById<TextView>(R.id.id_tv_time_4)!!, 2)
            }
            5->{
                title?.text = "猪财神"
                contentView?.findViewById<View>(R.id.id_ll_delete)!!.visibility = View.VISIBLE
                val tv = contentView?.findViewById<TextView>(R.id.id_tv_time)
                contentView?.findViewById<ImageView>(R.id.id_iv_delete)!!.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        onClickListener.onClick(v)
                        dialog.dismiss()
                    }
                })
                // Same seconds-to-milliseconds countdown as type 4, shown in id_tv_time with
                // type-2 formatting.
                countDown((int1 * 1000).toLong(),tv!!,2)
            }

            6->{
                title?.text = "幸运转盘规则"
                contentView?.findViewById<View>(R.id.id_ll_rule)!!.visibility = View.VISIBLE
                contentView?.findViewById<View>(R.id.id_iv_confirm)!!.setOnClickListener{
                    dialog.dismiss()
                }
            }

            7->{
                title?.text = "免费领奖"
                contentView?.findViewById<View>(R.id.id_ll_dream)!!.visibility = View.VISIBLE
                contentView?.findViewById<View>(R.id.id_iv_to_wish)!!.setOnClickListener{
                    onClickListener.onClick(it)
                    dialog.dismiss()
                }
            }

        }

        // In this method, outside touches close the dialog.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {

            }

        })

        dialog.show()
    }

    fun showH5Dialog(activity: Activity, number: Double, type: Int, h5Page : Int, listener: H5Listener ){
        LogUtils.e("kent", "h5page:$h5Page" + "type:$type")
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val contentView = showBottomDialog(
            R.layout.dialog_home_style_3,
            activity, dialog, Gravity.NO_GRAVITY, Gravity.CENTER
        )
        val coin = contentView?.findViewById<LinearLayout>(R.id.id_ll_congratulations)
        val crumb = contentView?.findViewById<LinearLayout>(R.id.ll_big_money)
        val cash = contentView?.findViewById<LinearLayout>(R.id.id_ll_upgrade)
        // iv_ok is looked up on the dialog, while the other views are looked up on contentView.
        val iv = dialog?.findViewById<ImageView>(R.id.iv_ok)

        val mTvCloseBtn = contentView.findViewById<TextView>(R.id.id_tv_close_button)
        val mIvClose = contentView.findViewById<ImageView>(R.id.id_iv_dismiss)
        DialogCloseUtils.setTimes(mTvCloseBtn,mIvClose)

        // The close icon dismisses and, for type 1 or 2 with h5Page 1, finishes the activity. It
        // then reports "2" for type 1 or "1" for type 0 with a second argument of 0, and reports
        // nothing for type 2.
        mIvClose!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog?.dismiss()
                if ((type == 1 || type == 2) && h5Page == 1){
                    activity.finish()
                }
                if(type == 1){
                    listener.onDialogClose("2", 0);
                }else if(type == 0){
                    listener.onDialogClose("1", 0);
                }
            }
        })

        // Same as the close icon, except the second argument to onDialogClose is 1, so the
        // listener can tell a confirm from a close.
        iv!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog?.dismiss()
                if ((type == 1 || type == 2) && h5Page == 1){
                    activity.finish()
                }
                if(type == 1){
                    listener.onDialogClose("2", 1);
                }else if(type == 0){
                    listener.onDialogClose("1", 1);
                }
            }
        })
        // Types 0 and 1 show number.toInt(), which drops the fraction (12.7 shows "12个心愿值"). Type
        // 2 shows the Double as is, for example 0.3 gives "0.3元".
        when(type){
            0->{
                crumb!!.visibility = View.VISIBLE
                iv?.visibility = View.VISIBLE
                val tv = contentView?.findViewById<TextView>(R.id.tv_number)
                tv!!.text = "${number.toInt()}个心愿值"
            }
            1->{
                coin!!.visibility = View.VISIBLE
                iv?.visibility = View.VISIBLE
                val tv = contentView?.findViewById<TextView>(R.id.id_tv_number)
                tv!!.text = "${number.toInt()}金币"
            }
            2->{
                cash!!.visibility = View.VISIBLE
                val tv = contentView?.findViewById<TextView>(R.id.tv_red_title)
                val tv2 = contentView?.findViewById<TextView>(R.id.tv_red_number)
                val iv2 = contentView?.findViewById<ImageView>(R.id.iv_red_ok)!!
                tv!!.text = "${number}元"
                tv2!!.text = "$number"
                // Type 2 has its own confirm button, which dismisses and, when h5Page is 1,
                // finishes the activity without reporting to the listener.
                iv2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog?.dismiss()
                        if ((type == 1 || type == 2) && h5Page == 1){
                            activity.finish()
                        }
                    }
                })
            }
        }


        // Unlike showHomeDialogStyle1, the ad container is not emptied before the "h5_bigimg" feed
        // ad is requested.
        val flLayout = dialog?.findViewById<FrameLayout>(R.id.ad_framelayout)
        AdUtils.showFeedAd(activity, "h5_bigimg", flLayout!!)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {

            }

        })
        dialog.show()
    }

    /* 金币卡弹框
        1、恭喜获得金币弹框         1
        2.恭喜获得现金弹框          10
    */
    fun showRedCoinDialog(
        activity: Activity,
        type: Int,
        number: Int?
    ) {
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val contentView = showBottomDialog(
            R.layout.dialog_home_style_1,
            activity, dialog, Gravity.NO_GRAVITY, Gravity.CENTER
        )
        // Reuses the style-1 layout. All the buttons in this method only dismiss, with no callback
        // to the caller.
        val title = contentView?.findViewById<TextView>(R.id.id_tv_title)
        contentView.findViewById<View>(R.id.id_iv_dismiss).setOnClickListener {
            dialog.dismiss()
        }
        when(type){
            1->{

                title?.text = "恭喜获得"
                contentView?.findViewById<View>(R.id.id_ll_congratulations)!!.visibility = View.VISIBLE
                // number is nullable, and the string template prints null as text, so null gives
                // "null金币".
                contentView?.findViewById<TextView>(R.id.id_tv_number)?.apply {
                    text = "${number}金币"
                }
                contentView?.findViewById<ImageView>(R.id.id_iv_double)!!.apply {
                    setImageResource(R.drawable.bg_dialog_home_accept)
                    setOnClickListener(object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View) {
                            dialog.dismiss()
                        }
                    })
                }
            }

            10->{
                title?.text = "恭喜获得"
                contentView?.findViewById<View>(R.id.id_ll_upgrade)!!.visibility = View.VISIBLE
                // For example, number 5 gives tv_number "5" and tv_title "5元"; null prints "null"
                // in both.
                contentView?.findViewById<TextView>(R.id.tv_number)!!.text = number.toString()
                contentView?.findViewById<TextView>(R.id.tv_title)!!.text = "${number}元"
                contentView?.findViewById<ImageView>(R.id.iv_ok)!!.setOnClickListener {
                    dialog.dismiss()
                }
            }

        }

        // Outside touches close this dialog; types other than 1 and 10 show only the dismiss icon.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {

            }

        })
        dialog.show()
    }


}
