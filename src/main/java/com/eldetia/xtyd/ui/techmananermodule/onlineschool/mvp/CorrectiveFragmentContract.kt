/*
 * Defines the MVP contract for the screen that lists classes and course work waiting for
 * correction: the Model returns the class list and a paged course list as Observables, the View
 * receives the results along with empty and loading states, and the Presenter pairs one View with
 * one Model through BasePresenter.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MyClassListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MyCourseBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MyCourseListBean

import io.reactivex.Observable

class CorrectiveFragmentContract {

    interface Model : BaseModel {

        fun getWaitCorrectiveClassList(): Observable<BaseHttpResult<MyClassListBean>>

        /**
         * per_page is the page size and page is the page number; the presenter always sends 10 and
         * counts pages from 1.
         */
        fun getWaitCorrectiveCourseList(
            course_class_id: String,
            per_page: Int,
            page: Int
        ): Observable<BaseHttpResult<MyCourseListBean>>
    }

    interface View : BaseView {
        fun getClassListSuccess(myClassListBean: MyClassListBean)

        fun showCourseList(lists: List<MyCourseBean>, isRefresh: Boolean)

        fun showEmptyView(isShow: Boolean, msg: String?)

        fun showLoading(isLoading: Boolean)

    }

    abstract class Presenter : BasePresenter<View, Model>()
}
