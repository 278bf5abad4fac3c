/*
 * Backs the detail presenter with two audit-center calls: fetching a card's detail by id, and
 * committing an audit body.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionDetailBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CommitBodyBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.http.AuditCenterApiService
import io.reactivex.Observable

class AuditSatisfactionDetailModel : AuditSatisfactionDetailContract.Model {

    override fun getMySatisfactionDetail(id: String): Observable<BaseHttpResult<AuditSatisfactionDetailBean>> {
        return ApiManager.getApiService(AuditCenterApiService::class.java).getMySatisfactionDetail(id)
    }

    /**
     * Maps the contract's commitAudit onto commitMySatisfaction, which posts the CommitBodyBean as
     * the request body.
     */
    override fun commitAudit(body: CommitBodyBean): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(AuditCenterApiService::class.java).commitMySatisfaction(body)
    }
}
