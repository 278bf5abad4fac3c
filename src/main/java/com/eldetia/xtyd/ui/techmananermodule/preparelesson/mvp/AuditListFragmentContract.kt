/*
 * Declares the MVP contract for the audit list screen. The view callbacks show classes, lessons,
 * loading and empty states. The model calls fetch classes and lessons as Observables of
 * BaseHttpResult.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditClassBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditClassListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLessonListBean

import io.reactivex.Observable

class AuditListFragmentContract {
    interface View : BaseView {

        fun getClassListSuccess(list: List<AuditClassBean>, num: Int)

        fun getLessonListSuccess(list: List<AuditLessonListBean>)

        fun showLoading(isLoading: Boolean)

        fun showEmptyView(isShow: Boolean)

        fun showListLoading(isLoading: Boolean)

    }

    interface Model : BaseModel {
        fun getAuditClassList(type: String): Observable<BaseHttpResult<AuditClassListBean>>

        fun getAuditLessonList(type: String, plan_course_id: String): Observable<BaseHttpResult<List<AuditLessonListBean>>>

    }

    /**
     * Declares no abstract methods, so the request methods of the concrete presenter are not part
     * of this contract, and callers must hold that concrete type to use them.
     */
    abstract class Presenter : BasePresenter<View, Model>() {

    }
}
