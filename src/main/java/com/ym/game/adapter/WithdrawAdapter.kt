/*
 * Binds withdrawal amount options into list rows. Each row shows the amount and its unit, a corner
 * badge chosen by type, and a background that reflects used or selected state. The selected row is
 * held in mSelectPosition, which the host reads and writes through selectPosition and clears with
 * setSelectPosition. Row taps only reach the listener, so changing the selection and refreshing
 * the rows is left to the caller.
 */
package com.ym.game.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ym.library.base.BaseRecyclerAdapter
import com.ym.library.listener.OnRecycleItemClickListener
import com.ym.library.module.WithdrawEntity
import com.ym.wdxz.R

class WithdrawAdapter(private val context: Context?, private var listener: OnRecycleItemClickListener<WithdrawEntity>?) : BaseRecyclerAdapter<WithdrawEntity, WithdrawAdapter.WithdrawViewHodler>() {
    /**
     * The value -1 means nothing is selected. No adapter position is negative, so no row matches
     * it.
     */
    private var mSelectPosition = -1

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithdrawViewHodler {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_user_withdraw, parent, false)
        return WithdrawViewHodler(view)
    }

    override fun onBindViewHolder(holder: WithdrawViewHodler, position: Int) {
        if (mList.size > 0) {
            // The amount and unit are joined with no space. For example, a cashStr of "10" with a
            // unit of "元" gives "10元".
            holder.tvText.text = ("" + mList.get(position).cashStr + "" + mList.get(position).unit)
            val entity = mList.get(position)
            // A used option shows the used badge as an image and a fixed background. It ignores
            // the type badge and the selection state.
            if (entity.ifUse == 1) {    // 已提现
                holder.ivNewerOnly.visibility = View.VISIBLE
                holder.ivNewerOnly.setImageResource(R.drawable.icon_item_yitixian)
                holder.layoutRoot.setBackgroundResource(R.drawable.shape_user_item_fbffe6_r6_bg)
                holder.tvText.setTextColor(Color.parseColor("#999999"))
            } else {
                // The used badge is an image over the type badge, so a reused cell drops it first.
                holder.ivNewerOnly.setImageDrawable(null)
                // Types 2, 4, 10 and 11 each get their own badge background. Any other type except
                // 3 leaves the badge visible with whatever background it already had.
                if (entity.type == 3) { // 隐藏角标
                    holder.ivNewerOnly.visibility = View.GONE
                } else {
                    holder.ivNewerOnly.visibility = View.VISIBLE
                    when (entity.type) {
                        2 -> holder.ivNewerOnly.setBackgroundResource(R.drawable.icon_daka_jiaobiao)
                        4 -> holder.ivNewerOnly.setBackgroundResource(R.drawable.icon_fuli_jiaobiao)
                        10 -> holder.ivNewerOnly.setBackgroundResource(R.drawable.icon_meimeng_jiaobiao)
                        11 -> holder.ivNewerOnly.setBackgroundResource(R.drawable.icon_guaka_jiaobiao)
                        3 -> holder.ivNewerOnly.visibility = View.GONE
                    }
                }
                // Only unused rows can show the selected background.
                if (position == mSelectPosition) {
                    holder.layoutRoot.setBackgroundResource(R.drawable.icon_fragment_withdraw_selected)
                } else {
                    holder.layoutRoot.setBackgroundResource(R.drawable.icon_fragment_withdraw_select)
                }
            }
        }
        // This runs even when the list is empty. With a null listener a tap does nothing, and the
        // position comes from this bind.
        holder.itemView.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener?.onItemClick(v, position, mList.get(position))
                }
            }
        )
    }

    /**
     * Clears the selection back to -1. It takes no position.
     */
    fun setSelectPosition() {
        this.mSelectPosition = -1
    }

    var selectPosition: Int
        get() = mSelectPosition
        set(pos) { mSelectPosition = pos }

    class WithdrawViewHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvText: TextView
        var ivNewerOnly: ImageView
        var layoutRoot: RelativeLayout

        init {
            tvText = itemView.findViewById(R.id.tv_adapter_item_text)
            ivNewerOnly = itemView.findViewById(R.id.iv_adapter_item_tip_newer_only)
            layoutRoot = itemView.findViewById(R.id.layout_adapter_item_root)
        }
    }
}
