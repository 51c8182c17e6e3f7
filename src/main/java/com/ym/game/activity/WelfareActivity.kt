/*
 * Runs the welfare screen: a presenter loads a diamond-progress record and a task list, and its
 * callbacks fill the progress bar, the box or red-packet reward view and the task adapter. Tapping
 * a task either opens its target or, for video tasks, asks the presenter for a cooldown;
 * taskTimeCd then starts a reward ad, and closing that ad reports the task. Claim results trigger
 * fresh loads, and coming back from a pause reloads both lists. The box's swing animator is kept
 * in the view's tag so clearAnimation can end it before a new state is drawn or when the screen is
 * destroyed.
 */
package com.ym.game.activity

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.ym.game.adapter.WelfareDiamondAdapter
import com.ym.game.adapter.WelfareTaskAdpater
import com.ym.game.contract.WelfareContract
import com.ym.game.presenter.WelfarePresenter
import com.ym.library.listener.IAdVideoListener
import com.ym.library.listener.OnRecycleItemClickListener
import com.ym.library.module.DiamondEntity
import com.ym.library.module.ExchangeEntity
import com.ym.library.module.FlyBoxEntity
import com.ym.library.module.NewsEntity
import com.ym.library.module.TaskCompleteEntity
import com.ym.library.module.TaskListEntity
import com.ym.library.net.MyBaseActivity
import com.ym.library.utils.AdUtils
import com.ym.library.utils.EventUtils
import com.ym.library.utils.JumpUtils
import com.ym.library.utils.Utils
import com.ym.wdxz.R
import kotlinx.android.synthetic.main.activity_welfare.*

/**
 * @Desc 福利页面
 */
class WelfareActivity : MyBaseActivity(), WelfareContract.View, OnRecycleItemClickListener<NewsEntity> {

    // Created in init; until then every presenter call through the safe call does nothing.
    private var mPresenter: WelfarePresenter? = null
    private val mDiamonList = mutableListOf<DiamondEntity>()
    private var diamonAdapter: WelfareDiamondAdapter? = null
    // Latest record from diamondListResult; the box click reads coins and max from it and does
    // nothing while it is null.
    private var mDiamondEntity: DiamondEntity? = null
    private var taskAdapter: WelfareTaskAdpater? = null
    // Tap debounce: the first tap sets it, and a postDelayed clears it after 1000 ms, so taps in
    // between are ignored.
    private var isClick: Boolean = false
    private var mData: NewsEntity? = null
    // Set in onPause so that onResume reloads only after a real pause, not on the first resume
    // after init.
    private var isPause: Boolean = false
    // Sid of the video task waiting for the cooldown reply; taskTimeCd plays the ad only while
    // this is non-null and non-zero.
    private var mSid: Int? = 0

    override fun init() {
        EventUtils.onEvent("fuli_show")
        mPresenter = WelfarePresenter(this)
        //关闭页面
        iv_welfare_close?.setOnClickListener { finish() }
        //福利任务宝箱领取点击事件
        iv_welfare_reward_box?.setOnClickListener {
            EventUtils.onEvent("welfare_task_reward_box_click")
            if (mDiamondEntity?.coins != null && mDiamondEntity?.max != null) {
                // Example: coins 8 and max 10 fail this check, so the toast asks for 10 diamonds
                // and says 2 are still missing.
                if (mDiamondEntity?.coins!! >= mDiamondEntity?.max!!) {
                    mPresenter?.getWelfareTaskBox()
                } else {
                    val differ = mDiamondEntity?.max!! - mDiamondEntity?.coins!!
                    Utils.showToast(this, "需要钻石" + mDiamondEntity?.max + "颗，还差" + differ + "颗，快去做任务领钻石吧")
                }
            }
        }
        //福利任务红包领取点击事件
        iv_welfare_reward_red_pg?.setOnClickListener {
            EventUtils.onEvent("welfare_task_reward_red_package_click")
            mPresenter?.getWelfareTaskCash()
        }
        // The adapter is attached before the first request so that taskListResult has a list to
        // fill.
        initAdapter()
        request()
    }

    private fun request() {
        mPresenter?.getDiamondList()
        mPresenter?.getTaskList()
    }

    private fun initAdapter() {
        taskAdapter = WelfareTaskAdpater(this, this)
        recycler_welfare_task.layoutManager = LinearLayoutManager(this)
        recycler_welfare_task?.adapter = taskAdapter
    }

    override fun onItemClick(view: View, position: Int, data: NewsEntity) {
        mData = data
        if (!isClick) {
            isClick = true
            // Status 0 starts the task, 1 only shows an "already claimed" toast, and 2 claims the
            // reward through getTaskReceiveList; any other status only sets the debounce.
            when (data.status) {
                0 -> {
                    EventUtils.onEvent("fuli_go_click_" + data?.sid)
                    // Opentype 1 takes the video route: the sid is kept and the cooldown is
                    // checked first instead of jumping straight to the target.
                    if (data?.opentype == 1) {
                        data?.sid
                        mSid = data?.sid
                        mPresenter?.getADShowTimer()
                        EventUtils.onEvent("welfare_task_undone_click_total")
                    } else {
                        JumpUtils.adJump(data, this)
                    }
                }
                1 -> Utils.showToast(this, "已领取")
                2 -> {//任务完成去领取
                    if (data.opentype == 1) {
                        EventUtils.onEvent("welfare_task_done_click_total")
                    }
                    EventUtils.onEvent("fuli_done_click_" + data?.sid)
                    mPresenter?.getTaskReceiveList(data.sid)
                }
            }
            // Runs for every branch, so the lock is always released one second after the tap.
            view.postDelayed({ isClick = false }, 1000)
        }

    }

