/*
 * Shows a row of diamond steps. Each step is gray unless its show is 1, and a dotted line follows
 * every step except the last. The last item is a box that shows open and swings once coins reach
 * max, or shows closed otherwise. Only that item gets a click listener, which passes the item to
 * the listener when coins reach max and shows a "not enough diamonds" toast otherwise.
 */
package com.ym.game.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ym.library.base.BaseRecyclerAdapter
import com.ym.library.listener.OnRecycleItemClickListener
import com.ym.library.module.DiamondEntity
import com.ym.library.utils.Utils
import com.ym.wdxz.R

class WelfareDiamondAdapter(
        content: Context?,
        private val listener: OnRecycleItemClickListener<DiamondEntity>
) : BaseRecyclerAdapter<DiamondEntity, WelfareDiamondAdapter.ViewHolder>() {
    /**
     * Used for inflating rows and for the toast, and may be null.
     */
    private var mContext: Context?

    init {
        mContext = content
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mList.size > 0) {
            val entity = mList[position]
            // The swing of this view's previous bind is ended first: clearAnimation does not stop an
            // ObjectAnimator.
            (holder.ivStatus.tag as? ObjectAnimator)?.end()
            if (entity.show != 1) {
                holder.ivStatus.setImageResource(R.drawable.icon_item_welfare_diamond_gray)
            } else {
                holder.ivStatus.setImageResource(R.drawable.icon_item_welfare_diamond)
            }
            // The last position always replaces the diamond image with a box image, and coins and
            // max must be non-null because of the !! calls.
            if (position == mList.size - 1) {
                if (entity.coins!! >= entity.max!!) {
                    holder.ivStatus.setImageResource(R.drawable.icon_welfare_box_open)
                    // Nine keyframes over 2000 ms: the swing 0 to 30 to -25 to 0 degrees takes
                    // three of the eight equal steps, and the box rests for the rest of each
                    // cycle.
                    val animator = ObjectAnimator.ofFloat(
                            holder.ivStatus,
                            View.ROTATION,
                            0f,
                            30f,
                            -25f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f
                    )
                    animator.repeatCount = ObjectAnimator.INFINITE
                    animator.setDuration(2000).start()
                    // The animator is stored in the tag so the next bind of this view can end it.
                    holder.ivStatus.tag = animator
                } else {
                    holder.ivStatus.clearAnimation()
                    holder.ivStatus.setImageResource(R.drawable.icon_welfare_box_close)
                }
                holder.ivDottedLine.visibility = View.GONE
                holder.itemView.setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(view: View) {
                                // The check runs again at tap time with the bound entity: coins 80
                                // with max 100 shows the toast, and 100 with max 100 calls the
                                // listener.
                                if (entity.coins!! >= entity.max!!) {
                                    listener.onItemClick(view, position, mList[position])
                                } else {
                                    Utils.showToast(mContext, "钻石不足")
                                }
                            }
                        }
                )
            } else {
                holder.ivDottedLine.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_welfare_diamond, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivStatus: ImageView =
                itemView.findViewById<View>(R.id.iv_item_diamond_status) as ImageView
        val ivDottedLine: ImageView =
                itemView.findViewById<View>(R.id.iv_item_dotted_line) as ImageView
    }
}
