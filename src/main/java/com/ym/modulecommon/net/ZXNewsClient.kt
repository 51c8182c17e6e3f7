/*
 * Builds the shared Retrofit client for NetConfig.BASE_FEED_URL and exposes it as a ZXAdApi.
 * Requests pass through logging, DecryptInterceptor, the params interceptor and the head
 * interceptor, in that order. The params step hands the URL builder to PhoneUtils.addParam for
 * every URL except those containing yilan. The head step adds aid, env and, when one is stored,
 * the user agent. The client is built once on first access and reused.
 */
package com.ym.modulecommon.net

import android.text.TextUtils
import com.ym.modulecommon.AdConstant
import com.ym.modulecommon.AppLibraryConfig
import com.ym.modulecommon.utils.AdPreference
import com.ym.modulecommon.utils.PhoneUtils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * feeds
 */
object ZXNewsClient {
    private val httpClient: OkHttpClient
    private val retrofit: Retrofit

    private val headInterceptor =
        Interceptor {

            //build  请求对象

            val builder = it.request()
                .newBuilder()
            builder.addHeader("aid", AdPreference.getAndroidId())
            builder.addHeader("env", AdConstant.param.env)
            if (!TextUtils.isEmpty(
                    AdPreference.getUserAgent()
                )
            ) {
                builder.addHeader(
                    "web-user-agent",
                    AdPreference.getUserAgent()
                )
                // Same replace-then-add as ZXADClient, leaving a single User-Agent equal to the
                // stored value; with none stored, OkHttp's default stays.
                builder.removeHeader("User-Agent")
                builder.addHeader("User-Agent", AdPreference.getUserAgent())
            }
            val request: Request = builder.build()
            it.proceed(request)
        }


    private val paramsInterceptor =
        Interceptor {
            val request = it.request()
            val builder = request.url()
                .newBuilder()
            val urlString = request.url().toString()

            val newRequest =
                // yilan 的请求不追加公共参数
                if (urlString.contains("yilan")) {
                    request.newBuilder()
                        .build()
                } else {


                    // Only changes PhoneUtils.addParam makes to builder reach the network, because
                    // the outgoing URL is built from builder below.
                    PhoneUtils.addParam(request, builder)


                    var url = builder.build()
                    request.newBuilder()
                        .url(url)
                        .build()
                }





            it.proceed(newRequest)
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

        logInterceptor.level = if (AppLibraryConfig.NetConfig.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // Same interceptor order as ZXADClient; only the parameter logic differs, and
        // headInterceptor runs last so its headers land on the URL already rewritten by
        // paramsInterceptor.
        httpClient = builder
            .addInterceptor(logInterceptor)
            .addInterceptor(DecryptInterceptor())
            .addInterceptor(paramsInterceptor)// 公共参数
            .addInterceptor(headInterceptor)
            .build() //构建okhttp请求客户端

        retrofit = Retrofit.Builder()
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//添加rxJava
            .addConverterFactory(GsonConverterFactory.create())//添加json转换器
            .baseUrl(NetConfig.BASE_FEED_URL)
            .build()
    }

    //创建接口实例
    // Callers use both adApi and getAdApi(); the property getter takes another JVM name.
    @get:JvmName("adApiLazy")
    val adApi  by lazy {
        retrofit.create(ZXAdApi::class.java)
    }

    fun getAdApi(): ZXAdApi = adApi

}
