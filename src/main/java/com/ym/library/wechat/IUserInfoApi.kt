/*
 * Declares the Retrofit endpoints that UserApiClient turns into RxJava 2 Observables. The two raw
 * calls take a full URL and return the unparsed body, while the rest use paths resolved against
 * the client's base URL and wrap their payload in com.ym.library.net.Response.
 */
package com.ym.library.wechat

import com.ym.library.module.WithdrawEntity
import com.ym.wdxz.UserInfoEntity
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface IUserInfoApi {
    @GET
    fun webApiGet(@Url url: String): Observable<retrofit2.Response<ResponseBody>>

    @POST
    fun webApiPost(@Url url: String): Observable<retrofit2.Response<ResponseBody>>

    /**
     * The leading slash resolves from the host root and drops any path on the base URL, unlike the
     * other paths here.
     */
    @GET("/app/v1/novel/isBindWithdrawWx")
    fun getIsBindWithdrawWx(@Query("token") token: String): Observable<com.ym.library.net.Response<UserInfoEntity>>

    @GET("app/v1/gs/mind")
    fun getUserMind(): Observable<com.ym.library.net.Response<UserInfoEntity>>

    @GET("app/v1/gs/coin2cash_check")
    fun getUserCoin2cash_check(): Observable<com.ym.library.net.Response<WithdrawEntity>>

    @POST("app/v1/game/bbnc/do_wd")
    fun getUserWxWithdraw(@Query("wdId") wdId: Int): Observable<com.ym.library.net.Response<WithdrawEntity>>

    @POST("app/v2/game/lottery_wd")
    fun getUserWxWithdrawLottery(@Query("sessionId") sessionId: String): Observable<com.ym.library.net.Response<WithdrawEntity>>


    @GET("app/v1/game/bbnc/wd_history")
    fun getUserhiWithdrawHistory(): Observable<com.ym.library.net.Response<MutableList<WithdrawEntity>>>

    /**
     * 查询提现列表
     */
    @POST("app/v1/game/bbnc/cash_list")
    fun getWithdrawList(): Observable<com.ym.library.net.Response<MutableList<WithdrawEntity>>>
}
