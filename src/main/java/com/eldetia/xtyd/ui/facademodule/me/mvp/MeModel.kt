/*
 * Model that obtains a MeApiService from ApiManager on each call and returns its request stream
 * unchanged.
 */
package com.eldetia.xtyd.ui.facademodule.me.mvp

import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.facademodule.me.http.MeApiService
import com.eldetia.xtyd.ui.facademodule.me.http.MeResponseBean

import io.reactivex.Observable

class MeModel : MeContract.Model {
    override fun requestMeInfo(): Observable<MeResponseBean> {
        return ApiManager.getApiService(MeApiService::class.java).requestMeInfo()
    }
}
