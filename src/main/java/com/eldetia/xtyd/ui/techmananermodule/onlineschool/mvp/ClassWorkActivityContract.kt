/*
 * Declares the MVP roles for a paged list of class work selected by a course class id and a course
 * live id. The model fetches one page, and the view receives loading state, each page of
 * ClassWorkBean rows and an empty-state toggle.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.ClassWorkBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.ClassWorkListBean

import io.reactivex.Observable

class ClassWorkActivityContract {

    interface Model : BaseModel {
        fun getCourseList(
            course_class_id: String,
            course_live_id: String,
            per_page: Int,
            page: Int
        ): Observable<BaseHttpResult<ClassWorkListBean>>
    }

    interface View : BaseView {
        fun showLoading(isLoading: Boolean)
        fun showCourseList(lists: MutableList<ClassWorkBean>, isRefresh: Boolean)
        fun showEmptyView(isShow: Boolean)
    }

    abstract class Presenter : BasePresenter<View, Model>()
}
