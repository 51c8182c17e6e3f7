/*
 * Binds each news item from the base adapter's list into a row showing its title, a reward count,
 * a status badge and an image. Tapping a row opens the news web page unless the item is completed.
 * The reward count and image URL are single adapter-wide values set through the setters. Every row
 * shares them, and they take effect for rows bound after they are set.
 */
package com.ym.modulecommon.news.adapter

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ym.admodule.R
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.base.BaseRecyclerAdapter
import com.ym.modulecommon.news.entity.AdNewsHomeEntity
import com.ym.modulecommon.utils.AdJumpUtils

class AdNewsHomeAdapter(activity: Activity) : BaseRecyclerAdapter<AdNewsHomeEntity.News, AdNewsHomeAdapter.ViewViewHolder>() {
    private var activity: Activity = activity
    /**
     * Defaults to 1, so rows show "x1" until setAwardNum is called.
     */
    private var awardNum: Int = 1
    /**
     * Empty means every row shows the bundled placeholder image.
     */
    private var imgUrl: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ad_news_home, parent, false)
        return ViewViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewViewHolder, position: Int) {
        // Skips binding entirely when the list is empty.
        if (mList.size > 0) {
            val data = mList[position]
            holder.mTitle.text = data.title
            // The same count goes on every row; for example, awardNum 5 renders "x5".
            holder.mAwardNum.text = "x$awardNum"
            // 0去完成，1进行中，2已完成
            when (data?.status) {
                0 -> {
                    holder.mStatus.text = "去完成"
                    holder.mStatus.setTextColor(Color.parseColor("#E9373A"))
                    holder.mStatus.setBackgroundResource(R.drawable.shape_e9373a_r12_2)
                }

                1 -> {
                    holder.mStatus.text = "进行中"
                    holder.mStatus.setTextColor(Color.parseColor("#FFFFFF"))
                    holder.mStatus.setBackgroundResource(R.drawable.shape_e9373a_r12)
                }

                2 -> {
                    holder.mStatus.text = "已完成"
                    holder.mStatus.setTextColor(Color.parseColor("#7A7C7D"))
                    holder.mStatus.setBackgroundResource(R.drawable.shape_c5c6c7_r12)
                }
            }
            // Glide loads the image only when the URL is non-empty and contains "http". Anything
            // else shows the placeholder, and a failed load falls back to that same drawable.
            if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("http")) {
                Glide.with(AppliContext.get()).load(imgUrl).error(R.drawable.icon_ad_news_home_fu_big)
                    .into(holder.mImg)
            } else {
                holder.mImg.setImageResource(R.drawable.icon_ad_news_home_fu_big)
            }
            // The listener is reassigned on each bind so it captures this position's data.
            // Completed items (status 2) ignore taps, and a null URL or id is passed through as
            // is.
            holder.itemView?.setOnClickListener {
                if (data?.status != 2) {
                    AdJumpUtils.jumpAdNewsWebActivity(activity, data?.newsUrl, data?.id)
                }
            }
        }
    }

    /**
     * Stores the value without refreshing, so already-bound rows keep their old text.
     */
    fun setAwardNum(awardNum: Int) {
        this.awardNum = awardNum
    }

    /**
     * Stores the URL without refreshing; it is checked for "http" at bind time.
     */
    fun setImgUrl(imgUrl: String) {
        this.imgUrl = imgUrl
    }

    /**
     * Looks up the four child views once per inflated row so rebinding does not search again.
     */
    class ViewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImg: ImageView = itemView.findViewById(R.id.id_item_news_home_fu_img)
        val mAwardNum: TextView = itemView.findViewById(R.id.id_item_news_home_num)
        val mTitle: TextView = itemView.findViewById(R.id.id_item_news_home_title)
        val mStatus: TextView = itemView.findViewById(R.id.id_item_news_home_status)
    }
}