    /**
     * @param result 钻石结果
     */
    override fun diamondListResult(result: DiamondEntity?) {
        // A null result keeps the previous progress and reward state on screen.
        if (null != result) {
            mDiamondEntity = result
            mDiamonList.clear()
            tv_welfare_diamond_progress?.text = "" + result?.coins + "/" + result?.max
            // Falls back to a max of 10 and a progress of 0 when the record lacks these values.
            progess_watering_bar?.max = result?.max ?: 10
            progess_watering_bar?.progress = result?.coins ?: 0
            // A display of 1 selects box mode; any other value, null included, selects red-packet
            // mode.
            if (result?.display != null && result?.display == 1) {
                tv_welfare_diamond_conut?.text = "集齐" + result?.max + "颗钻石可开宝箱"
                //显示宝箱，隐藏红包
                iv_welfare_reward_red_pg?.visibility = View.GONE
                iv_welfare_reward_box?.visibility = View.VISIBLE
                // Removes any scale animation and ends the swing left from an earlier result before
                // the new state is applied.
                clearAnimation()

                // Full progress shows the open box with an endless swing: 9 keyframes over 2000 ms
                // give 250 ms steps, so the box swings during the first 750 ms and rests for the
                // remaining 1250 ms.
                if (result?.coins != null && result?.max != null && result?.coins!!>=result?.max!!){
                    iv_welfare_reward_box?.setImageResource(R.drawable.icon_welfare_box_open)
                    val rotationAnim = ObjectAnimator.ofFloat(iv_welfare_reward_box, "rotation", 0f, 30f, -25f, 0f, 0f, 0f, 0f, 0f, 0f)
                    rotationAnim.repeatCount = ObjectAnimator.INFINITE
                    rotationAnim.setDuration(2000).start()
                    // Stored on the view so that clearAnimation and onDestroy can end this
                    // animator later.
                    iv_welfare_reward_box?.tag = rotationAnim
                }else{
                    //宝箱动画
                    iv_welfare_reward_box?.setAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_anim))
                    iv_welfare_reward_box?.setImageResource(R.drawable.icon_welfare_box_close)
                }
            } else {
                //显示红包，隐藏宝箱
                iv_welfare_reward_red_pg?.visibility = View.VISIBLE
                iv_welfare_reward_box?.visibility = View.GONE
                tv_welfare_diamond_conut?.text = "集齐" + result?.max + "颗钻石可提现"

                // Red-packet mode always gets the scale animation; clearAnimation removes it on
                // the next result.
                iv_welfare_reward_red_pg?.setAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_anim))
            }
        }
    }

    /**
     * @param result 任务列表
     */
    override fun taskListResult(result: TaskListEntity?) {
        // Replaces the whole task list rather than merging with the old rows.
        if (null != result) {
            taskAdapter?.clear()
            taskAdapter?.appendToList(result.userTask!!)
            taskAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * @param result 任务领取
     */
    override fun taskReceiveListResult(result: TaskCompleteEntity?) {
        //刷新页面
        request()
        // The reload starts even when the result is null, and before the toast is shown.
        if (null != result) {
            EventUtils.onEvent("welfare_task_receive_dialog_show")
            Utils.showToast(this, result.msg)
        }
    }

    /**
     * @param result 金币列表
     */
    override fun taskCashResult(result: List<FlyBoxEntity>?) {
        // Only a non-empty reward list refreshes the diamond progress; the task list is not
        // reloaded here.
        if (null != result && !result.isNullOrEmpty()) {
            mPresenter?.getDiamondList()
        }
    }

    /**
     * @param result 福利任务 现金领取
     */
    override fun welfareTaskCashResult(result: ExchangeEntity?) {
        if (null != result) {
            mPresenter?.getDiamondList()
            Utils.showToast(this, result.reason)
        }
    }

    /**
     * @param time 接口间隔时间
     */
    override fun taskTimeCd(time: Int?) {
        // Only a zero cooldown with a stored sid plays the ad; otherwise the toast shows the wait,
        // for example a time of 5 reads "5秒后再来吧".
        if (time != null && time == 0 && mSid != null && mSid != 0) {//跳转广告
            showAd(mSid!!)
        } else {
            Utils.showToast(this, "手速太快啦，" + time + "秒后再来吧")
        }
    }

    /**
     * 播放激励广告，关闭后上报任务
     */
    fun showAd(sId: Int) {
        // The sid is captured when the ad starts and reported only when the ad closes; onError has
        // an empty body, so a failed ad reports nothing.
        AdUtils.playRewardAd(this,
            "welfare_task",
            object : IAdVideoListener {
                override fun onAdClose() {
                    mPresenter?.getWelfareVideoReport(sId)
                }

                override fun onError(error: String?) {
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Reloads the progress and the tasks that may have changed while another screen was in
        // front, such as after an ad or a task jump.
        if (isPause) {
            request()
            isPause = false
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    private fun clearAnimation() {
        (iv_welfare_reward_box?.tag as? ObjectAnimator)?.end()
        iv_welfare_reward_box?.clearAnimation()
        iv_welfare_reward_red_pg?.clearAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also stops any animations running in the task adapter.
        clearAnimation()
        taskAdapter?.clearAnimation()
    }

    override fun layoutID(): Int {
        return R.layout.activity_welfare
    }

}
