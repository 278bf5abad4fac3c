/*
 * Implements the workbench fragment model by forwarding time_type unchanged to the matching
 * WorkBenchApiService endpoint.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchNumBean
import com.eldetia.xtyd.ui.facademodule.workbench.http.WorkBenchApiService

import io.reactivex.Observable

class WorkBenchFragmentModel : WorkBenchFragmentContract.Model {
    /**
     * The service is fetched from ApiManager on each call, and the Observable is cold, so nothing
     * is sent until the presenter subscribes.
     */
    override fun getTaskNum(time_type: Int): Observable<BaseHttpResult<WorkBenchNumBean>> {
        return ApiManager.getApiService(WorkBenchApiService::class.java).getTaskNum(time_type)
    }

    override fun getTaskList(time_type: Int): Observable<BaseHttpResult<List<WorkBenchNumBean>>> {
        return ApiManager.getApiService(WorkBenchApiService::class.java).getTaskList(time_type)
    }
}
