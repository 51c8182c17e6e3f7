/*
 * Builds the shared Retrofit client for NetConfig.BASE_AD_URL and exposes it as a ZXAdApi.
 * Requests run through logging, DecryptInterceptor, the params interceptor and then the head
 * interceptor, in that order, before reaching the network. The params step decides per URL whether
 * adUserId is appended. The head step attaches aid and env and, when a stored user agent exists,
 * replaces the User-Agent header with it. Because logging comes first, logged requests lack these
 * additions.
 */
package com.ym.modulecommon.net

import android.text.TextUtils
import com.ym.modulecommon.AdConstant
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
 * 信息流广告
 */
object ZXADClient {
    private val httpClient: OkHttpClient
    private val retrofit: Retrofit

    private val headInterceptor =
        Interceptor {

            //build  请求对象

            val builder = it.request()
                .newBuilder()
            builder.addHeader("aid", AdPreference.getAndroidId())
            builder.addHeader("env", AdConstant.param.env)
            // With no stored user agent, neither web-user-agent nor a custom User-Agent is set,
            // leaving OkHttp's default User-Agent in place.
            if (!TextUtils.isEmpty(
                    AdPreference.getUserAgent()
                )
            ) {
                builder.addHeader(
                    "web-user-agent",
                    AdPreference.getUserAgent()
                )
                // Removing first leaves exactly one User-Agent value; a bare addHeader would keep
                // any earlier value as a second one.
                builder.removeHeader("User-Agent")
                builder.addHeader("User-Agent", AdPreference.getUserAgent())
            }

            val request: Request = builder.build()
            it.proceed(request)
        }


    private val paramsInterceptor =
        Interceptor {
            val oldRequest = it.request()
            val url = oldRequest.url()
            val urlString = url.toString()
            val builder = url.newBuilder()
            // Three cases: /feed/tj/jserr is forwarded unchanged; /common/reportsu is rebuilt from
            // its own unmodified URL builder, so it also gets no adUserId; everything else falls
            // to the last branch.
            val request: Request = if (urlString.contains("/feed/tj/jserr")) {
                oldRequest.newBuilder()
                        .build()
            } else if (urlString.contains("/common/reportsu")) {
                //服务器图片日志上报，目前不需要加用户id参数
                oldRequest.newBuilder()
                        .url(builder.build())
                        .build()
            }else {
                // Any other /feed/tj/ path skips adUserId too; a logged-out id of 0 is sent as
                // adUserId=0, and e.g. user 7 as adUserId=7.
                if (!urlString.contains("/feed/tj/")) {
                    builder.addQueryParameter(
                            "adUserId",
                            if (AdPreference.getLoginUserId() == 0) "0" else AdPreference.getLoginUserId().toString()
                    )
                }
                oldRequest.newBuilder()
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
        logInterceptor.level = if (AppLibraryConfig.NetConfig.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // DecryptInterceptor sits between the logger and the parameter step, so it sees the
        // request before adUserId and the headers are added, and sees the response after those
        // later interceptors have returned it.
        httpClient = builder.addInterceptor(logInterceptor)
                .addInterceptor(DecryptInterceptor())
                .addInterceptor(paramsInterceptor)// 公共参数
                .addInterceptor(headInterceptor)
                .build() //构建okhttp请求客户端

        retrofit = Retrofit.Builder()
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//添加rxJava
                .addConverterFactory(GsonConverterFactory.create())//添加json转换器
                .baseUrl(NetConfig.BASE_AD_URL)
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
