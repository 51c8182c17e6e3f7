/*
 * Shows a check-in withdrawal list with one header row at adapter position 0, followed by one row
 * for each ClockData in mList, so every list index is the adapter position minus one. getItemCount
 * and getItemViewType add and mark the header, onCreateViewHolder picks a layout by view type, and
 * onBindViewHolder fills either holder. The header reads three strings stored by setHeadData. A
 * tap on a row's button reaches the constructor's listener only when the row's status is 2; any
 * other status gets a toast.
 */
package com.ym.game.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ym.library.base.BaseRecyclerAdapter
import com.ym.library.listener.OnRecycleItemClickListener
import com.ym.library.module.ClockData
import com.ym.library.utils.Utils
import com.ym.modulecommon.AppliContext
import com.ym.wdxz.R

class ClockWithdrawAdapter(private val mListener:OnRecycleItemClickListener<ClockData>) :
    BaseRecyclerAdapter<ClockData, RecyclerView.ViewHolder>() {
    /**
     * Header values are kept as strings. Empty by default, they bind as 0 on the header progress
     * bar.
     */
    private var clockNum:String=""
    private var currentNum:String=""
    private var targetNum:String=""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 10086 is the view type that getItemViewType returns for position 0. Every other type
        // gets the content layout.
        return if (viewType==10086){
            //head
            val head=LayoutInflater.from(parent.context).inflate(R.layout.item_clock_withdraw_head,parent,false)
             ClockWithdrawHeadHolder(head)
        }else{
            val content=LayoutInflater.from(parent.context).inflate(R.layout.item_clock_withdraw_content,parent,false)
             ClockWithdrawContentHolder(content)
          }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ClockWithdrawContentHolder){
            // Subtract one to skip the header, so adapter position 1 reads mList[0].
            val data=mList.get(position-1)
            holder.mCoinView.text= "${data.cashStr}元"
            holder.mTitleView.text=data.title
            holder.mProgressTextView.text = "${data.currentNum}/${data.needClockNum}"
            // Set max before progress so the new progress is not clamped to a recycled holder's
            // previous max.
            holder.mProgress.max=data.needClockNum
            holder.mProgress.progress=data.currentNum.toInt()
            if (data.status==1){
                holder.mDescView.text="已提现"
            }else{
                // Remaining days are needClockNum minus currentNum. For example, 7 needed and 5
                // done shows 2 days left, while zero or less counts as completed.
                if (data.needClockNum-data.currentNum<=0){
                    holder.mDescView.text="已完成，可提现"
                }else{
                    holder.mDescView.text=Html.fromHtml("还差 "+" <font color=\"#FD780D\">"+(data.needClockNum-data.currentNum) + "天</font> 可提现 " +
                            "<font color=\"#F5382E\">" +data.cashStr+"元" +"</font>")
                }
            }
        }else if (holder is ClockWithdrawHeadHolder){
            holder.mTitleView.text=Html.fromHtml("已连续打卡 <font color=\"#F5382E\">"+clockNum+"</font> 天")
            // toIntOrNull falls back to 0, so an empty or non-numeric string gives an empty bar
            // instead of an exception.
            holder.mProgressBar.max=targetNum.toIntOrNull()?:0
            holder.mProgressBar.progress=currentNum.toIntOrNull()?:0
            // ProgressBar clamps progress to max, so target 5 with current 7 still counts as done.
            // Target 5 with current 3 reports 2 remaining.
            if (holder.mProgressBar.max-holder.mProgressBar.progress==0){
                holder.mProgressTipsView.text="今日已打卡"
            }else{
                holder.mProgressTipsView.text="还需要看${holder.mProgressBar.max-holder.mProgressBar.progress}个视频"
            }
            holder.mProgressTextView.text=currentNum+"/"+targetNum
        }
    }
    override fun getItemViewType(position: Int): Int {
        return if (position==0){
            10086
        }else{
            super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int {
        // One extra slot for the header, so an empty mList still shows the header.
        return mList.size+1
    }

    /**
     * This only stores the values. Nothing changes on screen until position 0 is bound again, so
     * the adapter has to be notified afterwards.
     */
    fun setHeadData(clockNum:String,currentNum:String,targetNum:String){
        this.clockNum=clockNum
        this.currentNum=currentNum
        this.targetNum=targetNum
    }

    inner class ClockWithdrawContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mCoinView:TextView=itemView.findViewById(R.id.id_item_clock_withdraw_content_coins)
        val mTitleView:TextView=itemView.findViewById(R.id.id_item_clock_withdraw_content_title)
        val mProgressTextView:TextView=itemView.findViewById(R.id.id_item_clock_withdraw_content_progress_text)
        val mProgress:ProgressBar=itemView.findViewById(R.id.id_item_clock_withdraw_content_progress)
        val mDescView:TextView=itemView.findViewById(R.id.id_item_clock_withdraw_content_desc)
        val mBtnView:TextView=itemView.findViewById(R.id.id_item_clock_withdraw_content_btn)

        init {
            mBtnView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Uses the same header offset as onBindViewHolder. The range check also drops
                    // an unbound position, where adapterPosition is -1.
                    val position=adapterPosition-1
                    if (position in mList.indices){
                        val data=mList.get(position)
                        if (data.status==2){
                            // The listener receives the list index, not the adapter position.
                            mListener.onItemClick(view!!,position,data)
                        }else{
                            Utils.showToast(AppliContext.get(),"还差 ${(data.needClockNum-data.currentNum)}天可提现")
                        }
                    }

                }
            })
        }
    }
    class ClockWithdrawHeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTitleView:TextView=itemView.findViewById(R.id.id_item_clock_withdraw_head_title)
        val mProgressBar:ProgressBar=itemView.findViewById(R.id.id_item_clock_withdraw_head_progress)
        val mProgressTipsView:TextView=itemView.findViewById(R.id.id_item_clock_withdraw_head_progress_tips)
        val mProgressTextView:TextView=itemView.findViewById(R.id.id_item_clock_withdraw_head_progress_text)
    }
}
