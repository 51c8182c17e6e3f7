/*
 * MVP pair for the news home screen, where the presenter fetches home data or withdraws and the
 * view receives each result.
 */
package com.ym.modulecommon.news.contract

import com.ym.modulecommon.module.WithdrawResultEntity
import com.ym.modulecommon.news.entity.AdNewsHomeEntity

class AdNewsHomeContract {
    interface View {
        fun homeDataResult(result: AdNewsHomeEntity?)//网络请求成功的接口
        fun withdrawResult(result: WithdrawResultEntity?)//网络请求成功的接口
    }

    interface Presenter {
        fun getHomeData()
        fun getDoWd()
    }
}
