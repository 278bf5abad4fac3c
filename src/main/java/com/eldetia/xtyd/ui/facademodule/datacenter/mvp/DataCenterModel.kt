/*
 * Implements the data center Model by handing each request to the DataApiService obtained from
 * ApiManager. The service is looked up again on every call, and the model keeps no state. Each
 * Observable is returned as is, so the Presenter decides lifecycle binding and how results are
 * handled.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.facademodule.datacenter.DataApiService
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataCenterList
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataExplain
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataFilter

import io.reactivex.Observable

class DataCenterModel : DataCenterContract.Model {
    override fun getFilterData(): Observable<BaseHttpResult<DataFilter>> {
        return ApiManager.getApiService(DataApiService::class.java).getDataFilter()
    }

    override fun getDataList(cityId: Int, gradeId: Int, is_free: Int): Observable<BaseHttpResult<List<DataCenterList>>> {
        // The three filter values are forwarded in the same order, without checks.
        return ApiManager.getApiService(DataApiService::class.java).getDataList(cityId, gradeId, is_free)
    }

    override fun getDataExplain(): Observable<BaseHttpResult<DataExplain>> {
        return ApiManager.getApiService(DataApiService::class.java).getDataExplain()
    }
}
