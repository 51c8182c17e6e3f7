/*
 * Binds welfare task entities into list rows. Each row shows the title, the description, a reward
 * text, a background chosen by render style, an optional mark image loaded with Glide, and a
 * status image. The status layout of every bound row gets a repeating animator: a sway when
 * buttonSway is 1, otherwise one that holds rotation at 0. Each animator is stored on its view's
 * tag and in two lists, so the next bind of that view ends it and clearAnimation cancels all of
 * them. Taps on the status image and on the whole row reach the listener with the bound position
 * and entity.
 */
package com.ym.game.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ym.library.base.BaseRecyclerAdapter
import com.ym.library.listener.OnRecycleItemClickListener
import com.ym.library.module.NewsEntity
import com.ym.library.utils.Utils
import com.ym.wdxz.R

/**
 * The activity is kept in mContext for inflation and for Glide. It must be non-null whenever a
 * bound row has a mark image, because the bind forces it with !!.
 */
class WelfareTaskAdpater(content: Activity?, private val listener: OnRecycleItemClickListener<NewsEntity>) : BaseRecyclerAdapter<NewsEntity, WelfareTaskAdpater.WelfareTaskHolder>() {
    private var mContext: Activity? = null
    /**
     * These lists hold every animator started by startAnimator or resetAnimator, and the view each
     * one runs on. Both lists are emptied only by clearAnimation.
     */
    private val animatorList: MutableList<ObjectAnimator> = ArrayList()
    private val viewList: MutableList<View> = ArrayList()

