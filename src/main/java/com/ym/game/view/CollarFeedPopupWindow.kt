/*
 * Shows a full-screen popup with a seven-column sign-in grid and a task list, both filled by
 * CollarFeedPresenter through the contract View callbacks. The public init must be called first:
 * it stores the context and listener, stops for a null or finishing Activity, registers on RxBus,
 * builds the view, starts the sign-in and daily-task queries and then shows the window. Each
 * result replaces the matching adapter's contents, and a bus event runs the task query again. Task
 * taps are routed by status, opentype and appmodel_id to closing the popup, a reward ad or a jump.
 * dismiss reports to the listener and unregisters from the bus, undoing what init registered.
 */
package com.ym.game.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ym.game.adapter.SigninDropsAdapter
import com.ym.game.adapter.WateringTaskAdpater
import com.ym.game.contract.CollarFeedContract
import com.ym.game.listener.IDialogViewCloseCallback
import com.ym.game.presenter.CollarFeedPresenter
import com.ym.game.utils.RecyclerViewSpacesItemDecoration
import com.ym.library.listener.IAdVideoListener
import com.ym.library.listener.OnRecycleItemClickListener
import com.ym.library.module.NewsEntity
import com.ym.library.module.SinginEntity
import com.ym.library.module.TaskListEntity
import com.ym.library.module.WateringTaskEntity
import com.ym.library.rxbus.RxBusConstant
import com.ym.library.rxbus.RxBusUtil
import com.ym.library.rxbus.Subscribe
import com.ym.library.rxbus.ThreadMode
import com.ym.library.utils.AdUtils
import com.ym.library.utils.EventUtils
import com.ym.library.utils.JumpUtils
import com.ym.wdxz.R

/**
 * 签到与果园任务列表弹窗
 */
class CollarFeedPopupWindow : PopupWindow(), CollarFeedContract.View, OnRecycleItemClickListener<NewsEntity> {
    private var singinDropsAdapter: SigninDropsAdapter? = null
    private var wateringTaskAdpater: WateringTaskAdpater? = null
    private var view: View? = null
    private var tvPopupSigninDrops: TextView? = null
    var tv_tomAwardNum: TextView? = null
    private var mPresenter: CollarFeedPresenter? = null
    private var mListener: IDialogViewCloseCallback? = null
    private var mContext: Activity? = null
    fun init(mContext: Activity?, mListener: IDialogViewCloseCallback) {
        this.mListener = mListener
        this.mContext = mContext
        // Listener and context are stored before this check, so they are kept even when init stops
        // here without registering or showing anything.
        if (null == mContext) return
        if (mContext.isFinishing) return
        // Unregistering happens only in dismiss, so the window keeps getting bus refreshes until
        // it is dismissed.
        RxBusUtil.getDefault().register(this)
        mPresenter = CollarFeedPresenter(this)
        val inflater = LayoutInflater.from(mContext)
        view = inflater.inflate(R.layout.layout_popup_collar_feed, null)
        EventUtils.onEvent("renwu_show", "领饲料弹窗曝光")
        // Calls the private init(View?) overload, which sets the content view and size and so has
        // to run before showAtLocation.
        this.init(view)
        initView()
        // initView has already created the adapters that these query callbacks fill.
        mPresenter?.getOrchardSignTask()//查询签到接口
        mPresenter?.getRrchardDailyTask()//查询果园任务列表接口
        showAtLocation(view, Gravity.CENTER, -1, -1)
    }

