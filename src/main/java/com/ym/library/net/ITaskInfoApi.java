/*
 * Retrofit service with two requestEvent overloads: a POST of any body to the fixed log-collection
 * path with a module query, and a GET of a full URL that returns the raw body.
 */
package com.ym.library.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ITaskInfoApi {
    @POST("logCollection/log/v1/userLogCollection")
    Observable<retrofit2.Response<Object>> requestEvent(
            @Query("module") String module,
            @Body Object body);

    @GET
    Observable<retrofit2.Response<ResponseBody>> requestEvent(@Url String url);
}
