/*
 * Builds a second reporting client on NetConfig.URL_REPORT_BASE that, unlike EventApiClient, adds
 * no headers or query parameters of its own and logs bodies only in debug builds.
 */
package com.ym.modulecommon.net

import com.ym.modulecommon.AppLibraryConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 *专属于设备上报的模块
 */
object TrackingApiClient {
    private val httpClient: OkHttpClient
    private val retrofit: Retrofit

    init {
        //添加一个log拦截器,打印所有的log
        val logInterceptor = HttpLoggingInterceptor()
        val builder = OkHttpClient.Builder()
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
        logInterceptor.level = if (AppLibraryConfig.NetConfig.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // With connection retries off, OkHttp does not re-send a request after a failed connection
        // attempt, so the failure reaches the caller's Observable as an error instead of a
        // possible duplicate report.
        httpClient = builder
            .addInterceptor(logInterceptor)
            .retryOnConnectionFailure(false)
            .build() //构建okhttp请求客户端

        retrofit = Retrofit.Builder()
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//添加rxJava
            .addConverterFactory(GsonConverterFactory.create())//添加json转换器
            .baseUrl(NetConfig.URL_REPORT_BASE)
            .build()
    }



    //创建接口实例
    // Callers use both adApi and getAdApi(); the property getter takes another JVM name.
    @get:JvmName("adApiLazy")
    val adApi by lazy {
        retrofit.create(ZXAdApi::class.java)
    }

    fun getAdApi(): ZXAdApi = adApi

}
