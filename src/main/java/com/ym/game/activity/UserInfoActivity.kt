/*
 * Runs the withdrawal screen: it shows the coin balance, two three-column grids of withdrawal
 * amounts, a shared description panel for the chosen amount, and a withdraw button. init creates a
 * UserPresenter and asks it for the notice text and the withdrawal list, and the presenter answers
 * through the UserContract.View callbacks below. Each list response is split by type: type 2
 * entries go to the check-in grid and all others to the main grid. Picking an amount in one grid
 * clears the other grid's selection and shares one panel, and the button sends the chosen entry's
 * id to requestWxWithdraw. A successful withdrawal refetches the list, as does a swipe refresh.
 */
package com.ym.game.activity

import android.app.Dialog
import android.content.Intent
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.umeng.socialize.UMShareAPI
import com.ym.game.adapter.WithdrawAdapter
import com.ym.game.view.MainDialog
import com.ym.library.listener.OnRecycleItemClickListener
import com.ym.library.module.BaseWithdrawEntity
import com.ym.library.module.WithdrawEntity
import com.ym.library.rxbus.RxBusConstant
import com.ym.library.rxbus.Subscribe
import com.ym.library.rxbus.ThreadMode
import com.ym.library.utils.EventUtils
import com.ym.library.utils.FilterUtils
import com.ym.library.utils.JumpUtils
import com.ym.library.utils.SettingPreference
import com.ym.library.utils.StatusBarUtil
import com.ym.library.utils.Utils
import com.ym.modulecommon.base.BaseActivity
import com.ym.userinfo.module.contract.UserContract
import com.ym.userinfo.module.entity.LotteryEntity
import com.ym.userinfo.module.presenter.UserPresenter
import com.ym.wdxz.R
import com.ym.wdxz.UserInfoEntity
import kotlinx.android.synthetic.main.activity_user_info.*

/**
 * 用户信息
 */
class UserInfoActivity : BaseActivity(), View.OnClickListener, OnRecycleItemClickListener<WithdrawEntity>, UserContract.View {

    // Entry chosen in the main grid and sent by the withdraw button; it is set to null when a
    // usable check-in amount is chosen.
    private var mData: WithdrawEntity? = null
    // Entry chosen in the check-in grid; it is set to null when a usable main-grid amount is
    // chosen.
    private var mClockInData: WithdrawEntity? = null
    // Rebuilt on every list response from the entries whose type is not 2, then copied into
    // adapter.
    private val mAdapterList = mutableListOf<WithdrawEntity>()
    // Rebuilt on every list response from the type 2 entries, then copied into clockInAdapter.
    private val mClockInAdapterList = mutableListOf<WithdrawEntity>()
    private var userData: UserInfoEntity? = null
    private var mPresenter: UserPresenter? = null
    // Takes the cash of the last main-grid pick; it is read by the zero check in onClick and by
    // the success log.
    private var mWithdrawNum: Double? = 0.0
    private var adapter: WithdrawAdapter? = null
    private var clockInAdapter: WithdrawAdapter? = null
    private var mLotteryEntity: LotteryEntity? = null
    // Set by a swipe refresh; while true, the list and gold callbacks stop the refresh spinner.
    private var isRefresh: Boolean = false
    // When true and sessionId is not empty, wxBindSuccess sends a lottery withdrawal with
    // sessionId instead of the selected amount, and then clears this flag.
    private var isWithdrawLottery = false
    private var sessionId = ""
    // Holds remainGuessNum from the last entry of the guess-music lottery list.
    private var mRemainGuessNum = 0
    private var remainTime = 0

    private val TAG = ("UserInfoFragment")


    override fun layoutID(): Int {
        return R.layout.activity_user_info
    }

    // The presenter must exist before the two requests, and initView/initData must run first
    // because the callbacks use the views and dereference adapter with !!.
    override fun init() {
        EventUtils.onEvent("tixian_show")
        mPresenter = UserPresenter(this)
        initView()
        initData()
        mPresenter?.requestUserMind()
        mPresenter?.requestWithdrawList()
    }

    // Main-grid click: it records the entry and its cash, shows its coin cost, moves the
    // highlight, and then rebuilds the description panel.
    override fun onItemClick(view: View, position: Int, data: WithdrawEntity) {
        mData = data
        mWithdrawNum = data.cash
        id_tv_use_coin.text = data.useCoin.toString()
        Log.d(TAG,"data?.cash:" + data.cash)
        adapter?.selectPosition = position
        adapter?.notifyDataSetChanged()
        setWirhdrawDescription(data)
    }