    private fun initView() {
        tvPopupSigninDrops = view?.findViewById(R.id.tv_popup_signin_drops)
        tv_tomAwardNum = view?.findViewById(R.id.id_tv_reward_coin)
        val recyclerSigninDrops: RecyclerView? = view?.findViewById(R.id.recycler_popup_signin_drops)
        val recyclerPopupWatering: RecyclerView? = view?.findViewById(R.id.recycler_popup_watering)
        view?.findViewById<ImageView>(R.id.iv_popup_close)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dismiss()
                    }
                })
        singinDropsAdapter = SigninDropsAdapter(mContext)
        // Seven columns, so items wrap every seven: the eighth item starts a second row.
        recyclerSigninDrops?.layoutManager = GridLayoutManager(mContext, 7)
        // Per-side spacing keyed by side name and read by RecyclerViewSpacesItemDecoration; only
        // left and right gaps are non-zero here.
        val map =hashMapOf<String, Int>()
        map["top_decoration"] = 0// 上下左右对应的 decoration
        map["bottom_decoration"] = 0
        map["left_decoration"] = 8
        map["right_decoration"] = 8

        recyclerSigninDrops?.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        recyclerSigninDrops?.adapter = singinDropsAdapter

        // Passing this as the click listener sends task taps to onItemClick.
        wateringTaskAdpater = WateringTaskAdpater(mContext, 1, this)
        recyclerPopupWatering?.adapter = wateringTaskAdpater
    }
    /**
     * Runs on the main thread whenever this bus code is posted while the window is registered.
     */
    @Subscribe(code = RxBusConstant.RX_MAIN_WATER_DROP_UPDATE, threadMode = ThreadMode.MAIN)
    fun updateList() {
        mPresenter?.getRrchardDailyTask() //更新任务列表
    }
    /**
     * 每日任务列表返回数据
     */
    override fun rchardDailyTaskResult(datas: MutableList<WateringTaskEntity>) {}

    /**
     * 签到task列表返回数据
     */
    override fun rchardSignTaskResult(data: SinginEntity) {
       // Clear, append and notify together replace the whole grid rather than merging into it.
       singinDropsAdapter?.clear()
        singinDropsAdapter?.appendToList(data.signInfoList)
        singinDropsAdapter?.notifyDataSetChanged()
        // The award number is padded with one space on each side, so 5 shows as " 5 ".
        tv_tomAwardNum?.text = " " + data.tomAwardNum + " "

        // With isPop 1 the reward dialog opens, an event tagged with the running total is logged
        // (totalSignNum 3 gives "checkDay_3"), and bus code 10002 is posted for other subscribers.
        if (data.isPop == 1) {
            EventUtils.onEvent("checkDay_" + data.totalSignNum, "签到" +data.totalSignNum + "天")
            MainDialog.showHappyGet(mContext as Activity,data.awardNum,null)
            RxBusUtil.getDefault().send(10002)
        }
    }
    /**
     * 任务列表返回数据
     */
    override fun taskListResult(result: TaskListEntity?) {
        wateringTaskAdpater?.clear()
        wateringTaskAdpater?.appendToList(result?.userTask)
        wateringTaskAdpater?.notifyDataSetChanged()
    }

    /**
     * 任务列表点击事件
     */
    override fun onItemClick(view: View, position: Int, data: NewsEntity) {
        // Only tasks with status 0 react; taps on tasks with any other status do nothing.
        if (data.status==0) {
            // For opentype 7, ids 63 to 66 all close the popup, and 66 also opens the welfare
            // screen; other ids do nothing.
            if (data.opentype == 7) {
                if (data.appmodel_id == 65) {
                    dismiss()
                } else if (data.appmodel_id == 63) {
                    dismiss()
                } else if (data.appmodel_id == 64) {
                    dismiss()
                } else if (data.appmodel_id == 66) {
                    dismiss()
                    JumpUtils.jumpWelfareActivity()
                }
            } else if (data.opentype == 1) {
                // The popup stays open so that the adapter can claim the reward when the ad
                // closes.
                showAd(data.sid)
                EventUtils.onEvent("renwu_undone_click_total")
            } else if (data.opentype == 2) {
                dismiss()
                JumpUtils.adJump(data, mContext as Activity)
            }
        }
    }

    /**
     * 播放视频广告
     * sId:任务sid
     * */
    fun showAd( sId: Int) {
        // On close, the adapter is asked to claim the reward for this task's sid; onError is
        // empty, so a failed ad claims nothing.
        AdUtils.playRewardAd(mContext as Activity, "home_task", object : IAdVideoListener {
            override fun onAdClose() {
                wateringTaskAdpater?.getDripTaskReceive(1, sId)
            }

            override fun onError(errorMsg: String?) {

            }
        })
    }


    override fun dismiss() {
        // The listener is told first, and unregistering comes last, so no later bus refresh
        // reaches the closed window.
        mListener?.onCloseViewSuccess(true)
        super.dismiss()
        RxBusUtil.getDefault().unregister(this)

    }

    /**
     * Sets up the window as a full-screen, focusable overlay that closes when the user taps above
     * the content panel.
     */
    private fun init(view: View?) {
        setOutsideTouchable(true)
        view?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // The panel's top is read on every touch, so it follows the current layout.
                val height = view?.findViewById<RelativeLayout>(R.id.layout_drops_root)?.top
                val y: Int? = event?.y?.toInt()
                if (event?.action == MotionEvent.ACTION_UP) {
                    // Dismisses on release above the panel: if layout_drops_root's top is 400,
                    // lifting at y 300 closes the popup and lifting at y 500 does not.
                    if (y != null && height != null && y < height) {
                        dismiss()
                    }
                }
                // Returning true consumes every touch on the backdrop, including those that don't
                // dismiss.
                return true
            }
        })

        setContentView(view)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setFocusable(true)
        // ARGB 0xA0000000, a translucent black backdrop behind the panel.
        setBackgroundDrawable(ColorDrawable(-0x60000000))
        setAnimationStyle(R.style.main_photo_anim)
        // Turning clipping off lets the window extend past the screen bounds.
        setClippingEnabled(false)
    }


}
