/*
 * Retrofit endpoints for the home screen, each returning an RxJava Observable: a GET for the home
 * app list and a POST for the share configuration.
 */
package com.eldetia.xtyd.ui.facademodule.home.http

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WeiWorkBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST

interface HomeApiService {
    @GET("app/api/home")
    fun fetchHomeData(): Observable<HomeResponseBean>
    @POST("api/common/get-wx-work-config")
    fun getShareConfig(): Observable<BaseHttpResult<WeiWorkBean>>
}
