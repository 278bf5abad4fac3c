/*
 * Declares the audit-detail screen's MVP contract. The Model fetches the pending lesson ids for a
 * course, one id's submission detail and its audit log, gets an upload token and posts an audit
 * result, each as an RxJava Observable of BaseHttpResult. The View receives those results plus
 * loading, commit-loading and empty-state toggles. Presenter stays abstract so a concrete class
 * binds this View and Model together.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.bean.PreTrainOssSecret
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditCommitDetailBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLessonCommitBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLogBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SubmitAuditBody

import io.reactivex.Observable

class AuditDetailActivityContract {
    interface Model : BaseModel {
        fun getAuditLessonCommitList(
            type: String,
            plan_course_id: String,
            num: String
        ): Observable<BaseHttpResult<AuditLessonCommitBean>>

        fun getAuditLessonCommitDetail(
            type: String,
            teacher_prepare_pratice_lessons_id: String
        ): Observable<BaseHttpResult<AuditCommitDetailBean>>

        fun getAuditLogList(
            type: String,
            teacher_prepare_pratice_lessons_id: String
        ): Observable<BaseHttpResult<MutableList<AuditLogBean>>>

        fun submitAudit(body: SubmitAuditBody): Observable<BaseHttpResult<Any>>

        fun getUploadToken(): Observable<BaseHttpResult<PreTrainOssSecret>>
    }

    interface View : BaseView {
        /**
         * Receives the whole pending-id bean; the presenter calls it only when that bean's id list
         * is non-empty, just before requesting the first id's detail.
         */
        fun getTotalIdSuccess(auditLessonCommitBean: AuditLessonCommitBean)

        fun getDetailSuccess(auditCommitDetailBean: AuditCommitDetailBean)

        fun getLogListSuccess(list: MutableList<AuditLogBean>)

        fun commitSuccess(isSuccess: Boolean)

        /**
         * Toggles the indicator for the list and detail loads; showCommitLoading below is the
         * separate one used while an audit is submitted.
         */
        fun showLoading(isLoading: Boolean)

        fun showCommitLoading(isLoading: Boolean)

        fun showEmptyView(isShow: Boolean)
    }

    abstract class Presenter : BasePresenter<View, Model>()
}
