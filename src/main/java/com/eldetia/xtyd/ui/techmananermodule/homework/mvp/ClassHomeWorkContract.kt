/*
 * Ties together the class homework screen's view, model and presenter. The presenter's
 * getClassWorkList takes only a class id and a refresh flag, fetches a page through
 * Model.getClassWorkList, and reports back through the View's loading, empty-view and list
 * callbacks.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassWorkBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassWorkListBean

import io.reactivex.Observable

class ClassHomeWorkContract {
    interface View : BaseView {

        fun showEmptyView(isShow: Boolean)

        /**
         * isRefresh tells the view whether list is a fresh first page or a further page.
         */
        fun showWorkList(list: MutableList<ClassWorkBean>, isRefresh: Boolean)

        fun showLoading(isLoading: Boolean)

    }

    interface Model : BaseModel {

        fun getClassWorkList(
            classId: String,
            per_page: Int,
            page: Int,
        ): Observable<BaseHttpResult<ClassWorkListBean>>

    }

    abstract class Presenter : BasePresenter<View, Model>() {

        abstract fun getClassWorkList(classId: String, isRefresh: Boolean)

    }
}
