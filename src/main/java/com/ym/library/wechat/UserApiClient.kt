/*
 * Builds one shared OkHttp client and Retrofit instance and hands out an IUserInfoApi created from
 * them. Every request passes through the logging, parameter and header interceptors in the order
 * they were added. Retrofit converts JSON with Gson and returns RxJava 2 types.
 */
package com.ym.library.wechat

import android.text.TextUtils
import com.ym.library.MyConstant
import com.ym.modulecommon.AppLibraryConfig
import com.ym.modulecommon.net.NetConfig
import com.ym.modulecommon.utils.AdPreference
import com.ym.modulecommon.utils.PhoneUtils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object UserApiClient {
    private val logInterceptor = HttpLoggingInterceptor()

    /**
     * Requests whose URL contains "yilan" are sent unchanged. All others get query parameters
     * added by PhoneUtils.addParam to a URL builder and are rebuilt with that URL.
     */
    private val paramsInterceptor = Interceptor { chain ->
        val original = chain.request()
        val builder = original.url().newBuilder()
        val url = original.url().toString()
        if (url.contains("yilan")) {
            val requestBodyBuilder = original.newBuilder()
            val request = requestBodyBuilder.build()
            chain.proceed(request)
        } else {
            PhoneUtils.addParam(original, builder)
            val request = original.newBuilder().url(builder.build()).build()
            chain.proceed(request)
        }
    }

    /**
     * Adds aid and env headers to each request. When a stored user agent exists, it is sent as
     * web-user-agent and also replaces OkHttp's own User-Agent.
     */
    private val headInterceptor = Interceptor { chain ->
        val builder = chain.request().newBuilder()
        builder.addHeader("aid", AdPreference.getAndroidId())
            .addHeader("env", MyConstant.Param.env)
        if (!TextUtils.isEmpty(AdPreference.getUserAgent())) {
            builder.addHeader("web-user-agent", AdPreference.getUserAgent())
            // Removing the header first leaves a single User-Agent value, because addHeader alone
            // would append a second one.
            builder.removeHeader("User-Agent")
            builder.addHeader("User-Agent", AdPreference.getUserAgent())
        }
        val request = builder.build()
        chain.proceed(request)
    }

    private val httpClient: OkHttpClient
    private val retrofit: Retrofit

    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
        // Bodies are logged only in debug builds; level NONE turns the logger into a pass-through.
        logInterceptor.level = if (AppLibraryConfig.NetConfig.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // The logger is added first, so it prints each request before the parameter and header
        // interceptors change it.
        httpClient = builder
            .addInterceptor(logInterceptor)
            .addInterceptor(paramsInterceptor)
            .addInterceptor(headInterceptor)
            .build()
        retrofit = Retrofit
            .Builder()
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(NetConfig.BASE_FEED_URL)
            .build()
    }

    /**
     * The proxy is created once, on first access. Its relative paths resolve against
     * NetConfig.BASE_FEED_URL.
     */
    val userApi: IUserInfoApi by lazy { retrofit.create(IUserInfoApi::class.java) }
}
