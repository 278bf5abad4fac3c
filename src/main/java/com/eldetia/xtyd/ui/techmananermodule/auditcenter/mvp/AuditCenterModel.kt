/*
 * Supplies the audit-center statistics stream to AuditCenterPresenter by delegating to the API
 * service.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.StatisticalDataBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.http.AuditCenterApiService
import io.reactivex.Observable

class AuditCenterModel : AuditCenterContract.Model {
    override fun getStatisticalData(): Observable<BaseHttpResult<StatisticalDataBean>> {
        // Fetches the service from ApiManager on each call and returns the Observable without
        // subscribing to it.
        return ApiManager.getApiService(AuditCenterApiService::class.java).getStatisticalData()
    }

}
