/*
 * Implements the audit list model by forwarding each call to PrepareLessonApiService, obtained
 * from ApiManager. Arguments pass through unchanged, and the Observable is returned as is, leaving
 * subscription and threading to the presenter.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditClassListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLessonListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.http.PrepareLessonApiService

import io.reactivex.Observable

class AuditListFragmentModel : AuditListFragmentContract.Model {

    override fun getAuditClassList(type: String): Observable<BaseHttpResult<AuditClassListBean>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java).getAuditClassList(type)
    }

    override fun getAuditLessonList(
        type: String,
        plan_course_id: String
    ): Observable<BaseHttpResult<List<AuditLessonListBean>>> {
        // The service is looked up on every call rather than held in a field.
        return ApiManager.getApiService(PrepareLessonApiService::class.java)
            .getAuditLessonList(type, plan_course_id)
    }


}