    init {
        mContext = content
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: WelfareTaskHolder, position: Int) {
        // An empty list skips the whole bind, so the holder keeps whatever it showed before.
        if (mList.size > 0) {
            val entity = mList[position]
            holder.tvTitle.text = entity.title
            holder.tvSubtitle.text = entity.description
            // A reward range needs both ends. For example, a start of 10 and an end of 50 give
            // "+10~50". Otherwise the flat coin count is shown, so 20 coins give "+20".
            if (entity?.awardRangeStart != null && entity?.awardRangeEnd != null) {
                holder.tvCount.text = ("+" + entity?.awardRangeStart + "~" + entity?.awardRangeEnd)
            } else {
                holder.tvCount.text = ("+" + entity.coins)
            }
            // Styles 2 and 3 share the highlighted background. Every other value, including null,
            // gets the white one.
            if (entity?.adRenderStyle != null && entity?.adRenderStyle == 3) {
                holder.layoutBg.setBackgroundResource(R.mipmap.icon_bg_fuli_item)
            } else if (entity?.adRenderStyle != null && entity?.adRenderStyle == 2) {
                holder.layoutBg.setBackgroundResource(R.mipmap.icon_bg_fuli_item)
            } else {
                holder.layoutBg.setBackgroundResource(R.mipmap.icon_bg_fuli_item_white)
            }
            // Only a buttonSway of exactly 1 starts the sway. Null or any other value installs the
            // rest animator, which also ends a sway left over from a recycled row.
            if (entity?.buttonSway != null && entity?.buttonSway == 1) {
                startAnimator(holder.layoutStatus)
            } else {
                resetAnimator(holder.layoutStatus)
            }
            // A null or empty mark image hides the view. Anything else shows it and lets Glide
            // load it.
            if (entity?.adMarkImage == null || "" == entity?.adMarkImage) {
                if (holder.ivTitle != null) holder.ivTitle.setVisibility(View.GONE)
            } else {
                if (holder.ivTitle != null) holder.ivTitle.setVisibility(View.VISIBLE)
                Glide.with(mContext!!).load(entity?.adMarkImage).into(holder.ivTitle)
            }
            // A new listener is set on each bind and captures that bind's position. The callback
            // fires only when Utils.isFastClick() returns true, while the row click below has no
            // such check.
            holder.ivStatus.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (Utils.isFastClick()) {
                        listener.onItemClick(view, position, mList[position])
                    }
                }
            })
            if (holder.itemView != null) {
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        listener.onItemClick(view, position, mList[position])
                    }
                })
            }
            // Status picks the button image. A value other than 0, 1 or 2 sets nothing, so a
            // reused holder keeps its earlier image.
            when (entity.status) {
                0 -> {
                    if (entity?.adRenderStyle != null && entity?.adRenderStyle == 3) {
                        holder.ivStatus.setImageResource(R.drawable.icon_item_welfare_task_complete)
                    } else {
                        holder.ivStatus.setImageResource(R.drawable.icon_item_welfare_task_complete)
                    }
                }
                1 -> {
                    // This runs after the buttonSway step, so a status-1 row always ends with the
                    // rest-rotation animator in place of any sway.
                    resetAnimator(holder.layoutStatus)
                    holder.ivStatus.setImageResource(R.drawable.icon_item_welfare_task_receiveed)
                }
                2 -> holder.ivStatus.setImageResource(R.drawable.icon_item_welfare_task_receive)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelfareTaskHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout params are resolved.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_welfare_task, parent, false)
        return WelfareTaskHolder(view)
    }

    /**
     * Looks up each child view once per holder, so binds do not repeat findViewById. Each cast
     * assumes the layout defines that id with that view type.
     */
    inner class WelfareTaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView
        val tvSubtitle: TextView
        val tvCount: TextView
        val tvStatus: TextView
        val ivStatus: ImageView
        val ivTitle: ImageView
        val layoutBg: RelativeLayout
        val layoutStatus: RelativeLayout

        init {
            layoutBg = itemView.findViewById<View>(R.id.layout_welfare_item_bg) as RelativeLayout
            tvTitle = itemView.findViewById<View>(R.id.tv_welfare_item_title) as TextView
            tvSubtitle = itemView.findViewById<View>(R.id.tv_welfare_item_subtitle) as TextView
            tvCount = itemView.findViewById<View>(R.id.tv_welfare_item_count) as TextView
            tvStatus = itemView.findViewById<View>(R.id.tv_welfare_item_status) as TextView
            ivStatus = itemView.findViewById<View>(R.id.iv_welfare_item_status) as ImageView
            ivTitle = itemView.findViewById<View>(R.id.iv_welfare_item_title) as ImageView
            layoutStatus = itemView.findViewById<View>(R.id.layout_welfare_item_status) as RelativeLayout
        }
    }

    // Short sway followed by a pause, repeated forever
    private fun startAnimator(view: View) {
        // Nine keyframes sit evenly across the animation fraction, each step 1/8 of it. The swing
        // 0→8→-8→0 uses three steps. The last five hold at 0. At 1000 ms that is about 375 ms of
        // sway and 625 ms of rest, before interpolation. The view's previous animator is ended
        // first, so one runs per view.
        (view.tag as? ObjectAnimator)?.let { it.end(); animatorList.remove(it); viewList.remove(view) }
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(
            view, View.ROTATION, 0f, 8f, -8f, 0f, 0f, 0f, 0f, 0f, 0f)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.setDuration(1000).start()
        // Kept so clearAnimation can cancel it, and on the view so that the next start ends it.
        animatorList.add(animator)
        viewList.add(view)
        view.tag = animator
    }

    // Keeps the view at rest rotation
    private fun resetAnimator(view: View) {
        // Repeating 0→0 holds rotation at 0 while it runs, in place of the view's previous animator.
        (view.tag as? ObjectAnimator)?.let { it.end(); animatorList.remove(it); viewList.remove(view) }
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 0f)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.setDuration(1000).start()
        animatorList.add(animator)
        viewList.add(view)
        view.tag = animator
    }

    /**
     * Cancels every recorded animator, then clears each recorded view's animation and empties both
     * lists. View tags still point at the cancelled animators. A later startAnimator or
     * resetAnimator ends that animator and finds nothing to remove from the lists.
     */
    fun clearAnimation() {
        if (animatorList.size > 0) {
            for (animator in animatorList) {
                animator?.cancel()
            }
            animatorList.clear()
        }
        if (viewList.size > 0) {
            for (view in viewList) {
                view?.clearAnimation()
            }
            viewList.clear()
        }
    }
}
