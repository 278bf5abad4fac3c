/*
 * Declares the Retrofit endpoints for the comment-data centre, each returning an RxJava Observable
 * of a BaseHttpResult. All three send the same Domain-Name header. Explain and filter take no
 * arguments, while the list is narrowed by city, grade and free flag.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataCenterList
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataExplain
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataFilter

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface DataApiService {

    @GET("api/comment-data/explain")
    @Headers("Domain-Name: quality-center-pub")
    fun getDataExplain(): Observable<BaseHttpResult<DataExplain>>

    @GET("api/comment-data/filter")
    @Headers("Domain-Name: quality-center-pub")
    fun getDataFilter(): Observable<BaseHttpResult<DataFilter>>




    @GET("api/comment-data/list")
    @Headers("Domain-Name: quality-center-pub")
    fun getDataList(@Query("city_id") cityId: Int, @Query("grade_id") gradeId: Int, @Query("is_free") is_free: Int): Observable<BaseHttpResult<List<DataCenterList>>>
}
