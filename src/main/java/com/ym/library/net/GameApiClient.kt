/*
 * Provides a third Retrofit client for the feed base URL that backs the game and report APIs.
 * DecryptInterceptor is added first, so it wraps the whole chain and sees each response last,
 * after the logging, parameter and header steps. Logging is fixed at NONE here regardless of debug
 * mode. Any URL containing yilan skips the shared parameters but still gets the headers.
 */
package com.ym.library.net

import com.ym.modulecommon.net.DecryptInterceptor
import com.ym.modulecommon.net.NetConfig
import com.ym.modulecommon.utils.AdPreference
import com.ym.modulecommon.utils.PhoneUtils
import com.ym.library.MyConstant
import android.text.TextUtils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object GameApiClient {
    private val logInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
    private val paramsInterceptor: Interceptor = object : Interceptor{
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            var originRequest = chain.request()
            var originHttpUrl = originRequest.url()
            var urlBuilder = originHttpUrl.newBuilder()
            var url = originRequest.url().toString()
            if (url.contains("yilan")) {
                val request =  originRequest.newBuilder().build()
                return chain.proceed(request)
            } else {
                // addParam receives the builder and the original request, and the URL is rebuilt
                // from the builder only after it returns.
                PhoneUtils.addParam(originRequest,urlBuilder)
                val request =  originRequest.newBuilder().url(urlBuilder.build()).build()
                return chain.proceed(request)
            }
        }
    }

    private val headInterceptor: Interceptor = object :Interceptor{
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            var originRequest = chain.request()
            var requestBuilder = originRequest.newBuilder()
            requestBuilder.addHeader("aid", AdPreference.getAndroidId())
            requestBuilder.addHeader("env", MyConstant.Param.env)
            // Same header rules as ApiClient: aid and env are always sent, and the stored user
            // agent only when it is non-empty, replacing the default User-Agent.
            if (!TextUtils.isEmpty(AdPreference.getUserAgent())) {
                requestBuilder.addHeader("web-user-agent", AdPreference.getUserAgent())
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
        httpClient = OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .addInterceptor(DecryptInterceptor())
            .addInterceptor(logInterceptor.apply { level = (HttpLoggingInterceptor.Level.NONE) })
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
     * Both proxies are made on first access from the same Retrofit instance.
     */
    private val gameApiProxy: IGameApi by lazy { retrofit.create(IGameApi::class.java) }
    fun getGameApi(): IGameApi = gameApiProxy

    val report:IReportApi by lazy {retrofit.create(IReportApi::class.java)  }

}
