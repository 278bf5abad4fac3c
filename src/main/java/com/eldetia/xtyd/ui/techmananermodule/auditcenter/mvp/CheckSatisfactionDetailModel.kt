/*
 * Implements the detail model. On each call it gets AuditCenterApiService from ApiManager and
 * delegates to the matching service method with its arguments unchanged. It keeps no state, so the
 * three calls need no particular order.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionDetailListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.http.AuditCenterApiService

import io.reactivex.Observable

class CheckSatisfactionDetailModel:CheckSatisfactionDetailContract.Model{

    override fun getSatisfactionDetailList(
        id: String,
        name: String,
        per_page: Int,
        page: Int
    ): Observable<BaseHttpResult<SatisfactionDetailListBean>> {
        return ApiManager.getApiService(AuditCenterApiService::class.java).getSatisfactionDetailList(id,name,per_page,page)
    }

    /**
     * status and satisfaction are passed through as strings; this model neither checks nor
     * converts them.
     */
    override fun confirmSatisfaction(id: String, status: String): Observable<BaseHttpResult<Any>> {
    return ApiManager.getApiService(AuditCenterApiService::class.java).confirmSatisfaction(id,status)

    }

    override fun editSatisfaction(id: String, satisfaction: String): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(AuditCenterApiService::class.java).editSatisfaction(id,satisfaction)

    }


}
