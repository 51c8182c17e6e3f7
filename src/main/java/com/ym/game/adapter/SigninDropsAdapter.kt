/*
 * Binds sign-in day entries held in the base adapter's mList to item_sign rows. Each row shows a
 * day label built from the entity id, then one of two looks chosen by status: status 1 gets the
 * claimed text and collected background, and every other status gets the award amount and the
 * uncollected background.
 */
package com.ym.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ym.library.base.BaseRecyclerAdapter
import com.ym.library.module.SinginEntity
import com.ym.wdxz.R

/**
 * 签到adapter
 */
class SigninDropsAdapter(content: Context?) : BaseRecyclerAdapter<SinginEntity.SignInfoListEntity, SigninDropsAdapter.SigninDropsHolder>() {


    /**
     * Only onCreateViewHolder reads this, to get the LayoutInflater.
     */
    private var mContext : Context? = content

    /**
     * 条目个数
     * @return Int
     */
    override fun getItemCount(): Int {
        // The count comes straight from mList, the list kept by BaseRecyclerAdapter.
        return mList.size
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(holder: SigninDropsHolder, position: Int) {
        if (mList.size > 0) {
            val entity = mList[position]
            holder.tvDay.text =
                "第" + entity.id + "天"
            // For example, status 1 shows the claimed label, while status 0 with awardNum 5 shows
            // "+5斤".
            if (entity.status == 1) {
                holder.tvStatus.text = "已领"
                holder.layoutRoot.setBackgroundResource(R.mipmap.icon_collect_bg)
            } else {
                holder.tvStatus.text = "+" + entity.awardNum + "斤"
                holder.layoutRoot.setBackgroundResource(R.mipmap.icon_no_collect_bg)
            }
        }
    }

    /**
     * 创建view
     */
    override fun onCreateViewHolder(parent: ViewGroup,viewType : Int): SigninDropsHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_sign, parent, false)
        return SigninDropsHolder(view)
    }

    /**
     * 复用holder
     */
    inner class SigninDropsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The three views are looked up once per holder, so a rebind does not search the row
         * again.
         */
        val layoutRoot: RelativeLayout = itemView.findViewById(R.id.rl_root)
        val tvDay: TextView = itemView.findViewById(R.id.tv_item_signin_day)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_item_signin_status)



    }
}
