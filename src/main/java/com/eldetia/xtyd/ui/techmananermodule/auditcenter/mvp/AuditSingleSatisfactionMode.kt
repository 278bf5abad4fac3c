/*
 * Supplies the single-satisfaction screen's two network calls. Each gets AuditCenterApiService
 * from ApiManager, passes its arguments through unchanged and returns that service's Observable
 * for the caller to compose and subscribe.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionSingleListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.http.AuditCenterApiService

import io.reactivex.Observable

class AuditSingleSatisfactionMode : AuditSingleSatisfactionContract.Model{
    override fun getStatisticalData(
        time: String,
        per_page: Int,
        page: Int
    ): Observable<BaseHttpResult<AuditSatisfactionSingleListBean>> {
        return ApiManager.getApiService(AuditCenterApiService::class.java)
            .getMySatisfactionList(time,per_page,page)
    }

    /**
     * Fetches a list of strings for the given time; the presenter hands it to the view along with
     * an id the caller supplies.
     */
    override fun getIdList(time: String): Observable<BaseHttpResult<List<String>>> {
        return ApiManager.getApiService(AuditCenterApiService::class.java).getIdList(time)

    }
}
