/*
 * Builds the one OkHttp client and Retrofit instance behind IUserInfoApi when the object is first
 * touched. Every request passes, in order, through three interceptors: a logger, one that appends
 * common query parameters through PhoneUtils.addParam unless the URL contains yilan, and one that
 * adds device id, env and user-agent headers.
 */
package com.ym.userinfo.module.net

import android.text.TextUtils

import com.ym.library.MyConstant
import com.ym.modulecommon.AppLibraryConfig
import com.ym.modulecommon.net.NetConfig
import com.ym.modulecommon.utils.AdPreference
import com.ym.modulecommon.utils.PhoneUtils

import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object UserApiClient {

    /**
     * Added first, so in debug it logs each request before the later interceptors add parameters
     * and headers.
     */
    private val logInterceptor = HttpLoggingInterceptor()
    private val paramsInterceptor = object : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val original = chain.request()
            val newBuilder = original.url().newBuilder()
            val originalUrl = original.url().toString()
            // 含 yilan 的请求不追加公共参数
            if (originalUrl.contains("yilan")) {
                val requestOriginal = original.newBuilder().build()
                return chain.proceed(requestOriginal)

            } else {
                // addParam receives the original request and the URL builder. The next line swaps
                // in only the rebuilt URL, keeping the method, headers and body.
                PhoneUtils.addParam(original, newBuilder)
                val requestOriginal = original.newBuilder().url(newBuilder.build()).build()
                return chain.proceed(requestOriginal)
            }
        }
    }
    private val headInterceptor: Interceptor = object : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val requestBuilder: Request.Builder = chain.request().newBuilder()
            requestBuilder.addHeader("aid", AdPreference.getAndroidId())
            requestBuilder.addHeader("env", MyConstant.Param.env)
            if (!TextUtils.isEmpty(AdPreference.getUserAgent())) {
                requestBuilder.addHeader("web-user-agent", AdPreference.getUserAgent())
                // addHeader appends, so the existing User-Agent is removed first to leave a single
                // value, the stored agent. With no stored agent, the default OkHttp User-Agent
                // stays.
                requestBuilder.removeHeader("User-Agent")
                requestBuilder.addHeader("User-Agent", AdPreference.getUserAgent())
            }
            val request = requestBuilder.build()

            return chain.proceed(request)
        }
    }

    private val httpClient: OkHttpClient
    private val retrofit: Retrofit

    init {
        // Connect and read each time out after 10000 ms, that is 10 seconds; the write timeout
        // keeps OkHttp's default.
        val builder = OkHttpClient.Builder().connectTimeout(10000, TimeUnit.MILLISECONDS).readTimeout(10000, TimeUnit.MILLISECONDS)
        logInterceptor.level = if (AppLibraryConfig.NetConfig.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

        httpClient = builder
                .addInterceptor(logInterceptor)
                .hostnameVerifier(HostnameVerifier { hostname, session ->
                    HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                })
                .addInterceptor(paramsInterceptor)
                .addInterceptor(headInterceptor)
                .build()!!

        // Gson parses response bodies, and the RxJava2 adapter turns each API method into an
        // Observable. Relative paths resolve against NetConfig.BASE_FEED_URL.
        retrofit = Retrofit.Builder()
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(NetConfig.BASE_FEED_URL)
                .build()
    }

    /**
     * Created on first access and then reused; lazy's default mode synchronizes that first
     * creation.
     */
    val userApi: IUserInfoApi by lazy {
        retrofit.create(IUserInfoApi::class.java)
    }
}
