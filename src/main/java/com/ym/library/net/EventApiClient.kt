/*
 * Sets up a separate Retrofit client aimed at the report base URL, used through getCfgApi.
 * Requests pass through logging, then the common query parameters, then an aid header. Unlike
 * ApiClient, it sends no env or user-agent headers.
 */
package com.ym.library.net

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

object EventApiClient {
    private val logInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
    private val paramsInterceptor:Interceptor = object : Interceptor{
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            var originRequest = chain.request()
            var originHttpUrl = originRequest.url()
            var urlBuilder = originHttpUrl.newBuilder()
            // Each entry of the common map is appended with addQueryParameter, so a key already in
            // the URL ends up twice, and a null value yields the bare name with no equals sign.
            var map=  PhoneUtils.addCommonParam()
            for( key in map.keys){
                urlBuilder.addQueryParameter(key,map.get(key))
            }
            val request =  originRequest.newBuilder().url(urlBuilder.build()).build()
            return chain.proceed(request)

        }
    }

    private val headInterceptor: Interceptor = object :Interceptor{
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            var originRequest = chain.request()
            var requestBuilder = originRequest.newBuilder()
            requestBuilder.addHeader("aid", AdPreference.getAndroidId())
            val request = requestBuilder.build()
            return chain.proceed(request)

        }

    }

    private val httpClient: OkHttpClient
    private val retrofit: Retrofit

    init {
        // Logging is the first interceptor, so at BODY level it prints the request before the
        // common parameters and aid header are added.
        httpClient = OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .addInterceptor(logInterceptor.apply { level = (if (AppLibraryConfig.NetConfig.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE) })
            .addInterceptor(paramsInterceptor)
            .addInterceptor(headInterceptor)
            .build()

        // Paths declared in ITaskInfoApi resolve against URL_REPORT_BASE, not the feed URL.
        retrofit = Retrofit.Builder()
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()) // 转换器
            .baseUrl(NetConfig.URL_REPORT_BASE)
            .build()

    }

    /**
     * Created lazily on first call, then returned each time.
     */
    private val cfgApiProxy: ITaskInfoApi by lazy { retrofit.create(ITaskInfoApi::class.java) }
    fun getCfgApi(): ITaskInfoApi = cfgApiProxy
}
