/*
 * Retrofit calls for coin crediting, user info, WeChat binding, version, app config, tourist login
 * and raw proxy requests. Typed calls return an RxJava Observable of a wrapped nullable entity.
 * The two proxy calls return Retrofit's raw response, so the caller sees the status code and the
 * unparsed body.
 */
package com.ym.library.net

import com.ym.library.module.CoinEntity
import com.ym.library.module.VersionEntity
import com.ym.library.module.WxBindEntity
import com.ym.wdxz.UserInfoEntity

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * readAddCoins uses a path with a leading slash, so Retrofit resolves it from the host root and
 * drops any path segments in the base URL; addCoins sends sessionId under the md5 key.
 */
interface IUserApi {
    /**
     *  添加金币数
     */
    @POST("app/v2/novel/storeCoin")
    fun addCoins(
        @Query("md5") sessionId: String,
        @Query("type") type: Int,
        @Query("sid") sid: String,
        @Query("slot_id") slot_id: String
    ): Observable<Response<CoinEntity?>>


    /**
     *  添加金币数
     */
    @POST("/app/v2/task/kkz/storeCoin")
    fun readAddCoins(
        @Query("md5") md5: String,
        @Query("type") type: Long,
        @Query("adId") sid: String,
        @Query("slot_id") slot_id: String,
        @Query("adSign") adSign: String
    ): Observable<Response<CoinEntity?>>

    /**
     * 获取用户信息
     */
    @GET("app/v1/location/user/info")
    fun getUserInfo(): Observable<Response<UserInfoEntity?>>

    /**
     *  绑定微信
     */
    @POST("app/v1/auth/wxLogin")
    fun bindWx(
        @Query("openid") oppenid: String,
        @Query("accessToken") token: String
    ): Observable<Response<WxBindEntity?>>

    /**
     *  获取版本
     */
    @GET("app/v1/version")
    fun getVersion(): Observable<Response<VersionEntity?>>

    /**
     *  基本代理请求
     */
    @GET
    fun webApiGet(@Url url: String): Observable<retrofit2.Response<ResponseBody>>

    @POST
    fun webApiPost(@Url url: String): Observable<retrofit2.Response<ResponseBody>>


    /**
     * 启动配置
     */
    @GET("app/v1/init")
    fun getAppConfig(): Observable<Response<NovelInitEntity?>>

    /**
     * 登陆
     */
    @POST("app/v1/auth/tourist-login")
    fun deveiceLogin(): Observable<Response<UserInfoEntity?>>


}
