/*
 * Retrofit endpoint that form-posts a password to the check path and emits the server's wrapped
 * boolean result.
 */
package com.eldetia.xtyd.ui.facademodule.me.accountsecure.changepassword.http

import com.eldetia.xtyd.base.BaseHttpResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ChangePassWordApiService{
    @POST("app/api/check/pwd")
    @FormUrlEncoded
    fun checkPassword(@Field("password") pwd:String):Observable<BaseHttpResult<Boolean>>
}
