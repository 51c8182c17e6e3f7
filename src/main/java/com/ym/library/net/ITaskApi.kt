/*
 * Retrofit calls for clock withdrawals and ad task status; each request runs only when its
 * Observable is subscribed.
 */
package com.ym.library.net

import com.ym.library.module.ClockWithdrawEntity
import com.ym.library.module.ExchangeEntity
import com.ym.library.module.TaskEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * clockWithdraw posts clockId in the query string with no body, and queryTaskStatus sends its
 * stringMap argument under the sid key.
 */
interface ITaskApi {
    /**
     *   获取提现列表
     */
    @GET("app/v2/game/clock_list")
    fun getClockWithdrawList(): Observable<Response<ClockWithdrawEntity?>>

    /**
     *   提现
     */
    @POST("app/v1/game/ddcy/clock_wd")
    fun clockWithdraw(
        @Query("clockId") clockId: String
    ): Observable<Response<ExchangeEntity?>>

    /**
     *   获取任务状态
     */
    @GET("api/v1/userTask/getAdStatus")
    fun queryTaskStatus(
        @Query("sid") stringMap: String,
        @Query("slot_id") solt_id: String
    ): Observable<Response<TaskEntity?>>
}
