/*
 * Shows acceleration task rows with a title, a reward range or coin count, a progress text, a
 * background style and a status button. A button click passes Utils.isFastClick and then branches
 * on status. Status 0 logs an event and hands the item to the constructor's listener, status 1
 * shows a toast, and status 2 claims the reward through completeTask, which leads to an RxBus
 * update and a reward dialog. Sway animators started while binding are kept in animatorList and
 * viewList and in each button's tag. clearAnimation cancels all of them and empties both lists.
 */
package com.ym.game.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

/**
 * 加速任务adapter
 */
class SpeedWaterTaskAdapter(content: Activity?, type: Int, listener: OnRecycleItemClickListener<NewsEntity>) : BaseRecyclerAdapter<NewsEntity, SpeedWaterTaskAdapter.WateringTaskHolder>() {
    /**
     * Assigned in init and used for inflation, the toast and the reward dialog.
     */
    private var mContext: Activity? = null
    private val listener: OnRecycleItemClickListener<NewsEntity>
    private var type = -1
    //存储列表动画的list
    private var animatorList: MutableList<ObjectAnimator> = ArrayList<ObjectAnimator>()
    /**
     * Entries are added together with animatorList in startAnimator and removed together with it
     * when a row is rebound.
     */
    private var viewList: MutableList<View?> = ArrayList<View?>()

