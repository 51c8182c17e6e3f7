/*
 * Retrofit calls against the ad base URL. They fetch ads by slot name, request a URL passed
 * through @Url and return its raw body, and fetch ad app id configs by package.
 */
package com.ym.library.net

import com.ym.library.module.AdIdConfig
import com.ym.library.module.NewsEntity

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ZXAdApi {
    /**
     *  获取广告信息
     */
    @GET("v4/ads")
    fun getAd(@Query("slotName") slotId: String): Observable<Response<List<NewsEntity?>>>

    /**
     *  展示广告
     */
    @GET
    fun showAd(@Url url: String?): Observable<ResponseBody?>

    /**
     *  获取广告配置
     */
    @GET("v1/fetch/adAppIds")
    fun getADConfig(@Query("pkg") pkg: String): Observable<Response<List<AdIdConfig>>>

}
