/*
 * Retrofit declaration of a single form-encoded POST that updates the account's email and emits a
 * Boolean wrapped in BaseHttpResult.
 */
package com.eldetia.xtyd.ui.facademodule.me.accountsecure.http

import com.eldetia.xtyd.base.BaseHttpResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AccountSecureApiService {

    @FormUrlEncoded
    @POST("app/api/update/account")
    fun uploadEmail(@Field("email") email: String): Observable<BaseHttpResult<Boolean>>
}
