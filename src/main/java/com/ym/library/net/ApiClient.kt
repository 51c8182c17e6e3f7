/*
 * Builds one shared OkHttp client and Retrofit instance for the feed base URL, and hands out API
 * implementations that are created lazily. Every call passes through the log, params and head
 * interceptors in that order, so parameters and headers are added after logging has already
 * recorded the request. The interceptors are declared above the init block because Kotlin runs
 * object initializers from top to bottom.
 */
package com.ym.library.net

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

object ApiClient {
    private val logInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
    private val paramsInterceptor: Interceptor = object : Interceptor {
        // Hands PhoneUtils.addParam a builder of the current URL; whatever it puts into that
        // builder is what the rebuilt request is sent with.
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            var originRequest = chain.request()
            var urlBuilder = originRequest.url().newBuilder()
            PhoneUtils.addParam(originRequest, urlBuilder)
            val request = originRequest.newBuilder().url(urlBuilder.build()).build()
            return chain.proceed(request)
        }
    }

    private val headInterceptor: Interceptor = object :Interceptor{
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            var originRequest = chain.request()
            var requestBuilder = originRequest.newBuilder()
            requestBuilder.addHeader("aid", AdPreference.getAndroidId())
            requestBuilder.addHeader("env", MyConstant.Param.env)
            if (!TextUtils.isEmpty(AdPreference.getUserAgent())) {
                requestBuilder.addHeader("web-user-agent", AdPreference.getUserAgent())
                // addHeader appends rather than replaces, so the old User-Agent is removed first
                // to leave exactly one value, and OkHttp then keeps this one instead of its
                // default.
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
        // Both timeouts are 10 s. The log level is read from isDebug once, when the object is
        // first touched, so later changes to it have no effect.
        httpClient = OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .addInterceptor(logInterceptor.apply { level = (if (AppLibraryConfig.NetConfig.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE) })
            .addInterceptor(paramsInterceptor)
            .addInterceptor(headInterceptor)
            .build()

        retrofit = Retrofit.Builder()
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()) // 转换器
            .baseUrl(NetConfig.BASE_FEED_URL)
            .build()

    }

    /**
     * Each proxy is created on first access and reused afterwards.
     */
    private val userApiProxy: IUserApi by lazy { retrofit.create(IUserApi::class.java) }
    fun getUserApi(): IUserApi = userApiProxy

    private val taskApiProxy: ITaskApi by lazy { retrofit.create(ITaskApi::class.java) }
    fun getTaskApi(): ITaskApi = taskApiProxy

    val homeDataApi: IHomeDataApi by lazy { retrofit.create(IHomeDataApi::class.java) }

    val adApi: IAdApi by lazy { retrofit.create(IAdApi::class.java) }
}
