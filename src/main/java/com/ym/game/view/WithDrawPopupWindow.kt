/*
 * Shows a full-screen popup listing NewWithDrawEntity items in a vertical RecyclerView loaded by
 * CashExchangePresenter. init stores the context and listener, stops for a null or finishing
 * Activity, then registers on RxBus, builds the window, requests the list and shows it.
 * WithDrawListResult replaces the adapter contents, and each RX_WITH_DRAW_LIST bus event requests
 * the list again. dismiss reports to the listener and unregisters, undoing what init registered.
 */
package com.ym.game.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ym.game.adapter.NewWithDrawAdapter
import com.ym.game.contract.CashExchangeContract
import com.ym.game.listener.IDialogViewCloseCallback
import com.ym.game.presenter.CashExchangePresenter
import com.ym.game.utils.RecyclerViewSpacesItemDecoration
import com.ym.library.module.NewWithDrawEntity
import com.ym.library.rxbus.RxBusConstant
import com.ym.library.rxbus.RxBusUtil
import com.ym.library.rxbus.Subscribe
import com.ym.library.rxbus.ThreadMode
import com.ym.wdxz.R

/**
 * 描述: 提现弹窗
 */
class WithDrawPopupWindow : PopupWindow(), CashExchangeContract.View {
    private var mContext: Activity? = null
    private var mListener: IDialogViewCloseCallback? = null
    private var view: View? = null
    private var newWithDrawAdapter: NewWithDrawAdapter? = null
    private var mPresenter: CashExchangePresenter? = null

    /**
     * Must be called before the popup is used; listener and context are stored even when the
     * checks below stop it early.
     */
    fun init(mContext: Activity?, mListener: IDialogViewCloseCallback) {
        this.mListener = mListener
        this.mContext = mContext
        if (null == mContext) {
            return
        }
        if (mContext.isFinishing) return;
        // Subscribes updateWithDrawList to RX_WITH_DRAW_LIST until dismiss unregisters.
        RxBusUtil.getDefault().register(this)
        mPresenter = CashExchangePresenter(this)
        val inflater = LayoutInflater.from(mContext)
        view = inflater.inflate(R.layout.layout_popup_with_draw, null)
        // The private overload sets the content view and size, so it has to run before
        // showAtLocation.
        this.init(view)
        initView()
        // The adapter already exists from initView when results come back.
        mPresenter?.getWithDrawList()//查询提现列表接口
        showAtLocation(view, Gravity.CENTER, -1, -1)
    }

    private fun initView() {
        val rl_with_draw = view?.findViewById<RecyclerView>(R.id.rl_with_draw)
        rl_with_draw?.layoutManager = LinearLayoutManager(mContext)
        // initView runs only after init's null check, so the !! does not throw here.
        newWithDrawAdapter = NewWithDrawAdapter(mContext!!)
        rl_with_draw?.adapter = newWithDrawAdapter

        view?.findViewById<ImageView>(R.id.iv_popup_close)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dismiss()
                    }
                })
        //recyclerview添加间距
        val map = hashMapOf<String, Int>()
        map["top_decoration"] = 0// 上下左右对应的 decoration
        map["bottom_decoration"] = 20
        map["left_decoration"] = 32
        map["right_decoration"] = 32

        rl_with_draw?.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
    }

    override fun dowdResult() {
    }

    @Subscribe(code = RxBusConstant.RX_WITH_DRAW_LIST, threadMode = ThreadMode.MAIN)
    fun updateWithDrawList() {
        // Runs on the main thread while registered and sends a fresh list request through the
        // presenter.
        mPresenter?.getWithDrawList()
    }

    override fun WithDrawListResult(result: List<NewWithDrawEntity>) {
        // Clear, append and notify together replace the list; an empty result leaves it empty.
        newWithDrawAdapter?.clear()
        newWithDrawAdapter?.appendToList(result)
        newWithDrawAdapter?.notifyDataSetChanged()
    }

    override fun dismiss() {
        // The listener is told before the window closes, and unregistering last stops later bus
        // refreshes.
        mListener?.onCloseViewSuccess(true)
        super.dismiss()
        RxBusUtil.getDefault().unregister(this)
    }

    private fun init(view: View?) {
        setOutsideTouchable(true)
        view?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val height = view?.findViewById<RelativeLayout>(R.id.layout_drops_root)?.top
                val y: Int? = event?.y?.toInt()
                if (event?.action == MotionEvent.ACTION_UP) {
                    // Dismisses on release above layout_drops_root: with its top at 400, lifting
                    // at y 300 closes and y 500 does not.
                    if (y != null && height != null && y < height) {
                        dismiss()
                    }
                }
                // Every backdrop touch is consumed, even when it does not dismiss.
                return true
            }
        })

        setContentView(view)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setFocusable(true)
        // ARGB 0xA0000000, a translucent black backdrop.
        setBackgroundDrawable(ColorDrawable(-0x60000000))
        setAnimationStyle(R.style.main_photo_anim)
        setClippingEnabled(false)
    }
}
