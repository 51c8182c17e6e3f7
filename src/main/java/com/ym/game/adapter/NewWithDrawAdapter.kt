/*
 * Binds NewWithDrawEntity rows. Each row shows a cash amount, a completeNum/targetNum progress
 * bar, a button image chosen by status and an optional HTML description. Tapping the button calls
 * duihuan, which sends the item id through GameApiClient and shows the server's reason or error as
 * a toast. On success it also broadcasts RX_WITH_DRAW_LIST through RxBusUtil. The file also
 * declares addClickScale, a View extension for a press-down scale effect, and initShotAnim, which
 * starts an endless pulse on an ImageView held in the top-level animatorSet.
 */
package com.ym.game.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ym.library.base.BaseRecyclerAdapter
import com.ym.library.module.ExchangeEntity
import com.ym.library.module.NewWithDrawEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers
import com.ym.library.rxbus.RxBusConstant
import com.ym.library.rxbus.RxBusUtil
import com.ym.library.utils.EventUtils
import com.ym.library.utils.Utils
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.base.NoDoubleClickListener
import com.ym.wdxz.R

class NewWithDrawAdapter(content: Activity) : BaseRecyclerAdapter<NewWithDrawEntity, NewWithDrawAdapter.ViewHolder>() {

    /**
     * Used as the context for the toasts in duihuan's callbacks.
     */
    private var mContext: Activity = content

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var bean = mList[position]
        holder.item_cash?.setText(bean.cashStr + bean.unit)
        // Max is set before progress so the progress is not clamped to a recycled row's old max.
        holder.item_progress?.setMax(bean.targetNum)
        holder.item_progress?.setProgress(bean.completeNum)
        holder.item_jindu?.setText("${bean.completeNum}/${bean.targetNum}")
        // Status 1 and status 3 each get their own image. Every other status, unknown ones
        // included, gets the default button.
        if (bean.status == 1) {
            holder.item_duihuan?.setImageResource(R.mipmap.icon_bg_already_with_draw)
        } else if (bean.status == 3) {
            holder.item_duihuan?.setImageResource(R.mipmap.icon_shen_he)
        } else {
            holder.item_duihuan?.setImageResource(R.mipmap.icon_btn_with_draw)
        }
        // Each bind sets a new touch listener and a new click listener, replacing those left from
        // the holder's previous row.
        holder.item_duihuan?.addClickScale()
        holder.item_duihuan?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // bean is captured at bind time. Its type must be non-null here, since !! throws
                // otherwise.
                duihuan(bean.id, bean.type!!, bean.cashStr)
            }
        })
        // With an empty or null desc, the text view keeps whatever it already showed.
        if (!TextUtils.isEmpty(bean.desc)) {
            holder.item_chazhi?.setText(Html.fromHtml(bean.desc))
        }
    }

    /*兑换*/
    public fun duihuan(id: Int, type: Int, jine: String) {
        GameApiClient.getGameApi().sellAnimalWd(id)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<ExchangeEntity>() {
                    override fun onSuccess(result: ExchangeEntity?) {
                        // RX_WITH_DRAW_LIST is broadcast on every successful response, even when
                        // result.status is not 1.
                        RxBusUtil.getDefault().send(RxBusConstant.RX_WITH_DRAW_LIST)
                        Utils.showToast(mContext, result?.reason)
                        // The analytics event name includes the id, so each item gets its own
                        // event, such as withdraw_chicken_3.
                        if (result?.status == 1)
                            EventUtils.onEvent("withdraw_chicken_${id}", "完成提现任务${id}只鸡")
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        // Concatenating with an empty string turns a null errorMsg into the text
                        // "null" instead of failing.
                        Utils.showToast(mContext, "" + errorMsg)
                    }
                })
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewWithDrawAdapter.ViewHolder {
        // Inflates with the application context from AppliContext, not parent.context.
        return ViewHolder(
            LayoutInflater.from(AppliContext.get())
                .inflate(R.layout.item_with_draw, parent, false)
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item_cash: TextView? = null
        var item_jindu: TextView? = null
        var item_chazhi: TextView? = null
        var item_progress: ProgressBar? = null
        var item_duihuan: ImageView? = null

        init {
            item_chazhi = itemView.findViewById(R.id.id_tv_chazhi)
            item_jindu = itemView.findViewById(R.id.id_tv_jindu)
            item_cash = itemView.findViewById(R.id.id_tv_cash)
            item_duihuan = itemView.findViewById(R.id.id_img_duihuan)
            item_progress = itemView.findViewById(R.id.progess_with_draw_item)
        }
    }
}

//添加点击缩放动画
fun View.addClickScale(scale: Float = 0.9f, duration: Long = 150): Unit {
    // Replaces any touch listener already on the view. Down shrinks the view to scale over
    // duration ms, where 0.9 means 90%. Up and cancel animate it back to 1, and move does nothing.
    this.setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN ->
                this.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
            MotionEvent.ACTION_MOVE -> {
            }
            MotionEvent.ACTION_UP ->
                this.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
            MotionEvent.ACTION_CANCEL ->
                this.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
        }
        // Passing the event on to onTouchEvent keeps normal click handling, and its return value
        // becomes the listener's result.
        this.onTouchEvent(event)
    }
}

/**
 * Top-level and shared across the file. Each initShotAnim call replaces it.
 */
var animatorSet: AnimatorSet? = null


private fun initShotAnim(iv: ImageView) {
    animatorSet = AnimatorSet()

    // Each axis goes from 1 to 0.8 and back to 1.
    val objectAnimatorX = ObjectAnimator.ofFloat(iv, "scaleX", 1f, 0.8f, 1f)

    val objectAnimatorY = ObjectAnimator.ofFloat(iv, "scaleY", 1f, 0.8f, 1f)

    //循环执行
    objectAnimatorX.setRepeatCount(ObjectAnimator.INFINITE);
    // ObjectAnimator.INFINITE loops the 1 → 0.8 → 1 pulse until it is cancelled.
    objectAnimatorY.setRepeatCount(ObjectAnimator.INFINITE);

    // with runs both axes together. The set's 600 ms duration applies to each child, so one full
    // pulse takes 600 ms.
    animatorSet?.play(objectAnimatorX)?.with(objectAnimatorY)
    animatorSet?.duration = 600
    animatorSet?.start()
}
