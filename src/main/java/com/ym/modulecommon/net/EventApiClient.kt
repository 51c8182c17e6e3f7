/*
 * Builds one shared Retrofit client for reporting calls against NetConfig.URL_REPORT_BASE and
 * exposes it as a ZXAdApi. Each request passes through three OkHttp application interceptors in
 * the order they are added: logging, then query parameters, then headers. Because of that order,
 * the logger sees the request before adUserId and the aid header are attached. The params step
 * decides per URL whether adUserId is appended, and the head step adds the Android id as "aid" to
 * every request. The object is set up on first access, so the client is built once and reused by
 * every caller.
 */
package com.ym.modulecommon.net

import com.ym.modulecommon.AppLibraryConfig
import com.ym.modulecommon.utils.AdPreference
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 用于设备上报的模块
 */
object EventApiClient {
    private val httpClient: OkHttpClient
    private val retrofit: Retrofit

    /**
     * headInterceptor拦截器回调请求头处理
     */
    private val headInterceptor =
        Interceptor {
            //build  请求对象

            val builder = it.request()
                .newBuilder()

            // Runs after paramsInterceptor, so the header goes onto the request that already
            // carries any adUserId; addHeader appends, so an aid header the caller set is kept
            // alongside this one.
            builder.addHeader("aid", AdPreference.getAndroidId())
            val request: Request = builder.build()
            it.proceed(request)
        }

    /**
    * paramsInterceptor 拦截器回调公共参数
    */
    private val paramsInterceptor =
        Interceptor {
            val oldRequest=it.request()
            val url = oldRequest.url()
            val urlString = url.toString()
            val builder = url.newBuilder()
            val request: Request
            // These two endpoints are forwarded with URL and query untouched; every other URL goes
            // through the branch below.
            if (urlString.contains("/feed/tj/jserr") || urlString.contains("/feed/v2/userDislikedReason")) {
                request = oldRequest.newBuilder()
                    .build()
            }
            else{
                // Other /feed/tj/ paths also skip adUserId, so only URLs outside /feed/tj/ get it;
                // e.g. logged-in user 42 turns ...adAppIds?pkg=x into
                // ...adAppIds?pkg=x&adUserId=42, and a login id of 0 gives adUserId=0.
                if (!urlString.contains("/feed/tj/")) {
                    builder.addQueryParameter(
                        "adUserId",
                        if (AdPreference.getLoginUserId() == 0) "0" else AdPreference.getLoginUserId()
                            .toString()
                    )
                }
                request = oldRequest.newBuilder()
                    .url(builder.build())
                    .build()
            }
            it.proceed(request)
        }


    init {
        //添加一个log拦截器,打印所有的log
        val logInterceptor = HttpLoggingInterceptor()
        //可以设置请求过滤的水平,body,basic,headers
        //BODY,其它几项过滤的信息太少了,详细信息的统计,只能显示BODY等级

        //初始化okhttpclient
        val builder = OkHttpClient.Builder()
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
        // Full request and response bodies are logged only in debug builds; otherwise the logger
        // passes calls through without output.
        logInterceptor.level = if (AppLibraryConfig.NetConfig.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        httpClient = builder
            .addInterceptor(logInterceptor)
            .addInterceptor(paramsInterceptor)// 公共参数
            .addInterceptor(headInterceptor)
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
    val adApi  by lazy  {
        // The Retrofit proxy is created on first access and cached, so adApi and getAdApi() hand
        // out the same instance.
        retrofit.create(ZXAdApi::class.java)
    }

    fun getAdApi(): ZXAdApi = adApi

}
