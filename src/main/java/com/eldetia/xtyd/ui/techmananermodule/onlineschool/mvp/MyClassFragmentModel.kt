/*
 * Forwards the filter-data request straight to OnlineSchoolApiService from ApiManager, leaving
 * lifecycle binding and error handling to MyClassFragmentPresenter, which subscribes to the
 * result.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.FilterListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.http.OnlineSchoolApiService

import io.reactivex.Observable

class MyClassFragmentModel : MyClassFragmentContract.Model {

    override fun getFilterData(): Observable<BaseHttpResult<FilterListBean>> {
        return ApiManager.getApiService(OnlineSchoolApiService::class.java).getFilterData()
    }
}
