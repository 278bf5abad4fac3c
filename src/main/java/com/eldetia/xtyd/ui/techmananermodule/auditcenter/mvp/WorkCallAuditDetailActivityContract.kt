/*
 * Declares the view, model and presenter types for the work-call audit detail screen, which
 * submits an audit result and shows a log list.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallCommitBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallLogBean
import io.reactivex.Observable

class WorkCallAuditDetailActivityContract {
    interface View : BaseView {

        fun showLoading(isLoading: Boolean)

        fun showDialogLoading(isLoading: Boolean)

        fun showLogList(list: List<WorkCallLogBean>)

        fun commitSuccess()
    }

    interface Model : BaseModel {

        /**
         * The result body is typed Any, so only success or failure matters, and success is
         * reported through commitSuccess.
         */
        fun commitAudit(body: WorkCallCommitBean): Observable<BaseHttpResult<Any>>

        /**
         * Looked up by student id and lesson work id. The result is a plain list with no
         * pagination meta, unlike the list screens.
         */
        fun getWorkCallLogList(student_id: String, lesson_work_id: String): Observable<BaseHttpResult<List<WorkCallLogBean>>>
    }

    abstract class Presenter : BasePresenter<View, Model>()
}
