/*
 * Builds and shows the game's pop-up dialogs for withdrawal results, cloud speed-up, worm
 * cleaning, the accelerator, the box, rewards, feed shortage and quick claims. Each show method
 * creates a Dialog with the same theme and fills a layout through showBottomDialog. It then sets
 * texts and wires buttons that log an event, dismiss the dialog and either call a listener from
 * the caller or jump to another page. Every dialog is made non-cancelable by back press or outside
 * touch, so only its own buttons close it. The dialog is shown last, and only when the activity is
 * not finishing. countDown is shared by the reward dialog to reveal its give-up and close controls
 * after a delay.
 */
package com.ym.game.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ym.library.net.NetConfig
import com.ym.library.utils.AdUtils
import com.ym.library.utils.EventUtils
import com.ym.library.utils.FilterUtils
import com.ym.library.utils.JumpUtils
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.utils.PhoneUtils
import com.ym.wdxz.R

/**
 * Stateless singleton: each call makes its own Dialog, so several dialogs can be open at once and
 * none is tracked here.
 */
object MainDialog {
    /**
     * Inflates layout, installs it as the content of setHeadDialog and sizes the dialog's window,
     * then returns the inflated root so callers can look up their views in it. Every caller in
     * this object passes animation 0 and Gravity.CENTER.
     */
    fun showBottomDialog(layout: Int, activity: Context, setHeadDialog: Dialog, animation: Int, gravity: Int): View {
        //加载布局
        val inflater = View.inflate(activity, layout, null)
        //绑定布局，并将布局设置给Dialog
        setHeadDialog.setContentView(inflater)
        //得到Dialog的窗口
        val dialogWindow = setHeadDialog.window
        //设置dialog窗口的对齐方式
        dialogWindow?.setGravity(gravity)
        //通过窗口获取布局参数
        var lp = dialogWindow?.attributes
        // Zeroing the decor view padding removes the window's default inset, so the content can
        // reach the screen edges.
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        //设置窗口的宽高
        lp?.width = PhoneUtils.getScreenWidth(AppliContext.get())
        // MATCH_PARENT is the platform constant -1, so unless gravity is TOP the window asks for
        // the full available height rather than a pixel count.
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        // Only a TOP-aligned dialog gets an explicit pixel height. For example, on a screen that
        // PhoneUtils reports as 1920 high, lp.height becomes 1920 instead of -1.
        if (gravity == Gravity.TOP) {
            lp?.height = PhoneUtils.getScreenHeight(AppliContext.get())
        }
        // setLayout changes the window's attributes, and the next assignment then writes lp back
        // over them. As a result, the width and height from lp are the ones that stay.
        dialogWindow?.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT)
        //将属性设置给窗口
        dialogWindow?.attributes = lp
        // A value of 0 or less means no custom window animation, so the theme's default is kept.
        // The null check also lets the smart cast call the method directly.
        if (animation > 0 && dialogWindow != null) {
            dialogWindow.setWindowAnimations(animation)
        }
        return inflater
    }


    /**
     * type 1新手 4福利0.3
     */
    fun showWithDraw(context: Activity?, status: Int, title: String, reason: String,
                     buttonText: String, buttonStatus: Int, id: Int?, type: Int?, jine: String?, isWelfarePage: Boolean, dialog: Dialog) {
        // A null activity makes the call a silent no-op, and no dialog is created.
        if (context == null) return
        val mDialog = Dialog(context, R.style.UpdateVersionCompatDialogTheme)
        // The content comes from the withdraw result layout. Every later view lookup depends on
        // these ids being present in it, and the !! on them throws if one is missing.
        val inflate = showBottomDialog(R.layout.dialog_layout_with_draw_success,context,mDialog,0,Gravity.CENTER)
        val imgTitle = inflate?.findViewById<TextView>(R.id.id_img_title)
        val cashContent = inflate?.findViewById<TextView>(R.id.id_tv_cash_content)
        val goOnMakeMoney = inflate?.findViewById<ImageView>(R.id.id_tv_go_on_make_money)
        // status picks the title text and the image on the action button. Only status 1 also logs
        // an analytics event. Any status outside 1 to 8 keeps the layout's own title and image.
        when (status) {
            1 -> {
                imgTitle!!.text = "提现成功"
                goOnMakeMoney!!.setImageResource(R.mipmap.img_go_zhongcai)
                // The event is chosen by type first, and id is consulted only when type matches
                // none of the listed values. For example, type null with id 2 and jine "0.3" logs
                // show_zimeigui with a label ending in 0.3.
                when (type) {
                    1 -> EventUtils.onEvent("xinshou0.3_show", "新手0.3")
                    4 -> EventUtils.onEvent("show_fuli0.3", "福利0.3")
                    7 -> EventUtils.onEvent("welfare_withdraw_success_dialog_show")
                    8 -> EventUtils.onEvent("attendance_withdraw_success_dialog_show")
                    10 -> EventUtils.onEvent("tixian_success_dfw_show", "大富翁提现成功")
                    11 -> EventUtils.onEvent("tixian_success_guaka_show", "刮卡提现成功")
                    else -> if (id != null) {
                        when (id) {
                            1 -> EventUtils.onEvent("show_hongmeigui", "番茄$jine")
                            2 -> EventUtils.onEvent("show_zimeigui", "南瓜$jine")
                            3 -> EventUtils.onEvent("show_linglan", "萝卜$jine")
                            4 -> EventUtils.onEvent("show_juhua", "玉米$jine")
                        }
                    }
                }
            }
            2 -> {
                imgTitle!!.text = "提现成功"
                goOnMakeMoney!!.setImageResource(R.mipmap.img_go_zhongcai)
            }
            3 -> {
                imgTitle!!.text = "温馨提示"
                goOnMakeMoney!!.setImageResource(R.mipmap.img_i_konw)
            }
            4 -> {
                imgTitle!!.text = "温馨提示"
                goOnMakeMoney!!.setImageResource(R.mipmap.icon_go_shaizi)
            }
            5 -> {
                imgTitle!!.text = "温馨提示"
                goOnMakeMoney!!.setImageResource(R.mipmap.icon_go_guajiang)
            }
            6 -> {
                imgTitle!!.text = "温馨提示"
                goOnMakeMoney!!.setImageResource(R.mipmap.img_go_zhongcai)
            }
            7 -> {
                imgTitle!!.text = "温馨提示"
                goOnMakeMoney!!.setImageResource(R.mipmap.img_go_invite_friend)
            }
            8 -> {
                imgTitle!!.text = "温馨提示"
                goOnMakeMoney!!.setImageResource(R.mipmap.img_go_get_diamand)
            }
            else -> {
            }
        }
        // reason is shown as the body text for every status.
        cashContent!!.text = reason
        FilterUtils.addClickAlpha(goOnMakeMoney!!)

        // buttonStatus decides what the action button does. Values 1, 2, 4, 5 and 6 dismiss this
        // dialog and also the caller's dialog. Only 0 dismisses this dialog alone. Other values do
        // nothing, and the dialog can then be closed only with the close image.
        goOnMakeMoney.setOnClickListener(View.OnClickListener {
            when(buttonStatus){
                0->{
                    mDialog.dismiss()
                }
                1->{
                    mDialog.dismiss()
                    dialog.dismiss()
                    JumpUtils.jumpWelfareActivity()
                }
                2->{
                    // On a welfare page the hosting activity is finished before the dialogs are
                    // dismissed, so the user returns to the previous screen.
                    if(isWelfarePage){
                        context.finish()
                    }
                    mDialog.dismiss()
                    dialog.dismiss()

                }
               4->{
                    mDialog.dismiss()
                    dialog.dismiss()
                    // These jumps pass context, which is already smart-cast to non-null by the
                    // early return above.
                    JumpUtils.h5NormalJump("免费领奖",NetConfig.H5.CONFIRMURL,false,context)
                }
                5->{
                    mDialog.dismiss()
                    dialog.dismiss()
                    JumpUtils.h5Jump("幸运刮卡",NetConfig.H5.guaguakaurl,false,context)
                }
                6->{
                    mDialog.dismiss()
                    dialog.dismiss()
                    JumpUtils.h5NormalJump("邀请赚钱",NetConfig.H5.InviteFriendsurl,false,context)

                }
            }

        })
        // The close image dismisses only this dialog and leaves the caller's dialog open.
        inflate!!.findViewById<ImageView>(R.id.id_img_dialog_close).setOnClickListener(View.OnClickListener { mDialog.dismiss() })

        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setCancelable(false)
        // Showing a dialog for an activity that is finishing can fail because its window is going
        // away, so the fully built dialog is then dropped.
        if (context.isFinishing) return
        mDialog.show()
    }

    /**
     * speedtime is the minutes shown in the speed-up text and speedtimes is the remaining count
     * for today. Both are only displayed and never checked against a limit here.
     */
    fun showDialogCloud(activity: Activity?, speedtime: Int, speedtimes: Int,onClickListener: View.OnClickListener) {
        if (activity == null) return
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val inflate = showBottomDialog(R.layout.dialog_cloud_speed, activity, dialog, 0,Gravity.CENTER)
        // The show event is logged as soon as the layout is built. It fires even if the activity
        // turns out to be finishing and the dialog is never shown.
        EventUtils.onEvent("show_cloud_speed_up_dialog", "云朵加速弹窗")
        val adLayout = inflate?.findViewById<FrameLayout>(R.id.layout_feed_ad)
        val imgCloudSpeedGoOn = inflate!!.findViewById<ImageView>(R.id.id_img_all_speed)
        val id_img_close_cloud_speed = inflate!!.findViewById<ImageView>(R.id.id_img_close_cloud_speed)
        val speedTime = inflate!!.findViewById<TextView>(R.id.id_tv_speed_time)
        val cloudspeednum = inflate.findViewById<TextView>(R.id.id_cloud_speed_num)
        speedTime?.text = "所有土地获得" + speedtime + "分钟加速"
        cloudspeednum?.text = "今天剩余" + speedtimes + "次"
        id_img_close_cloud_speed.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        FilterUtils.addClickAlpha(imgCloudSpeedGoOn)
        // The caller's listener runs before the dismissal, receiving the clicked image as its
        // view.
        imgCloudSpeedGoOn.setOnClickListener(View.OnClickListener {
            EventUtils.onEvent("alljiasu_video_btn_click", "云朵加速视频点击")
            onClickListener.onClick(it)
            dialog.dismiss()
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        if (activity.isFinishing) return
        dialog.show()
    }

    /**
     * isShow chooses which action button is visible. true shows the video button and hides the
     * plain one, and false does the reverse, so exactly one of the two is visible.
     */
    fun showDialogWorm(activity: Activity?,isShow:Boolean,onClickListener: View.OnClickListener,onClickNoVideoListener:View.OnClickListener) {
        if (activity == null) return
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val inflate = showBottomDialog(R.layout.dialog_worm, activity, dialog, 0,Gravity.CENTER)
        EventUtils.onEvent("stop_show", "除虫弹窗")
        val adLayout = inflate?.findViewById<FrameLayout>(R.id.layout_feed_ad)
        val id_img_clean_worm_cancel = inflate!!.findViewById<ImageView>(R.id.id_img_close_clean_worm)
        id_img_clean_worm_cancel.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })

        val id_img_clean_worm_ok = inflate!!.findViewById<ImageView>(R.id.id_img_clean_worm)
        // Both action buttons log their own event and call their own listener before dismissing.
        // Which one the user can reach depends on isShow.
        id_img_clean_worm_ok.setOnClickListener(View.OnClickListener {
            EventUtils.onEvent("weixiu_video_btn_click", "除虫看视频点击")
            onClickListener.onClick(it)
            dialog.dismiss()
        })
        val id_img_clean_worm_no_video = inflate.findViewById<ImageView>(R.id.id_img_clean_worm_no_video)
        id_img_clean_worm_no_video.setOnClickListener {
            EventUtils.onEvent("weixiu_btn_click", "除虫点击")
           onClickNoVideoListener.onClick(it)
            dialog.dismiss()
        }
        FilterUtils.addClickAlpha(id_img_clean_worm_ok)
        FilterUtils.addClickAlpha(id_img_clean_worm_no_video)
        if(isShow){
            id_img_clean_worm_ok.visibility=View.VISIBLE
            id_img_clean_worm_no_video.visibility=View.GONE
        }else{
            id_img_clean_worm_ok.visibility=View.GONE
            id_img_clean_worm_no_video.visibility=View.VISIBLE

        }
        // Any way this dialog closes, whether by close or by either action button, triggers
        // AdUtils to load a feed ad into its cache for later use.
        dialog.setOnDismissListener {
            AdUtils.loadFeedCacheAdToCache(activity)
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        if (activity.isFinishing) return
        dialog.show()
    }

    /**
     * getnum is shown with a leading plus sign, for example 5 becomes "+5", and num is the
     * remaining count for today.
     */
    public fun showAccelerator(activity: Activity, getnum: Int, num: Int, listener: View.OnClickListener){
        EventUtils.onEvent("jiasu_show")
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val inflate = showBottomDialog(R.layout.dialog_layout_accelerator, activity, dialog, 0,Gravity.CENTER)
        val layoutRoot= inflate.findViewById<LinearLayout>(R.id.layout_accelerator_root)
        //获取视频按钮
        val id_btn_accelerator_btn=  inflate.findViewById<ImageView>(R.id.btn_accelerator_btn)
        //剩余次数
        val id_tv_accelerator_num = inflate.findViewById<TextView>(R.id.tv_accelerator_num)
        //获得金额
        val id_tv_get_num = inflate.findViewById<TextView>(R.id.tv_get_num)
        //关闭按钮
        val id_iv_accelerator_close = inflate.findViewById<ImageView>(R.id.iv_accelerator_close)
        //广告
        val  adLayout=inflate?.findViewById<FrameLayout>(R.id.layout_feed_ad)
        id_tv_get_num.text = "+$getnum"
        id_tv_accelerator_num.text ="今天剩余" + num + "次"
        // The dialog is dismissed before the event is logged and before the caller's listener
        // runs.
        id_btn_accelerator_btn.setOnClickListener(View.OnClickListener { v ->
           if (dialog != null) {
                dialog.dismiss()
            }
            EventUtils.onEvent("jiasu_video_btn_click", "加速器视频按钮点击")
            listener.onClick(v)
        })
        id_iv_accelerator_close.setOnClickListener(View.OnClickListener { v ->
            if (dialog != null) {
                dialog.dismiss()
            }
        })
        FilterUtils.addClickAlpha(id_btn_accelerator_btn!!)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        if (activity.isFinishing) return
        dialog.show()
    }

    /**
     * adNum is only displayed as today's remaining count and does not gate the button.
     */
    public fun showGetBox(activity: Activity,adNum: Int,adListener: View.OnClickListener){
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val inflate = showBottomDialog(R.layout.dialog_layout_get_box, activity, dialog, 0,Gravity.CENTER)
        EventUtils.onEvent("box_show", "宝箱弹窗展示")
        val layout_get_box_root = inflate?.findViewById<LinearLayout>(R.id.layout_get_box_root)
        //关闭按钮
        val iv_get_box_close = inflate?.findViewById<ImageView>(R.id.iv_get_box_close)
        val tv_get_box_num = inflate?.findViewById<TextView>(R.id.tv_get_box_num)
        //看视频按钮
        val btn_get_box_btn = inflate?.findViewById<ImageView>(R.id.btn_get_box_btn)
        //广告
        val  adLayout=inflate?.findViewById<FrameLayout>(R.id.layout_feed_ad)
        //剩余次数
        tv_get_box_num!!.text = "今天剩余" + adNum + "次"
        // Unlike the accelerator, this button calls the caller's listener first, then logs the
        // event, then dismisses.
        btn_get_box_btn!!.setOnClickListener(View.OnClickListener {
            adListener.onClick(it)
            EventUtils.onEvent("box_video_btn_click", "宝箱视频按钮点击")
            if (dialog != null) {
                dialog.dismiss()
            }
        })
        FilterUtils.addClickAlpha(btn_get_box_btn!!)
        iv_get_box_close?.setOnClickListener(View.OnClickListener {
            if (dialog != null) {
                dialog.dismiss()
            }
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        if (activity.isFinishing) return
        dialog.show()
    }


    /**
     * type 1 and 2 set their own fixed texts, and any other type keeps the layout's texts. getnum
     * does not change what is shown.
     */
    public fun showgetReward(
        activity: Activity,
        getnum: Int,
        type: Int,
        listener: View.OnClickListener,
        giveUpListener: View.OnClickListener
    ) {
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val inflate =
            showBottomDialog(R.layout.dialog_get_reward, activity, dialog, 0, Gravity.CENTER)


        //标题
        val tv_title = inflate.findViewById<TextView>(R.id.id_tv_dialog_title)
        //关闭按钮
        val iv_dialog_close = inflate.findViewById<ImageView>(R.id.iv_dialog_close)
        //获得灵兰数量
        val tv_get_num = inflate.findViewById<TextView>(R.id.tv_get_num)
        //广告
        val adLayout = inflate?.findViewById<FrameLayout>(R.id.layout_feed_ad)
        //看视频
        val tv_look_video = inflate.findViewById<TextView>(R.id.tv_look_video)
        //放弃
        val tv_give_up = inflate.findViewById<TextView>(R.id.tv_give_up)

        // The feed ad is requested into the layout's ad container before the dialog is shown, and
        // the !! throws if the layout has no such container.
        AdUtils.showFeedAd(activity, "get_reward_dialog_dialog", adLayout!!)
        // After 3000 ms, countDown enables and reveals the give-up text and the close image, so
        // for the first 3 seconds the video button is the intended way out.
        countDown(3000, tv_give_up!!,iv_dialog_close!!)
        if(type==1){
            tv_title.text="幸运宝箱"
            tv_look_video.text="立即获得"
            tv_get_num.text="10~12斤"
            tv_give_up.text="放弃获得"
        }else if(type==2){
            tv_title.text="恭喜获得"
            tv_look_video.text="6倍获得"
            tv_get_num.text="2斤"
            tv_give_up.text="直接领取"
        }
        //播放视频
        tv_look_video.setOnClickListener(View.OnClickListener { v ->
            if (dialog != null) {
                dialog.dismiss()
            }
            EventUtils.onEvent("video_btn_click", "看视频按钮点击")
            listener.onClick(v)
        })
        tv_give_up.setOnClickListener(View.OnClickListener { v ->
            if (dialog != null) {
                dialog.dismiss()
            }
            giveUpListener.onClick(v)
        })
        // Closing dismisses without calling either listener, unlike give-up, which calls
        // giveUpListener.
        iv_dialog_close.setOnClickListener(View.OnClickListener { v ->
            if (dialog != null) {
                dialog.dismiss()
            }
        })

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        if (activity.isFinishing) return
        dialog.show()
    }

    //饲料不足弹窗
    public fun showFeedShortage(
        activity: Activity,
        listener: View.OnClickListener
    ) {
        // Shows the feed-shortage dialog. Its free-get button dismisses the dialog and then calls
        // listener, and the close image only dismisses.
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val inflate =
            showBottomDialog(R.layout.dialog_feed_shortage, activity, dialog, 0, Gravity.CENTER)

        val iv_dialog_close = inflate.findViewById<ImageView>(R.id.iv_dialog_close)
        val tv_free_get = inflate.findViewById<TextView>(R.id.tv_free_get)
        //广告
        val adLayout = inflate?.findViewById<FrameLayout>(R.id.layout_feed_ad)
        // The ad slot key differs from the one used by showgetReward and showHappyGet, which share
        // "get_reward_dialog_dialog".
        AdUtils.showFeedAd(activity, "feed_enough", adLayout!!)
        iv_dialog_close.setOnClickListener(View.OnClickListener { v ->
            if (dialog != null) {
                dialog.dismiss()
            }
        })
        tv_free_get.setOnClickListener(View.OnClickListener { v ->
            if (dialog != null) {
                dialog.dismiss()
            }
            listener.onClick(v)
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        if (activity.isFinishing) return
        dialog.show()
    }


    /**
     * getnum is shown with a unit suffix, for example 3 becomes "3斤". listener may be null, and
     * then the claim button only dismisses.
     */
    public fun showHappyGet(
        activity: Activity,
        getnum: Int,
        listener: View.OnClickListener?
    ) {
        val dialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val inflate =
            showBottomDialog(R.layout.dialog_happy_get, activity, dialog, 0, Gravity.CENTER)


        //获得斤数
        val tv_get_num = inflate.findViewById<TextView>(R.id.tv_get_num)
        //立即获得
        val tv_happy_get = inflate.findViewById<TextView>(R.id.tv_happy_get)
        //关闭按钮
        val iv_dialog_close = inflate.findViewById<ImageView>(R.id.iv_dialog_close)

        //广告
        val adLayout = inflate?.findViewById<FrameLayout>(R.id.layout_feed_ad)
        AdUtils.showFeedAd(activity, "get_reward_dialog_dialog", adLayout!!)
        tv_get_num.text = getnum.toString() + "斤"
        iv_dialog_close.setOnClickListener(View.OnClickListener { v ->
            if (dialog != null) {
                dialog.dismiss()
            }
        })
        // Here the listener runs before the dismissal, and a null listener is skipped.
        tv_happy_get.setOnClickListener(View.OnClickListener { v ->
            if (listener != null) {
                listener.onClick(v)
            }
            if (dialog != null) {
                dialog.dismiss()
            }
        })

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        if (activity.isFinishing) return
        dialog.show()
    }

    /**
     * 倒计时
     */
    fun countDown(time: Long, textView: TextView, img_close: ImageView) {
        // The timer is kept in a local var that the anonymous object captures, so onFinish can
        // reach the same instance to cancel and clear it.
        var countDownTimer: CountDownTimer? = null
         // The tick interval is 1000 ms, but onTick does nothing. Only the end of time matters.
         // For example, 3000 gives one change after about 3 seconds.
         countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            // Runs on the thread that started the timer, normally the main thread here, which is
            // why it can touch the views directly.
            override fun onFinish() {
               countDownTimer?.cancel()
                countDownTimer = null
                textView.isEnabled = true
                textView.visibility=View.VISIBLE
                img_close.visibility=View.VISIBLE
            }

        }
        countDownTimer?.start()
    }

    //按钮缩放动画
    fun View.addClickScale(scale: Float = 0.9f, duration: Long = 150L) {
        // Press shrinks the view to scale, 0.9 by default, over duration ms. Release or cancel
        // animates it back to 1.
        this.setOnTouchListener { v, event ->
            when (event.action) {
                android.view.MotionEvent.ACTION_DOWN -> {
                    v.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
                }

                android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
                }
            }
            // Passing the event on to the view's own onTouchEvent and returning its result keeps
            // normal click handling, so click listeners still fire.
            this.onTouchEvent(event)
        }
    }

}
