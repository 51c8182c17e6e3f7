/*
 * Shows withdrawal records as read-only rows of title, time, amount and status, with no click
 * handling. The amount is formatted without trailing zeros, and the status text is rendered from
 * HTML.
 */
package com.ym.game.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ym.library.base.BaseRecyclerAdapter
import com.ym.library.module.WithdrawEntity
import com.ym.wdxz.R

class WithdrawalsRecordAdapter(private val context: Context?) : BaseRecyclerAdapter<WithdrawEntity, WithdrawalsRecordAdapter.RecordViewHodler>() {
    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHodler {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_withdrawals_record, parent, false)
        return RecordViewHodler(view)
    }

    override fun onBindViewHolder(holder: RecordViewHodler, position: Int) {
        val entity = mList.get(position)
        holder.tvTitle.text = entity.title
        holder.tvTime.text = entity.time
        // The amount is turned into a BigDecimal before trailing zeros are stripped. For example,
        // 12.50 shows as "12.5元". The plain string keeps whole amounts out of exponent form: 100
        // strips to 1E+2, but toPlainString turns it back into "100元".
        holder.tvMoney.setText("" + entity.wdAmount?.toBigDecimal()?.stripTrailingZeros()?.toPlainString() + "元")
        // result is parsed as HTML, so markup in it styles the status text.
        holder.tvStatus.text = Html.fromHtml(entity.result)
    }

    class RecordViewHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView
        var tvTime: TextView
        var tvMoney: TextView
        var tvStatus: TextView

        init {
            tvTitle = itemView.findViewById(R.id.tv_record_title)
            tvTime = itemView.findViewById(R.id.tv_record_time)
            tvMoney = itemView.findViewById(R.id.tv_record_money)
            tvStatus = itemView.findViewById(R.id.tv_record_status)
        }
    }
}
