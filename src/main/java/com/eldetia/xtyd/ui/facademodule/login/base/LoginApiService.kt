/*
 * Retrofit login endpoint that posts the credentials and an optional push ID as form fields; its
 * response data carries the token, the user and the app list.
 */
package com.eldetia.xtyd.ui.facademodule.login.base

import com.eldetia.xtyd.ui.facademodule.login.bean.LoginResponseBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApiService {
    @FormUrlEncoded
    @POST("app/api/login")
    fun login(@Field("username") username: String,
              @Field("password") password: String,
              @Field("push_id") pushId: String? = null
    ): Observable<LoginResponseBean>
}
