/*
 * Implements the audit-detail Model by passing each call, with its arguments unchanged, to the
 * matching PrepareLessonApiService method obtained from ApiManager. No threading, lifecycle
 * binding or result checks happen here. The Observable goes back to the presenter, which adds
 * scheduling and subscribes. The service is looked up again on every call rather than held in a
 * field.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.bean.PreTrainOssSecret
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditCommitDetailBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLessonCommitBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLogBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SubmitAuditBody
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.http.PrepareLessonApiService

import io.reactivex.Observable

class AuditDetailActivityModel : AuditDetailActivityContract.Model {
    override fun getAuditLessonCommitList(
        type: String,
        plan_course_id: String,
        num: String
    ): Observable<BaseHttpResult<AuditLessonCommitBean>> {
        // Arguments keep the service's order: type, plan course id, then num, each sent as a query
        // parameter of the same name.
        return ApiManager.getApiService(PrepareLessonApiService::class.java)
            .getAuditLessonCommitList(type, plan_course_id, num)
    }

    override fun getAuditLessonCommitDetail(
        type: String,
        teacher_prepare_pratice_lessons_id: String
    ): Observable<BaseHttpResult<AuditCommitDetailBean>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java)
            .getAuditLessonCommitDetail(type, teacher_prepare_pratice_lessons_id)
    }

    override fun getAuditLogList(
        type: String,
        teacher_prepare_pratice_lessons_id: String
    ): Observable<BaseHttpResult<MutableList<AuditLogBean>>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java)
            .getAuditLogList(type,teacher_prepare_pratice_lessons_id)
    }

    override fun submitAudit(body: SubmitAuditBody): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java).submitAudit(body)
    }

    /**
     * Maps to getUploadTokenAudit, the variant whose header names the xthk_audit_center domain
     * rather than prepare-pratice-center.
     */
    override fun getUploadToken(): Observable<BaseHttpResult<PreTrainOssSecret>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java).getUploadTokenAudit()
    }
}
