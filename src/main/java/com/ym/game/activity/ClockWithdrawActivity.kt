/*
 * Screen that shows a pull-to-refresh list of ClockData rows under a header row, and acts as the
 * view half of ClockWithdrawContract. init creates the presenter, wires the refresh gesture and
 * the RecyclerView, then requests the list. The presenter pushes rows, header values and the
 * refreshing state back through the View methods. Tapping a row asks the presenter to withdraw
 * using that row's id.
 */
package com.ym.game.activity

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ym.game.adapter.ClockWithdrawAdapter
import com.ym.game.contract.ClockWithdrawContract
import com.ym.game.presenter.ClockWithdrawPresenter
import com.ym.library.listener.OnRecycleItemClickListener
import com.ym.library.module.ClockData
import com.ym.library.utils.StatusBarUtils
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.base.BaseActivity
import com.ym.wdxz.R

class ClockWithdrawActivity : BaseActivity(), ClockWithdrawContract.View,
    OnRecycleItemClickListener<ClockData> {

    private var mAdapter: ClockWithdrawAdapter? = null
    private var mPresenter : ClockWithdrawContract.Presenter? = null

    override fun before() {
        super.before()
        StatusBarUtils.transportStatus(this, AppliContext.get().resources.getColor(R.color.color_dc9334))
    }

    override fun init() {
        findViewById<Toolbar>(R.id.id_activity_clock_withdraw_toolbar)?.setNavigationOnClickListener {
            finish()
        }

        // The presenter must exist before the refresh listener can fire and before the initial
        // fetch at the end of init.
        mPresenter = ClockWithdrawPresenter(this)

        findViewById<SwipeRefreshLayout>(R.id.id_activity_clock_withdraw_refresh)?.setOnRefreshListener {
            mPresenter?.getClockWithdrawList()
        }

        findViewById<RecyclerView>(R.id.id_activity_clock_withdraw_list)?.layoutManager = LinearLayoutManager(this)
        // This activity is passed in; it is both a Context and the OnRecycleItemClickListener
        // whose onItemClick handles row taps.
        mAdapter = ClockWithdrawAdapter(this)
        findViewById<RecyclerView>(R.id.id_activity_clock_withdraw_list)?.adapter = mAdapter

        mPresenter?.getClockWithdrawList()
    }

    override fun setClockWithdrawListData(data: List<ClockData>) {
        // Clearing before appending makes each load replace the rows, so repeated refreshes do not
        // duplicate them.
        mAdapter?.clear()
        mAdapter?.appendToList(data)
        mAdapter?.notifyDataSetChanged()
    }

    override fun setRefreshing(show: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.id_activity_clock_withdraw_refresh)?.isRefreshing = show
    }

    override fun setClockWithdrawHeadData(clockNum:String, currentNum:String, targetNum:String) {
        mAdapter?.setHeadData(clockNum,currentNum,targetNum)
        // Only position 0 is redrawn, because the header values are shown in the adapter's first
        // item.
        mAdapter?.notifyItemChanged(0)
    }

    override fun refresh() {
        // Re-runs the same fetch that the pull-to-refresh gesture and init trigger.
        mPresenter?.getClockWithdrawList()
    }

    override fun onItemClick(view: View, position: Int, data: ClockData) {
        mPresenter?.withdraw(data.id)
    }

    override fun layoutID()= R.layout.activity_clock_withdraw
}
