/*
 * Supplies the audit-detail screen's two network calls; each gets an AuditCenterApiService from
 * ApiManager and hands back the service's Observable as is, so the presenter decides threading,
 * lifecycle and subscription.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallCommitBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallLogBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.http.AuditCenterApiService

import io.reactivex.Observable

class WorkCallAuditDetailActivityModel : WorkCallAuditDetailActivityContract.Model{
    /**
     * Passes both ids through unchanged, in the order the service method takes them.
     */
    override fun getWorkCallLogList(
            student_id: String,
            lesson_work_id: String
    ): Observable<BaseHttpResult<List<WorkCallLogBean>>> {
        return ApiManager.getApiService(AuditCenterApiService::class.java)
                .getWorkCallLogList(student_id,lesson_work_id)
    }

    override fun commitAudit(body: WorkCallCommitBean): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(AuditCenterApiService::class.java)
                .commitWorkCallAudit(body)
    }
}
