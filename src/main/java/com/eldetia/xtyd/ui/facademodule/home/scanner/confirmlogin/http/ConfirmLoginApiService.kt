/*
 * Retrofit endpoint that confirms a scanned QR login: it posts the login key as a form field and
 * emits a BaseHttpResult wrapping a Boolean.
 */
package com.eldetia.xtyd.ui.facademodule.home.scanner.confirmlogin.http

import com.eldetia.xtyd.base.BaseHttpResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ConfirmLoginApiService {
    @FormUrlEncoded
    @POST("app/api/qr/login")
    fun confirmLogin(
        @Field("login_key") key: String
    ): Observable<BaseHttpResult<Boolean>>
}
