/*
 * Implements the work manager Model by forwarding each call to WorkBenchApiService, which it gets
 * from ApiManager. Each method passes workItem and time_type through unchanged. It returns the
 * Observable without subscribing, so the presenter sets the threading and lifecycle binding.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchNumBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchSubNumBean
import com.eldetia.xtyd.ui.facademodule.workbench.http.WorkBenchApiService
import io.reactivex.Observable

class WorkManagerActivityModel: WorkManagerActivityContract.Model {
    override fun getSubTaskNum(workItem: String,time_type: Int): Observable<BaseHttpResult<WorkBenchSubNumBean>> {
        return ApiManager.getApiService(WorkBenchApiService::class.java).getSubTaskNum(workItem,time_type)
    }

    /**
     * The service is looked up from ApiManager on each call rather than stored in a field.
     */
    override fun getCommunicateSubTaskNum(workItem: String,time_type:Int): Observable<BaseHttpResult<MutableList<WorkBenchNumBean>>> {
        return ApiManager.getApiService(WorkBenchApiService::class.java).getCommunicateSubTaskNum(workItem,time_type)
    }

}
