/*
 * Declares one GET endpoint whose four arguments become the slot_id, sid, url and md5 query
 * parameters; ApiClient.adApi creates its implementation.
 */
package com.ym.library.net

import com.ym.library.module.AdStatusEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface IAdApi {

    @GET("app/v2/novel/getAdStatusNew")
    fun getAdStatus(@Query("slot_id") slotId: String,@Query("sid") sid:Int,
                    @Query("url") url: String,@Query("md5") md5: String): Observable<Response<AdStatusEntity>>
}
