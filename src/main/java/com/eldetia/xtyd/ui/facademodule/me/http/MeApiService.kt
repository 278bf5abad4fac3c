/*
 * Retrofit declaration of the GET request that loads the profile response.
 */
package com.eldetia.xtyd.ui.facademodule.me.http

import io.reactivex.Observable

import retrofit2.http.GET

interface MeApiService {

    @GET("app/api/me")
    fun requestMeInfo(): Observable<MeResponseBean>
}
