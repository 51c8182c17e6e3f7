/*
 * Runs the user screens' requests. Each method calls UserApiClient.userApi and composes the call
 * with RxSchedulers.observableIO2Main. The result is routed to one pair of success and failure
 * callbacks on mView. No state is kept between calls, and nothing orders one request after
 * another, so several requests can be in flight at once.
 */
package com.ym.userinfo.module.presenter

import com.ym.library.module.BaseWithdrawEntity
import com.ym.library.module.WithdrawEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.RxSchedulers
import com.ym.modulecommon.utils.AdPreference
import com.ym.userinfo.module.contract.UserContract
import com.ym.userinfo.module.entity.LotteryEntity
import com.ym.userinfo.module.net.UserApiClient
import com.ym.wdxz.UserInfoEntity

/**
 * Each request is one call of UserApiClient.userApi. A success that carries no data is reported
 * through the failure callback, because the view's success callbacks take non-null data; list
 * requests treat it as an empty list instead.
 */
class UserPresenter(private val mView: UserContract.View) : UserContract.Presenter {

    /**
     * The stored token, or an empty string when AdPreference has none, is sent, so the request is
     * issued even when no token is stored.
     */
    override fun requestIsWxBind() {
        UserApiClient.userApi.getIsBindWithdrawWx(AdPreference.getToken() ?: "")
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<UserInfoEntity>() {
                override fun onSuccess(data: UserInfoEntity?) {
                    // A null body becomes wxBindFailure with an empty message, so the view cannot
                    // tell it apart from a failed request that carried no message.
                    if (data != null) mView.wxBindSuccess(data) else mView.wxBindFailure("")
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    mView.wxBindFailure(message ?: "")
                }
            })
    }

    override fun requestUserMind() {
        UserApiClient.userApi.getUserMind()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<UserInfoEntity>() {
                override fun onSuccess(data: UserInfoEntity?) {
                    // userMindFailure takes no message, so a null body and a failed request look
                    // the same to the view.
                    if (data != null) mView.userMindSuccess(data) else mView.userMindFailure()
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    mView.userMindFailure()
                }
            })
    }

    override fun requestUserGold() {
        UserApiClient.userApi.getUserGold()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<UserInfoEntity>() {
                override fun onSuccess(data: UserInfoEntity?) {
                    if (data != null) mView.setUserGold(data) else mView.setUserGoldFailure()
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    // As with user mind, the error code and message are dropped; the view only
                    // learns that the request failed.
                    mView.setUserGoldFailure()
                }
            })
    }

    override fun requestWithdrawList() {
        UserApiClient.userApi.getWithdrawList()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<BaseWithdrawEntity>() {
                override fun onSuccess(data: BaseWithdrawEntity?) {
                    if (data != null) mView.setWithdrawDataSuccess(data) else mView.setWithdrawDataFailure()
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    mView.setWithdrawDataFailure()
                }
            })
    }

    /**
     * wdId goes to the API as given, with no range check here.
     */
    override fun requestWxWithdraw(wdId: Int) {
        UserApiClient.userApi.getUserWxWithdraw(wdId)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<WithdrawEntity>() {
                override fun onSuccess(data: WithdrawEntity?) {
                    if (data != null) mView.wxWithdrawSuccess(data) else mView.wxWithdrawFailure("")
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    // A null message becomes an empty string because the failure callback takes a
                    // non-null String.
                    mView.wxWithdrawFailure(message ?: "")
                }
            })
    }

    /**
     * sessionId is forwarded as given; an empty string is not rejected here.
     */
    override fun requestUserWxWithdrawLottery(sessionId: String) {
        UserApiClient.userApi.getUserWxWithdrawLottery(sessionId)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<WithdrawEntity>() {
                override fun onSuccess(data: WithdrawEntity?) {
                    if (data != null) mView.userWxWithdrawLotterySuccess(data) else mView.userWxWithdrawLotteryFailure("")
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    mView.userWxWithdrawLotteryFailure(message ?: "")
                }
            })
    }

    override fun requestCoin2cash(sId: String) {
        UserApiClient.userApi.getUserCoin2cash(sId)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<WithdrawEntity>() {
                override fun onSuccess(data: WithdrawEntity?) {
                    if (data != null) mView.coin2cashSuccess(data) else mView.coin2cashFailure("")
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    mView.coin2cashFailure(message ?: "")
                }
            })
    }

    /**
     * Takes no arguments and reports through its own coin2cashCheck callbacks; nothing here
     * requires it to be called before or after requestCoin2cash.
     */
    override fun requestCoin2cashCheck() {
        UserApiClient.userApi.getUserCoin2cash_check()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<WithdrawEntity>() {
                override fun onSuccess(data: WithdrawEntity?) {
                    if (data != null) mView.coin2cashCheckSuccess(data) else mView.coin2cashCheckFailure("")
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    mView.coin2cashCheckFailure(message ?: "")
                }
            })
    }

    override fun requestLotteryConfig(sessionId: String) {
        UserApiClient.userApi.getLotteryConfig(sessionId)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<List<WithdrawEntity>>() {
                override fun onSuccess(data: List<WithdrawEntity>?) {
                    // A null list becomes emptyList(), so every success reaches
                    // setLotteryConfigSuccess and the view must handle zero entries. Only a failed
                    // request reaches setLotteryConfigFailure.
                    mView.setLotteryConfigSuccess(data ?: emptyList())
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    mView.setLotteryConfigFailure()
                }
            })
    }

    override fun requestGuessMusicLottery() {
        UserApiClient.userApi.getGuessMusicLottery()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<List<LotteryEntity>>() {
                override fun onSuccess(data: List<LotteryEntity>?) {
                    // Same rule as the lottery config: a success with no body shows zero records
                    // rather than an error.
                    mView.setGuessMusicLotterySuccess(data ?: emptyList())
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    mView.setGuessMusicLotteryFailure()
                }
            })
    }
}
