package com.ym.userinfo.module.presenter

import android.util.Log
import com.ym.library.module.WithdrawEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.RxSchedulers
import com.ym.userinfo.module.contract.WithdrawalsRecordContract
import com.ym.userinfo.module.net.UserApiClient

class WithdrawalsRecordPresenter(private val mView: WithdrawalsRecordContract.View) : WithdrawalsRecordContract.Presenter {

    override fun requestWithdrawalsRecord() {
        UserApiClient.userApi.getUserhiWithdrawHistory()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<List<WithdrawEntity>>() {
                // A success without data counts as no history.
                override fun onSuccess(data: List<WithdrawEntity>?) {
                    mView.updataSuccess(data?.toMutableList() ?: mutableListOf())
                }

                // The view has no failure callback, so a failed load leaves the page as it is.
                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    Log.d("WithdrawalsRecord", "wd_history error $errorCode $message")
                }
            })
    }
}
