/*
 * Declares the view and presenter sides of the user and withdrawal screen as an MVP pair. A view
 * asks the Presenter for data through a request method. Each request has a success and a failure
 * callback in View that match it by name, such as requestUserGold with setUserGold and
 * setUserGoldFailure. Success callbacks carry the parsed entity or list, while failures carry a
 * message or nothing.
 */
package com.ym.userinfo.module.contract

import com.ym.library.module.BaseWithdrawEntity
import com.ym.library.module.WithdrawEntity
import com.ym.userinfo.module.entity.LotteryEntity
import com.ym.wdxz.UserInfoEntity

class UserContract {
    interface View {

        /**
         * 绑定提现账户
         */
        fun wxBindSuccess(data: UserInfoEntity)
        /**
         * Failure callbacks that take errorMsg receive text for the user; userMindFailure,
         * setUserGoldFailure and the other callbacks without arguments only signal that the
         * request failed.
         */
        fun wxBindFailure(errorMsg:String)

        /**
         * 获取用户智慧
         */
        fun userMindSuccess(data: UserInfoEntity)

        fun userMindFailure()

        /**
         * 金币信息
         */
        fun setUserGold(data: UserInfoEntity)

        fun setUserGoldFailure()

        /**
         * 提现名单
         */
        fun setWithdrawDataSuccess(result: BaseWithdrawEntity)

        fun setWithdrawDataFailure()

        /**
         * 领取提现
         */
        fun wxWithdrawSuccess(data: WithdrawEntity)
        fun wxWithdrawFailure(errorMsg:String)

        /**
         * 领取幸运抽奖提现
         */
        fun userWxWithdrawLotterySuccess(data:WithdrawEntity)
        fun userWxWithdrawLotteryFailure(errorMsg: String)

        /**
         * 金币兑换提现
         */
        fun coin2cashSuccess(data: WithdrawEntity)
        fun coin2cashFailure(errorMsg:String)

        /**
         * 金币兑换提现检查
         */
        fun coin2cashCheckSuccess(data: WithdrawEntity)
        fun coin2cashCheckFailure(errorMsg:String)

        /**
         * 幸运抽奖配置
         */
        fun setLotteryConfigSuccess(datas:List<WithdrawEntity>)
        fun setLotteryConfigFailure()
        /**
         * 猜歌名抽奖
         */
        fun setGuessMusicLotterySuccess(datas:List<LotteryEntity>)
        fun setGuessMusicLotteryFailure()
    }

    /**
     * Request methods return Unit, so results come back only through the View callbacks. The wdId
     * of requestWxWithdraw is an id taken from the withdraw list, as the matching API method
     * documents.
     */
    interface Presenter {

        /**
         * 绑定提现账户
         */
        fun requestIsWxBind()

        /**
         * 获取用户智慧
         */
        fun requestUserMind()

        /**
         * 获取用户当前金币信息
         */
        fun requestUserGold()

        /**
         * 获取提现名单
         */
        fun requestWithdrawList()

        /**
         * 领取提现
         */
        fun requestWxWithdraw(wdId:Int)

        /**
         * 领取幸运抽奖提现
         */
        fun requestUserWxWithdrawLottery(sessionId:String)

        /**
         * 金币兑换提现
         */
        fun requestCoin2cash(sId:String)

        /**
         * 金币兑换提现检查
         */
        fun requestCoin2cashCheck()

        /**
         * 幸运抽奖配置
         */
        fun requestLotteryConfig(sessionId:String)
        /**
         * 猜歌名抽奖
         */
        fun requestGuessMusicLottery()
    }
}
