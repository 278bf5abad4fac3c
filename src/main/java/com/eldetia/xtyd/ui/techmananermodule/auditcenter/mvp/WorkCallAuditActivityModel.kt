/*
 * Implements the work-call audit model by resolving AuditCenterApiService from ApiManager inside
 * each method and returning its Observable directly. Subscription, threading and lifecycle binding
 * are left to the presenter.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CallWorkListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallIdsListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.http.AuditCenterApiService
import io.reactivex.Observable

class WorkCallAuditActivityModel : WorkCallAuditActivityContract.Model {
    override fun getWorkCallList(per_page: Int, page: Int): Observable<BaseHttpResult<CallWorkListBean>> {
        return ApiManager.getApiService(AuditCenterApiService::class.java)
                .getWorkCallList(per_page, page)
    }

    /**
     * Takes no paging or filter arguments, unlike getWorkCallList.
     */
    override fun getWorkCallIdList(): Observable<BaseHttpResult<WorkCallIdsListBean>> {
        return ApiManager.getApiService(AuditCenterApiService::class.java)
                .getWorkCallIdList()
    }
}
