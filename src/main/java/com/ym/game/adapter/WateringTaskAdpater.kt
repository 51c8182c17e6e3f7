/*
 * Binds NewsEntity tasks to rows that show a title, a reward text, progress and a status button,
 * and the button's image and click action follow entity.status (0, 1 or 2). Each bind gives the
 * button a repeating rotation ObjectAnimator: a swing or a still one. The animator is kept in
 * animatorList, viewList and the view's tag, so the next bind can end it, and clearAnimation()
 * cancels the rest. A status-2 click calls getDripTaskReceive, which sends completeTask,
 * broadcasts a water-drop update and shows the award dialog. One isClick flag locks every row's
 * button for a second after each click.
 */
package com.ym.game.adapter

import android.animation.ObjectAnimator
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ym.game.view.MainDialog
import com.ym.library.base.BaseRecyclerAdapter
import com.ym.library.listener.OnRecycleItemClickListener
import com.ym.library.module.NewsEntity
import com.ym.library.module.TaskCompleteEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers
import com.ym.library.rxbus.RxBusConstant
import com.ym.library.rxbus.RxBusUtil
import com.ym.library.utils.EventUtils
import com.ym.library.utils.LogUtils
import com.ym.library.utils.Utils
import com.ym.wdxz.R

class WateringTaskAdpater(
    content: Activity?,
    type: Int,
    private val listener: OnRecycleItemClickListener<NewsEntity>
) : BaseRecyclerAdapter<NewsEntity, WateringTaskAdpater.WateringTaskHolder>() {
    /**
     * Shared by all rows, so a click on one row blocks clicks on every row until the delayed reset
     * runs.
     */
    private var isClick: Boolean = false
    /**
     * Set from the constructor in init and handed to getDripTaskReceive on each status-2 click.
     */
    private var type: Int = -1
    /**
     * Glide is given mContext!!, so it must be non-null whenever a row with an icon_url binds.
     */
    private var mContext: Activity?
    private val animatorList = mutableListOf<ObjectAnimator>()
    /**
     * Every bind adds an infinitely repeating animator and its view to these lists, and ends and
     * drops the one of the view's previous bind (kept in the view's tag); the rest keep running
     * until clearAnimation() cancels them.
     */
    private val viewList = mutableListOf<View>()

    init {
        mContext = content
        this.type = type
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The click listener built here reads mList[position] when it is tapped, so it uses this
     * bind's position against the list as it is at that moment.
     */
    override fun onBindViewHolder(holder: WateringTaskHolder, position: Int) {
        if (mList.size > 0) {
            val entity = mList[position]
            holder.tvTitle.text = entity.title
            // Both range ends are needed: start 10 and end 50 give "+10~50", and otherwise coins
            // 30 gives "+30".
            if (entity.awardRangeStart != null && entity.awardRangeEnd != null) {
                holder.tvCount.text = "+${entity.awardRangeStart}" + "~" + "${entity.awardRangeEnd}"
            } else {
                holder.tvCount.text = "+${entity.coins}"
            }
            if (entity.icon_url != null) {
                Glide.with(mContext!!).load(entity.icon_url).into(holder.img_icon)
            }
            (holder.ivStatus.tag as? ObjectAnimator)?.let { it.end(); animatorList.remove(it); viewList.remove(holder.ivStatus) }
            // The button swings only when buttonSway is 1 and the reward is not yet claimed
            // (status 1). Every other case, a null buttonSway included, gets resetAnimator's still
            // animator, which also fills the tag for the next bind.
            if (entity.buttonSway != null) {
                if (entity.buttonSway == 1 && entity.status != 1) {
                    this.startAnimator(holder.ivStatus)
                } else {
                    this.resetAnimator(holder.ivStatus)
                }
            } else {
                this.resetAnimator(holder.ivStatus)
            }

            // A non-empty description hides the bar and appends the count to the title, so "Watch"
            // with 2 of 5 becomes "Watch (2/5)". An empty or null description shows the bar, and
            // then awardLimit and current_nums must be non-null because of the !! calls.
            if (!TextUtils.isEmpty(entity.description)) {
                holder.llprogesbg.visibility = View.GONE
                holder.tvTitle.text = entity.title + " (" + entity.current_nums + "/" + entity.awardLimit + ")"
            } else {
                holder.llprogesbg.visibility = View.VISIBLE
                holder.btnProgess.max = entity.awardLimit!!
                holder.btnProgess.progress = entity.current_nums!!
                holder.tvProgess.text = "${entity.current_nums}/${entity.awardLimit}"
            }

            // The touch listener added here returns view.onTouchEvent, so the click listener below
            // still receives taps.
            addClickScale(holder.ivStatus)
            holder.ivStatus.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (!isClick) {
                        isClick = true
                        // Status 0 logs an event and hands the row to the listener, 1 shows a
                        // toast, and 2 logs events and claims the reward. Any other value only
                        // takes the lock.
                        when (entity.status) {
                            0 -> {
                                EventUtils.onEvent(
                                    "renwu_go_click_" + mList[position].sid,
                                    "金币任务去完成点击"
                                )
                                listener.onItemClick(view, position, mList[position])
                            }
                            1 ->                                 // 已领取
                                Utils.showToast(mContext, "您已经领过了哦~")
                            2 -> {
                                // opentype 1 adds a shared total event before the per-task event.
                                if (mList[position].opentype == 1) {
                                    EventUtils.onEvent(
                                        "renwu_done_click_total"
                                    )
                                }
                                EventUtils.onEvent(
                                    "renwu_done_click_" + mList[position].sid,
                                    "金币任务领取点击"
                                )
                                getDripTaskReceive(type, entity.sid)
                            }
                        }
                        // The lock is released after 1000 ms whether or not the claim request has
                        // finished.
                        view.postDelayed(
                            { isClick = false },
                            1000
                        )
                    }
                }
            })
            // For any other status, the image set by the view's previous bind stays.
            when (entity.status) {
                0 -> holder.ivStatus.setImageResource(R.mipmap.icon_to_finish)
                1 -> holder.ivStatus.setImageResource(R.mipmap.icon_received)
                2 -> holder.ivStatus.setImageResource(R.mipmap.icon_go_receive)
            }

            // Every row is 76 dp high. The last row gets a 20 dp bottom margin and the others get
            // 8 dp.
            val param = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                Utils.dip2px(76)
            )
            if (position == mList.size - 1) {
                param.setMargins(0, 0, 0, Utils.dip2px(20.0f))
            } else {
                param.setMargins(0, 0, 0, Utils.dip2px(8.0f))
            }
            holder.rlbg.layoutParams = param

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WateringTaskHolder {
        // attachToRoot is false because RecyclerView adds the item view itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_collar_feed, parent, false)
        return WateringTaskHolder(view)
    }

    /**
     * Each view is looked up once here and reused on every bind of this holder.
     */
    inner class WateringTaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView =
            itemView.findViewById<View>(R.id.tv_watering_item_title) as TextView
        val llnum: LinearLayout =
            itemView.findViewById<View>(R.id.id_ll_right) as LinearLayout
        val btnProgess: ProgressBar =
            itemView.findViewById<View>(R.id.progess_watering_item) as ProgressBar
        val tvProgess: TextView =
            itemView.findViewById<View>(R.id.tv_watering_item_progess) as TextView
        val tvCount: TextView =
            itemView.findViewById<View>(R.id.tv_watering_item_count) as TextView
        val ivStatus: ImageView =
            itemView.findViewById<View>(R.id.tv_watering_item_status) as ImageView
        val imgcoin: ImageView =
            itemView.findViewById<View>(R.id.img_icon_item) as ImageView
        val llprogesbg: RelativeLayout =
            itemView.findViewById<View>(R.id.layout_watering_progress) as RelativeLayout
        val rlbg: RelativeLayout =
            itemView.findViewById<View>(R.id.ll_one) as RelativeLayout
        val img_icon: ImageView =
            itemView.findViewById<View>(R.id.img_icon) as ImageView
    }

    /**
     * 点击浇水任务完成的跳转奖励领取接口
     */
    fun getDripTaskReceive(type: Int, sid: Int) {
        // The request is sent with "daily_task" and sid. observableIO2Main runs it off the main
        // thread and delivers the callbacks on the main thread, where the dialog can be shown.
        GameApiClient.getGameApi().completeTask("daily_task", sid)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<TaskCompleteEntity?>() {
                override fun onSuccess(result: TaskCompleteEntity?) {

                    // RX_MAIN_WATER_DROP_UPDATE is sent on every success, even when the result is null.
                    RxBusUtil.getDefault().send(RxBusConstant.RX_MAIN_WATER_DROP_UPDATE)
                    // The dialog needs mContext to be an Activity and awardNum to be non-null.
                    if (result != null) {
                        LogUtils.i("WaterTaskAdpater", "任务奖励领取" + result)
                        MainDialog.showHappyGet(mContext as Activity, result.awardNum!!, null)
                    }

                }

                // Nothing is shown on failure and no RxBus event is sent.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {

                }
            })
    }

    private fun startAnimator(view: View) {
        // Nine keyframes split each 1000 ms cycle into eight equal steps: 0 to 8 to -8 to 0
        // degrees takes the first three, and the button rests at 0 for the other five, so it
        // swings once per second.
        val animator = ObjectAnimator.ofFloat(
            view,
            View.ROTATION,
            0f,
            8f,
            -8f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f
        )
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.setDuration(1000).start()
        animatorList.add(animator)
        viewList.add(view)
        view.tag = animator
    }

    /**
     * A 0-to-0 animator keeps the rotation at 0 but is stored like a swing, so the next bind's tag
     * lookup and clearAnimation() handle both cases the same way.
     */
    private fun resetAnimator(view: View) {
        val animator = ObjectAnimator.ofFloat(
            view,
            View.ROTATION,
            0f,
            0f
        )
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.setDuration(1000).start()
        animatorList.add(animator)
        viewList.add(view)
        view.tag = animator
    }

    /**
     * cancel() stops each rotation where it is, possibly mid-swing. View.clearAnimation() then
     * runs on each tracked view before both lists are emptied.
     */
    fun clearAnimation(){
        if (animatorList.size>0){
            for (animator in animatorList){
                animator.cancel()
            }
            animatorList.clear()
        }
        if (viewList.size>0){
            for (view in viewList){
                view.clearAnimation()
            }
            viewList.clear()
        }
    }

    /**
     * Pressing scales the view to 0.9 over 150 ms, and release or cancel scales it back to 1. Each
     * call replaces any earlier touch listener on the view.
     */
    fun addClickScale(
        view: View,
        scale: Float = 0.9f,
        duration: Long = 150L
    ) {
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // 按下：放大或缩小
                        view.animate()
                            .scaleX(scale)
                            .scaleY(scale)
                            .setDuration(duration)
                            .start()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // 松开：恢复原大小
                        view.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(duration)
                            .start()
                    }
                }
                // Passing the event on keeps the view's normal press and click handling.
                return view.onTouchEvent(event)
            }
        })
    }

}
