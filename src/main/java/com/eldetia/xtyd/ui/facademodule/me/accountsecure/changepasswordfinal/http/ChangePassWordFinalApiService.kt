/*
 * Retrofit declaration of a form-encoded POST that submits a new password and its confirmation,
 * returning a Boolean result.
 */
package com.eldetia.xtyd.ui.facademodule.me.accountsecure.changepasswordfinal.http

import com.eldetia.xtyd.base.BaseHttpResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ChangePassWordFinalApiService {

    @FormUrlEncoded
    @POST("app/api/update/pwd")
    fun changePassword(@Field("password") password: String, @Field("password_confirmation") confrimPassWord: String):
            Observable<BaseHttpResult<Boolean>>
}