    /**
     * 显示所选提现额度的说明
     */
    private fun setWirhdrawDescription(data: WithdrawEntity) {
        // Clearing the check-in highlight keeps only one grid showing a selection.
        clockInAdapter?.selectPosition = -1
        clockInAdapter?.notifyDataSetChanged()
        layout_user_withdraw_description.visibility = View.GONE
        // An amount already withdrawn (ifUse 1) shows no description and keeps the previous mData
        // and mClockInData.
        if (data?.ifUse == 1) {
            layout_user_withdraw_description.visibility = View.GONE
        } else {
            mData = data
            mClockInData = null

            // Status 1 shows only the plain desc for type 1 and hides the panel otherwise; for any
            // other status, the panel appears only when ext has a non-empty title.
            if (data?.status == 1) {
                if (data?.type == 1) {
                    tv_user_withdraw_description_1.text = Html.fromHtml(data?.desc)
                    layout_user_withdraw_description.visibility = View.VISIBLE
                    layout_user_withdraw_description_progress.visibility = View.GONE

                } else {
                    layout_user_withdraw_description.visibility = View.GONE
                }

            } else if (data?.ext?.title.isNullOrEmpty()) {
                layout_user_withdraw_description.visibility = View.GONE
            } else {
                layout_user_withdraw_description.visibility = View.VISIBLE
                tv_user_withdraw_description_1.text = Html.fromHtml(data?.ext?.title)
                tv_user_withdraw_status.text = data?.ext?.clock.toString()
                id_progress_tv.text = "${data.ext?.current}/${data.ext?.max}"
                // The bar is touched only when max is known; a current value with no max leaves
                // the bar as it was.
                if (data?.ext?.max != null) {
                    if (data?.ext?.current != null) {
                        pb_withdraw_task.progress = data.ext?.current ?: 0
                    }
                    pb_withdraw_task.max = data.ext?.max ?: 0
                }
                // Types 1 and 3 hide the progress row even when a task title is shown.
                if (data.type == 1 || data.type == 3) {
                    layout_user_withdraw_description_progress.visibility = View.GONE
                } else {
                    layout_user_withdraw_description_progress.visibility = View.VISIBLE
                }
                // The listener is replaced on every selection, so the status button acts on the
                // latest entry: type 4 opens welfare, type 2 opens clock-in withdraw, type 5
                // closes this screen, and other types do nothing.
                tv_user_withdraw_status.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        when (data.type) {
                            4 -> {
                                JumpUtils.jumpWelfareActivity()
                            }
                        //连续签到
                            2 -> {
                                JumpUtils.jumpClockInWithdrawActivity()
                            }
                            5 -> {  finish()
                            }
                        }
                    }
                })
            }
        }
    }
    /**
     * 显示所选签到提现额度的说明
     */
    private fun setClockInWirhdrawDescription(data: WithdrawEntity) {
        // Mirror of setWirhdrawDescription for the check-in grid: it clears the main-grid
        // highlight and takes ownership of the selection through mClockInData.
        adapter?.selectPosition = -1
        adapter?.notifyDataSetChanged()
        layout_user_withdraw_description.visibility = View.GONE
        if (data?.ifUse == 1) {
            layout_user_withdraw_description.visibility = View.GONE
        } else {
            mClockInData = data
            mData = null
            if (data?.status == 1) {
                if (data?.type == 1) {
                    tv_user_withdraw_description_1.text = Html.fromHtml(data?.desc)
                    layout_user_withdraw_description.visibility = View.VISIBLE
                    layout_user_withdraw_description_progress.visibility = View.GONE
                } else {
                    layout_user_withdraw_description.visibility = View.GONE
                }
            } else if (data?.ext?.title.isNullOrEmpty()) {
                layout_user_withdraw_description.visibility = View.GONE
            } else {
                layout_user_withdraw_description.visibility = View.VISIBLE
                tv_user_withdraw_description_1.text = Html.fromHtml(data.ext?.title ?: "")
                tv_user_withdraw_status.text = data?.ext?.clock.toString()
                id_progress_tv.text = "${data.ext?.current}/${data.ext?.max}"
                // The check-in grid holds the type 2 amounts, whose button opens the clock-in withdraw page.
                tv_user_withdraw_status.setOnClickListener { if (data.type == 2) JumpUtils.jumpClockInWithdrawActivity() }
                // Missing ext values count as 0, so a null max with a known current falls into the
                // current >= max branch.
                val current = data.ext?.current ?: 0
                val max = data.ext?.max ?: 0
                var clockStatus = 0
                // The bar is capped at max. For example, current 7 and max 5 show progress 5,
                // while current 2 and max 5 show 2.
                if (current >= max) {
                    pb_withdraw_task.progress = data.ext?.max ?: 0
                } else {
                    pb_withdraw_task.progress = current
                    when (data.type) {
                        4 -> {
                            data.ext?.current!!
                            data.ext?.max!!
                        }
                        2 -> {
                            clockStatus = data.ext?.clockStatus ?: 0
                        }
                    }
                }
            }
        }
    }

    // Both grids use WithdrawAdapter with three columns. The main grid reports clicks to this
    // activity's onItemClick, and the check-in grid to its own listener.
    private fun initData() {
        adapter = WithdrawAdapter(this, this)

        recycler_user_withdraw.layoutManager = GridLayoutManager(this, 3)
        recycler_user_withdraw.adapter = adapter
        clockInAdapter = WithdrawAdapter(this, object : OnRecycleItemClickListener<WithdrawEntity> {
            override fun onItemClick(view: View, position: Int, data: WithdrawEntity) {
                mClockInData = data
                clockInAdapter?.selectPosition = position
                clockInAdapter?.notifyDataSetChanged()
                setClockInWirhdrawDescription(data)
                id_tv_use_coin.text = data.useCoin.toString()
            }
        })
        recycler_user_clockin_withdraw.layoutManager = GridLayoutManager(this, 3)
        recycler_user_clockin_withdraw.adapter = clockInAdapter
    }

    /**
     * 刷新提现列表
     */
    private fun request(){
        mPresenter?.requestWithdrawList()
    }

    // The toolbar height becomes the status bar height plus 54dp, so the toolbar content sits
    // below the status bar.
    private fun initView() {
        val layoutParams = id_rl_userinfo_toolbar.layoutParams as LinearLayout.LayoutParams
        layoutParams.height =
            StatusBarUtil.getStatusBarHeight(this) + Utils.dip2px(54)
        id_rl_userinfo_toolbar.layoutParams = layoutParams
        iv_user_setting.setOnClickListener(this)
        btn_user_withdraw.setOnClickListener(this)
        tv_user_withdrawals_record.setOnClickListener(this)
        // A swipe refetches only the withdrawal list and marks isRefresh so the callbacks can stop
        // the spinner.
        refresh_user_layout?.setColorSchemeResources(R.color.color_FCD974)
        refresh_user_layout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                isRefresh = true
                mPresenter?.requestWithdrawList()
            }
        })
        iv_user_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        FilterUtils.addClickAlpha(btn_user_withdraw)
    }

    // An RX_USER_COIN2CASH event carries a session id and triggers a coin-to-cash request on the
    // main thread.
    @Subscribe(code = RxBusConstant.RX_USER_COIN2CASH, threadMode = ThreadMode.MAIN)
    fun updateCoin2cash(sid: String) {
        mPresenter?.requestCoin2cash(sid)
    }

    @Subscribe(code = RxBusConstant.RX_USER_LOTTERYED, threadMode = ThreadMode.MAIN)
    fun updateLotteryed() {
    }

    // Single handler for settings, withdraw and record clicks, dispatched on the view id.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_user_setting -> {
                EventUtils.onEvent("setting_click")
                JumpUtils.jumpSettingActivity()
            }
            R.id.btn_user_withdraw -> {
                // The withdraw branch runs only when Utils.isFastClick() returns true.
                if (Utils.isFastClick()) {
                    if (mWithdrawNum==0.0) {
                        mWithdrawNum=0.3
                    }
                    EventUtils.onEvent("tixian_btn_click", "立即提现按钮点击")
                        // The checks run in order: already-used amount, then main-grid pick, then
                        // check-in pick. The first match returns, so the "choose an amount" toast
                        // shows only when neither grid has a selection with an id.
                        if (mData?.ifUse == 1 || mClockInData?.ifUse == 1) {
                            Toast.makeText(this, "已提现", Toast.LENGTH_SHORT).show()
                            return
                        }
                        if (adapter?.selectPosition != -1 && mData?.id != null) {
                            mPresenter?.requestWxWithdraw(mData?.id!!)
                            return
                        }
                        if (clockInAdapter?.selectPosition != -1 && mClockInData?.id != null) {
                            mPresenter?.requestWxWithdraw(mClockInData?.id!!)
                            return
                        }
                        Toast.makeText(this, "请选择提现额度", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.tv_user_withdrawals_record -> {
                JumpUtils.jumpWithdrawalsRecordActivity()
            }
        }
    }


    // Fills the balance texts, splits the list between the grids, restores the previous selection
    // onto the new data, and reloads both adapters.
    override fun setWithdrawDataSuccess(datas: BaseWithdrawEntity) {
        id_tv_coins.text = datas?.coins.toString()
        tv_user_cash_account.text = "约${datas?.cent}元"
        if (isRefresh == true) {
            refresh_user_layout?.setRefreshing(false)
        }
        layout_user_withdraw.visibility = View.VISIBLE
        btn_user_withdraw.visibility = View.VISIBLE


        mAdapterList.clear()
        mClockInAdapterList.clear()
        // wdList is dereferenced with !!, so a null list throws. A null item does not match type 2
        // and goes to the main list. For example, types [1, 2, 3, 2] give the main grid two
        // entries and the check-in grid two.
        for (item in datas?.wdList!!) {
            if (item != null && item.type == 2) {
                mClockInAdapterList.add(item)
            } else {
                mAdapterList.add(item)
            }
        }
        // The old selection index is reused on the new list before the adapters reload; one past the
        // end of the new list is dropped first. Restoring the main grid calls
        // setWirhdrawDescription, which sets clockInAdapter's selection to -1. That means the check on
        // clockInAdapter below then fails and only the main grid's choice survives.
        if (adapter!!.selectPosition >= mAdapterList.size) adapter?.selectPosition = -1
        // For example, a check-in selection of 2 with a new check-in list of size 2 is reset to -1
        // before any indexing.
        if (clockInAdapter!!.selectPosition >= mClockInAdapterList.size) clockInAdapter?.selectPosition = -1
        if (adapter?.selectPosition!=-1) {
            mData = mAdapterList[adapter?.selectPosition!!]
            setWirhdrawDescription(mAdapterList[adapter?.selectPosition!!])
        }
        if (clockInAdapter?.selectPosition!=-1) {
            mClockInData = mClockInAdapterList[clockInAdapter?.selectPosition!!]
            setClockInWirhdrawDescription(mClockInAdapterList[clockInAdapter?.selectPosition!!])
        }
        // The adapters are refilled after the selection is restored, and selectPosition is not
        // changed here, so the highlight stays on the same index.
        adapter?.clear()
        adapter?.appendToList(mAdapterList)
        adapter?.notifyDataSetChanged()

        clockInAdapter?.clear()
        clockInAdapter?.appendToList(mClockInAdapterList)
        clockInAdapter?.notifyDataSetChanged()
    }

    // Hides the amount section and the button so no withdrawal can be started without a list.
    override fun setWithdrawDataFailure() {
        layout_user_withdraw.visibility = View.GONE
        btn_user_withdraw.visibility = View.GONE
    }

    override fun setLotteryConfigSuccess(datas: List<WithdrawEntity>) {
    }
    override fun setLotteryConfigFailure() {
    }

    // Keeps remainGuessNum from the last element; an empty list leaves the previous value.
    override fun setGuessMusicLotterySuccess(datas: List<LotteryEntity>) {
        if (!datas.isEmpty() && datas.size > 0) {
            mRemainGuessNum = datas[datas.size - 1].remainGuessNum
        }
    }

    // Hides the lottery list when the guess-music request fails.
    override fun setGuessMusicLotteryFailure() {
        recycler_withdraw_list.visibility = View.GONE
    }

    // Also writes tv_user_cash_account, which setWithdrawDataSuccess fills with its own text, so
    // whichever response arrives last decides what is shown.
    override fun setUserGold(data: UserInfoEntity) {
        if (isRefresh == true) {
            refresh_user_layout?.setRefreshing(false)
        }
        userData = data
        tv_user_cash_account.text = "${data.avaYuan}元"
    }

    override fun setUserGoldFailure() {
        if (isRefresh == true) {
            refresh_user_layout?.setRefreshing(false)
        }
    }

    // Acts only when the response reports isBind true. It first saves the bind flag into the
    // stored user info, and then either sends the pending lottery withdrawal or retries the
    // selected amount.
    override fun wxBindSuccess(data: UserInfoEntity) {
        if (data.isBind == true) {
            val userInfoData = SettingPreference.getUserInfoData()
            userInfoData.isBind = true
            SettingPreference.saveUserInfo(userInfoData)
            if (isWithdrawLottery) {
                if (sessionId != "") {
                    isWithdrawLottery = false
                    mPresenter?.requestUserWxWithdrawLottery(sessionId)
                }
            } else {
                // Unlike onClick, this path does not return after the first request and shows no
                // prompt when nothing is selected.
                if (mData?.ifUse == 1 || mClockInData?.ifUse == 1) {
                    Toast.makeText(this, "已提现", Toast.LENGTH_SHORT).show()
                    return
                }
                if (adapter?.selectPosition != -1 && mData?.id != null) {
                    mPresenter?.requestWxWithdraw(mData?.id!!)
                }
                if (clockInAdapter?.selectPosition != -1 && mClockInData?.id != null) {
                    mPresenter?.requestWxWithdraw(mClockInData?.id!!)
                }
            }
        }
    }

    override fun wxBindFailure(errorMsg: String) {
    }

    // The list is refetched before the result dialog opens. Null status, title, reason, button
    // text and button status fall back to 0 or empty text.
    override fun wxWithdrawSuccess(result: WithdrawEntity) {
        Log.d(TAG,"wxWithdrawSuccess:" + result.status + " "+"mWithdrawNum:" + mWithdrawNum)
        request()
        MainDialog.showWithDraw(this, result?.status ?: 0, result?.title ?: "", result?.reason ?: "", result?.buttonText ?: "", result?.buttonStatus ?: 0, result.id,  result.type, result.cash.toString(), false,Dialog(this))
        // Only status 1 is logged as success; any other status, including a null one, is logged as
        // failure.
        if (result?.status == 1) {
            EventUtils.onEvent("tixian_success_show", "提现成功")
        } else {
            EventUtils.onEvent("tixian_fail_show", "提现失败")
        }
    }

    // Shows the presenter's error text and logs a failed-withdrawal event.
    override fun wxWithdrawFailure(errorMsg: String) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
        EventUtils.onEvent("withdraw_fail", "提现失败")
    }

    // Coin-to-cash success only shows a toast; the balance is not refetched here.
    override fun coin2cashSuccess(data: WithdrawEntity) {
        Toast.makeText(this, "兑换成功", Toast.LENGTH_SHORT).show()
    }

    override fun coin2cashFailure(errorMsg: String) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
    }

    override fun coin2cashCheckSuccess(data: WithdrawEntity) {
    }

    // Fills the notice title and body; on failure, userMindFailure hides the whole notice block.
    override fun userMindSuccess(data: UserInfoEntity) {
        tv_user_precautions?.text = data.title
        tv_user_precaution1?.text = data.mind
    }

    override fun userMindFailure() {
        layou_user_precautions.visibility = View.GONE
    }

    override fun coin2cashCheckFailure(errorMsg: String) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
    }

    // Both branches toast the server reason. Only status 0 is logged as success, and the list is
    // refetched either way.
    override fun userWxWithdrawLotterySuccess(data: WithdrawEntity) {
        if (data.status == 0) {
            Toast.makeText(this, data.reason, Toast.LENGTH_SHORT).show()
            EventUtils.onEvent("withdraw_success", "提现成功")
        } else {
            Toast.makeText(this, data.reason, Toast.LENGTH_SHORT).show()
            EventUtils.onEvent("withdraw_fail", "提现失败")
        }
        request()
    }

    override fun userWxWithdrawLotteryFailure(errorMsg: String) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
    }

    // Forwards activity results to UMShareAPI so the share SDK receives login or share results.
    // Any exception it throws is caught and ignored, so the screen keeps running.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("WxImplUtils", "onActivityResult fragment")
        super.onActivityResult(requestCode, resultCode, data)
        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
