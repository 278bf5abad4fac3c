/*
 * Declares the Retrofit logout call as a POST that emits one wrapped Boolean result.
 */
package com.eldetia.xtyd.ui.facademodule.me.setting.http

import com.eldetia.xtyd.base.BaseHttpResult
import io.reactivex.Observable
import retrofit2.http.POST

interface SettingApiService {

    @POST("app/api/logout")
    fun logout(): Observable<BaseHttpResult<Boolean>>
}
