/*
 * Retrofit endpoint that issues one parameterless reporting GET as an RxJava Observable.
 */
package com.ym.library.net

import io.reactivex.Observable

import retrofit2.http.GET

interface IReportApi {
    @GET("app/v1/pigbox/reporting")
    fun report(): Observable<com.ym.modulecommon.net.Response<Any>>
}
