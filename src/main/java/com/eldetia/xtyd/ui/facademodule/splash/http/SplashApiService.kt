/*
 * Declares the Retrofit GET endpoint that returns token and user data as an Observable of
 * LoginResponseBean.
 */
package com.eldetia.xtyd.ui.facademodule.splash.http

import com.eldetia.xtyd.ui.facademodule.login.bean.LoginResponseBean
import io.reactivex.Observable
import retrofit2.http.GET

interface SplashApiService {

    @GET("app/api/token/info")
    fun requestToken() : Observable<LoginResponseBean>

}
