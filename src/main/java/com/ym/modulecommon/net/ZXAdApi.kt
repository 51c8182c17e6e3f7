/*
 * Declares the Retrofit endpoints shared by every client object. Each client creates its own
 * instance with its own base URL, so a relative path such as v4/ads resolves against whichever
 * client the caller picks.
 */
package com.ym.modulecommon.net

import com.ym.modulecommon.module.AdIdConfig
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.module.WithdrawResultEntity
import com.ym.modulecommon.news.entity.AdNewsHomeEntity
import com.ym.modulecommon.news.entity.AdNewsInfomationEntity
import com.ym.modulecommon.news.entity.AdNewsWebEntity
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every method returns a cold RxJava2 Observable; no request is sent until it is subscribed.
 */
interface ZXAdApi {

    // 鼓励视频广告配置
    @GET("v1/fetch/adAppIds")
    fun getADConfig(@Query("pkg") pkg:String): Observable<Response<List<AdIdConfig>>>

    // 开屏广告配置
    @GET("v4/ads")
    fun getAd(@Query("slotName") slotId:String): Observable<Response<List<NewsEntity>>>

    // 资讯鼓励视频配置
    @GET("app/v1/mon/news/home")
    fun getNewsHomeData():Observable<Response<AdNewsHomeEntity>>

    //获取奖励
    @POST("app/v1/mon/news/getReward")
    fun getReward():Observable<Response<WithdrawResultEntity>>

    // 获取视频状态
    @GET("app/v1/mon/news/getNews")
    fun getInfomation():Observable<Response<AdNewsInfomationEntity>>

    // 获取视频阅读倒计时
    @GET("app/v1/mon/news/status")
    fun getNewsStatus(@Query("newsId") newsId:Int,@Query("type") type:Int):Observable<Response<AdNewsWebEntity>>

    // 获取视频阅读倒计时
    @GET("app/v1/mon/news/updateProgress")
    fun getNewsUpdateProgress(@Query("newsId") newsId:Int,@Query("type") type:Int,@Query("url") url:String):Observable<Response<AdNewsWebEntity>>

    /**
     * Same path as the overload above, plus an adv query parameter; Kotlin picks the overload by
     * argument count.
     */
    @GET("app/v1/mon/news/updateProgress")
    fun getNewsUpdateProgress(@Query("newsId") newsId:Int,@Query("type") type:Int,@Query("url") url:String,@Query("adv") adv:Int):Observable<Response<AdNewsWebEntity>>

    // 请求设备激活上报接口
    @GET
    fun requestEvent(@Url url:String): Observable<retrofit2.Response<ResponseBody>>

    @POST("logCollection/log/v1/userLogCollection")
    fun requestEvent(@Query("module") module:String,@Body data: Any): Observable<Response<Any>>

}