    /**
     * 绑定数据
     */
    @SuppressLint("StringFormatInvalid", "SetTextI18n")
    override fun onBindViewHolder(holder: WateringTaskHolder, position: Int) {
        if (mList.size > 0) {
            val data: NewsEntity = mList[position]
            holder.tvTitle.setText(data.title)
            // The range is shown only when both bounds are non-null, so start 10 and end 50 give
            // "+10~50". Otherwise the coin count is shown followed by spaces.
            if (data?.awardRangeStart!=null && data?.awardRangeEnd!=null) {
                holder.tvCount.setText("+" + data?.awardRangeStart + "~" + data?.awardRangeEnd)
            } else {
                holder.tvCount.setText("+" + data.coins + "     ")
            }
            // A non-empty description replaces the progress text. Without one, current_nums 2 and
            // awardLimit 5 give "2/5".
            if (!TextUtils.isEmpty(data.description)) {
                holder.tvProgess.setText(data.description)
            } else {
                holder.tvProgess.setText(data.current_nums.toString() + "/" + data.awardLimit)
            }
            // Style 1 hides the lucky icon and style 3 shows it. Any other value, or null, changes
            // neither the background nor the icon, so a recycled row keeps what its last bind set.
            if (data?.adRenderStyle!=null && data?.adRenderStyle == 1){
                holder.rlbg.setBackgroundResource(R.drawable.withdraw_bg)
                holder.imglucky.visibility = View.GONE

            } else if (data?.adRenderStyle!=null && data?.adRenderStyle == 3){
                holder.rlbg.setBackgroundResource(R.drawable.icon_luck_task)
                holder.imglucky.visibility = View.VISIBLE
            }
            // The button sways only when buttonSway is 1 and the reward has not been claimed
            // (status 1). The sway of this view's previous bind is ended first: clearAnimation
            // does not stop an ObjectAnimator.
            (holder.ivStatus.tag as? ObjectAnimator)?.let { it.end(); animatorList.remove(it); viewList.remove(holder.ivStatus) }
            if (data?.buttonSway!=null && data?.buttonSway == 1 && (data == null || data?.status != 1)) {
                startAnimator(holder.ivStatus)
            } else {
                holder.ivStatus.clearAnimation()
            }
            // Sets the button's touch listener anew on each bind, which makes it shrink while
            // pressed.
            holder.ivStatus.addClickScale()
            // The listener captures this bind's data and position, and it is replaced on every
            // bind so a recycled row acts on its current item.
            holder.ivStatus.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (Utils.isFastClick()) {
                        // A status other than 0, 1 or 2 makes the click do nothing.
                        when (data.status) {
                            0 ->                            //0 去完成
                            {
                                EventUtils.onEvent("jiasu_renwu_undone_click_" + mList[position].sid,"加速剂任务去完成点击")
                                // The adapter takes no other step for an unfinished task; the
                                // listener decides what to open.
                                listener.onItemClick(view, position, mList[position])
                            }
                            1 ->                            //已领取
                                Utils.showToast(mContext, "您已经领过了哦~")
                            2 ->                            //未领取
                            {
                                // An item with opentype 1 logs the overall video event before the
                                // per-task event.
                                if (mList[position].opentype ==1 ){
                                    EventUtils.onEvent("jiasu_done_click_total", "加速剂任务视频领取点击")
                                }
                                EventUtils.onEvent("jiasu_done_click_" + mList[position].sid,"加速剂任务领取点击")
                                getDripTaskReceive(data.sid, data)
                            }
                        }
                    }
                }
            })
            // Statuses 0 and 1 share one icon and only 2 gets the receive icon. Other values leave
            // the image from the previous bind.
            when (data.status) {
                0 -> holder.ivStatus.setImageResource(R.mipmap.icon_main_popup_receiveed)
                1 -> holder.ivStatus.setImageResource(R.mipmap.icon_main_popup_receiveed)
                2 -> holder.ivStatus.setImageResource(R.mipmap.icon_main_popup_receive)
            }
            // New params are made on every bind so a recycled row's margin matches its new
            // position. In a 4-item list, position 3 gets a 20dp bottom margin and the rest get
            // 8dp.
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            if (position == mList.size - 1) {
                params.setMargins(0, 0, 0, Utils.dip2px(20f))
            } else {
                params.setMargins(0, 0, 0, Utils.dip2px(8f))
            }
            holder.layoutRoot.setLayoutParams(params)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType : Int): WateringTaskHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_get_water_task, parent, false)
        return WateringTaskHolder(view)
    }

    /**
     * Every view is resolved once when the holder is created, and binding only reads these fields.
     */
    inner class WateringTaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView
        val tvProgess: TextView
        val tvCount: TextView
        val ivStatus: ImageView
        val imgspeed: ImageView
        val layoutRoot: LinearLayout
        val rlbg : RelativeLayout
        val imglucky : ImageView

        init {
            tvTitle = itemView.findViewById(R.id.tv_watering_item_title)
            tvProgess = itemView.findViewById(R.id.tv_watering_item_progess)
            tvCount = itemView.findViewById(R.id.tv_watering_item_count)
            ivStatus = itemView.findViewById(R.id.tv_watering_item_status)
            imgspeed = itemView.findViewById(R.id.img_icon_item)
            layoutRoot = itemView.findViewById(R.id.layout_watering_root)
            rlbg = itemView.findViewById(R.id.ll_one)
            imglucky = itemView.findViewById(R.id.id_img_lucy)
        }
    }

    /**
     * 领取任务
     * @param sid 任务id
     */
    private fun getDripTaskReceive(sid: Int, data: NewsEntity) {
        // Claims reward sid under the "daily_task" type. RX_MAIN_WATER_DROP_UPDATE is sent on every success,
        // even with a null body. The dialog needs a non-null awardNum. Failures show nothing.
        GameApiClient.getGameApi().completeTask("daily_task", sid)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<TaskCompleteEntity?>() {
                public override fun onSuccess(taskCompleteEntity: TaskCompleteEntity?) {
                    RxBusUtil.getDefault().send(RxBusConstant.RX_MAIN_WATER_DROP_UPDATE)
                    if (taskCompleteEntity != null) {
                        LogUtils.i("WaterTaskAdpater", "任务奖励领取${taskCompleteEntity}")
                        // mContext is cast to Activity here.
                        MainDialog.showHappyGet(mContext as Activity, taskCompleteEntity.awardNum!!, null)
                    }
                }

                public override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
            })
    }


    /**
     * 启动按钮摇摇晃动画
     */
    private fun startAnimator(view: View?) {
        // The ten rotation values are spread evenly over 1000ms, which makes nine steps of about
        // 111ms. The sway 0→8→-8→0 takes the first three steps, about 333ms, and the button then
        // rests at 0 for about 667ms before the cycle repeats.
        val animator = ObjectAnimator.ofFloat(
            view, View.ROTATION, 0f, 8f, -8f, 0f, 0f, 0f, 0f, 0f, 0f
        )
        // The animator runs until it is ended on rebind or cancelled by clearAnimation.
        animator.repeatCount = ValueAnimator.INFINITE
        animator.setDuration(1000).start()
        // Each started animator and its view are kept here so clearAnimation can stop them, and
        // on the view so that its next bind ends it.
        animatorList.add(animator)
        viewList.add(view)
        view?.tag = animator
    }

    /**
     * Property initializers run first, so the null and -1 defaults above are overwritten here with
     * the constructor's values.
     */
    init {
        this.listener = listener
        mContext = content
        this.type = type
    }

    /**
     * cancel stops each animator at its current angle, whereas the rebind path calls end, which
     * jumps to the final value 0. The lists are cleared so later binds start tracking from empty.
     */
    fun clearAnimation() {
        if (animatorList.size > 0) {
            for (animator in animatorList) {
                if (animator != null) {
                    animator.cancel()
                }
            }
            animatorList.clear()
        }
        if (viewList.size > 0) {
            for (view in viewList) {
                if (view != null) {
                    view.clearAnimation()
                }
            }
            viewList.clear()
        }
    }

    /**
     * This member extension is visible only inside the adapter. A press scales the view to 0.9
     * over 150ms, and a release or cancel restores it to 1.
     */
    fun View.addClickScale(scale: Float = 0.9f, duration: Long = 150L) {
        this.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        this@addClickScale.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        this@addClickScale.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
                    }
                }
                // The touch is handed to the view's own onTouchEvent instead of being consumed, so
                // the click listener set after this still fires.
                return this@addClickScale.onTouchEvent(event)
            }
        })
    }

}
