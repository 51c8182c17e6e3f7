/*
 * Builds one shared OkHttp client and Retrofit instance for the ad service and exposes the ZXAdApi
 * proxy. Each request passes through the logger, then the parameter interceptor, then the header
 * interceptor, in the order they are added. The client and Retrofit are built when the object is
 * first accessed, while the proxy is built on first use of adApi.
 */
package com.ym.library.net

import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import android.text.TextUtils

import com.ym.library.MyConstant
import com.ym.modulecommon.AppLibraryConfig
import com.ym.modulecommon.net.NetConfig
import com.ym.modulecommon.utils.AdPreference
import com.ym.modulecommon.utils.PhoneUtils

object ZXADClient {

    private val logInterceptor = HttpLoggingInterceptor()
    /**
     * Matches yilan anywhere in the full URL string, including the query, so those requests skip
     * the common parameters and keep their URL unchanged.
     */
    private val paramsInterceptor: Interceptor = Interceptor { chain ->
        val request = chain.request()
        //获取URL构建器
        val builder = request.url().newBuilder()
        val url = request.url().toString()
        //区分是app接口还是op请求
        return@Interceptor if (url.contains("yilan")) {
            // op请求 直接放行
            chain.proceed(request.newBuilder().build())
        } else {
            // app 请求 添加公共参数
            PhoneUtils.addParam(request, builder)
            // PhoneUtils.addParam is given the URL builder, and the URL sent is whatever that
            // builder holds afterwards.
            chain.proceed(request.newBuilder().url(builder.build()).build())
        }
    }

    private val headInterceptor: Interceptor = Interceptor { chain ->
        val builder = chain
            .request().newBuilder()

        builder.addHeader("aid", AdPreference.getAndroidId()) // 安卓设备id
        builder.addHeader("env", MyConstant.Param.env) // ENV
        if (!TextUtils.isEmpty(AdPreference.getUserAgent())) {
            builder.addHeader("web-user-agent", AdPreference.getUserAgent()) // ua
            // Removing first makes this a replacement, because addHeader alone would send two
            // User-Agent values.
            builder.removeHeader("User-Agent")
            builder.addHeader("User-Agent", AdPreference.getUserAgent()) // ua
        }

        val request = builder.build()
        chain.proceed(request)
    }

    /**
     * The connect and read timeouts are each 10000 ms, which is 10 seconds.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10000, TimeUnit.MILLISECONDS)
        .readTimeout(10000, TimeUnit.MILLISECONDS)
        .apply {
            // In debug mode (AppLibraryConfig.NetConfig.isDebug) BODY level writes full request and
            // response bodies and headers, including the aid header, to the log for every call.
            logInterceptor.level = if (AppLibraryConfig.NetConfig.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            addInterceptor(logInterceptor)
            // Delegates each hostname check to HttpsURLConnection's default verifier.
            hostnameVerifier(HostnameVerifier { hostname, session ->
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            })
            addInterceptor(paramsInterceptor)
            addInterceptor(headInterceptor)
        }.build()

    private val retrofit: Retrofit = Retrofit.Builder().client(httpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(NetConfig.BASE_AD_URL)
        .build()

    /**
     * Kotlin lazy is synchronized by default, so the proxy is created once, on first access.
     */
    val adApi: ZXAdApi by lazy { retrofit.create<ZXAdApi>(ZXAdApi::class.java) }
}
