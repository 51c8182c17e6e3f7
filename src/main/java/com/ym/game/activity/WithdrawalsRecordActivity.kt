/*
 * Shows the user's withdrawal record. init builds a presenter and requests the data, then sets up
 * the list, and the presenter answers through updataSuccess, which either fills the adapter or
 * switches to an empty-state text. Page visits are reported to MobclickAgent on resume and pause.
 */
package com.ym.game.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.umeng.analytics.MobclickAgent
import com.ym.game.adapter.WithdrawalsRecordAdapter
import com.ym.library.module.WithdrawEntity
import com.ym.library.net.MyBaseActivity
import com.ym.library.utils.StatusBarUtil
import com.ym.userinfo.module.contract.WithdrawalsRecordContract
import com.ym.userinfo.module.presenter.WithdrawalsRecordPresenter
import com.ym.wdxz.R
import kotlinx.android.synthetic.main.activity_withdrawals_record.*

/**
 * @Desc 红包提现记录
 */
class WithdrawalsRecordActivity : MyBaseActivity(), WithdrawalsRecordContract.View {

    private var mPresenter: WithdrawalsRecordPresenter? = null
    private var adapter: WithdrawalsRecordAdapter? = null

    override fun before() {
        super.before()
        // Makes the status bar transparent in before(), the step that comes ahead of init.
        StatusBarUtil.transportStatus(this, resources.getColor(R.color.transparent))
    }

    override fun init() {
        mPresenter = WithdrawalsRecordPresenter(this)
        mPresenter?.requestWithdrawalsRecord()
        iv_welfare_close.setOnClickListener { finish() }
        adapter = WithdrawalsRecordAdapter(this)
        recycler_record.layoutManager = LinearLayoutManager(this)
        recycler_record.adapter = adapter
    }

    override fun updataSuccess(datas: MutableList<WithdrawEntity>) {
        // A non-empty reply replaces the whole list; an empty reply hides the list and shows the
        // no-history text instead.
        if (datas.isNotEmpty()) {
            recycler_record.visibility = View.VISIBLE
            adapter?.clear()
            adapter?.appendToList(datas)
            adapter?.notifyDataSetChanged()
        } else {
            //无数据页面
            tv_record_no_history.visibility = View.VISIBLE
            recycler_record.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with MobclickAgent.onPause in onPause so each visit is counted as one page
        // session.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun layoutID(): Int {
        return R.layout.activity_withdrawals_record
    }
}
