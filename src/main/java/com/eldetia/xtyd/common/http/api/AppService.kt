/*
 * Declares the Retrofit endpoint for uncommented data: a GET request whose ten string arguments
 * become query parameters, with the response emitted as one BaseHttpResult<UnCommentBean>.
 */
package com.eldetia.xtyd.common.http.api

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.UnCommentBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface AppService {
    /**
     * The Domain-Name header picks the host that RetrofitUrlManager should use. The leading slash
     * makes the path start at that host's root rather than under any path in the base URL.
     */
    @GET("/api/comment-data/uncomment")
    @Headers("Domain-Name: quality-center-pub")
    fun getUnComment(
        @Query("city_id") city_id:String,
        @Query("grade_id") grade_id:String,
        @Query("is_free") is_free:String,
        @Query("term_id") term_id:String,
        @Query("comment_rate") comment_rate:String,
        @Query("begin") begin:String,
        @Query("end") end:String,
        @Query("time_type_id") time_type_id:String,
        @Query("year") year:String,
        @Query("season") season:String) :

    Observable<BaseHttpResult<UnCommentBean>>

}
