/*
 * Retrofit description of the user, gold and withdrawal endpoints. Most methods return an
 * Observable of the library Response wrapper around the parsed entity or list, which Gson fills
 * through UserApiClient. The two web methods instead return Retrofit's raw Response with an
 * unparsed body for any URL.
 */
package com.ym.userinfo.module.net

import com.ym.library.module.BaseWithdrawEntity
import com.ym.library.module.WithdrawEntity
import com.ym.library.net.Response
import com.ym.userinfo.module.entity.LotteryEntity
import com.ym.wdxz.UserInfoEntity

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Paths without a leading slash resolve against the base URL's path.
 * /app/v1/novel/isBindWithdrawWx starts with a slash, so it replaces that path and keeps only the
 * host. Query parameters such as token, wdId and sessionId go into the URL even on the POST
 * methods, which send no body.
 */
interface IUserInfoApi {
    /**
     * 判断是否绑定微信账户
     */
    @GET("/app/v1/novel/isBindWithdrawWx")
    fun getIsBindWithdrawWx(@Query("token") token: String): Observable<Response<UserInfoEntity>>

    /**
     * 获取个人信息
     */
    @GET("app/v1/gs/gs_page_info")
    fun getUserGold(): Observable<Response<UserInfoEntity>>

    /**
     * 智慧信息
     */
    @GET("app/v1/gs/mind")
    fun getUserMind(): Observable<Response<UserInfoEntity>>


    /**
     * 拉取提现名单
     */
    @GET("app/v1/game/bbnc/cash_list")
    fun getWithdrawList(): Observable<Response<BaseWithdrawEntity>>

    /**
     * 获取历史提现
     */
    @GET("app/v1/game/bbnc/wd_history")
    fun getUserhiWithdrawHistory(): Observable<Response<List<WithdrawEntity>>>

    /**
     * 提现
     * @param wdId 提现列表的id
     */
    @POST("app/v1/game/bbnc/do_wd")
    fun getUserWxWithdraw(@Query("wdId") wdId: Int): Observable<Response<WithdrawEntity>>

    /**
     * 自动申请
     */
    @POST("app/v1/gs/coin2cash")
    fun getUserCoin2cash(@Query("sid") sId: String): Observable<Response<WithdrawEntity>>

    /**
     * 自动提现限制条件
     */
    @GET("app/v1/gs/coin2cash_check")
    fun getUserCoin2cash_check(): Observable<Response<WithdrawEntity>>

    /**
     * 领取幸运抽奖提现
     */
    @POST("app/v2/game/lottery_wd")
    fun getUserWxWithdrawLottery(@Query("sessionId") sessionId: String): Observable<Response<WithdrawEntity>>

    /**
     * 查询幸运抽奖的提现id对应的额度
     */
    @GET("app/v1/gs/lottery/result")
    fun getLotteryResult(@Query("sessionId") sessionId: String): Observable<Response<WithdrawEntity>>

    /**
     * 幸运抽奖数据
     */
    @GET("app/v1/gs/lottery/config")
    fun getLotteryConfig(@Query("sessionId") sessionId: String): Observable<Response<List<WithdrawEntity>>>
    /**
     * 猜歌名抽奖
     */
    @GET("app/v1/gs/guessMusic/lottery")
    fun getGuessMusicLottery(): Observable<Response<List<LotteryEntity>>>

    @GET
    fun webApiGet(@Url url: String): Observable<retrofit2.Response<ResponseBody>>

    @POST
    fun webApiPost(@Url url: String): Observable<retrofit2.Response<ResponseBody>>

}
