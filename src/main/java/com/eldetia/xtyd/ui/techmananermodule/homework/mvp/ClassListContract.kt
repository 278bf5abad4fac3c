/*
 * Defines the class list screen's contract. The View receives class pages, an empty state and a
 * loading flag, and the Model fetches one page filtered by type, city, term, course type and class
 * type.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MyClassBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MyClassListBean

import io.reactivex.Observable

class ClassListContract {
    interface View : BaseView {

        fun showClassList(list: MutableList<MyClassBean>, isRefresh: Boolean)

        fun showEmptyView(isShow: Boolean)

        fun showLoading(isLoading: Boolean)

    }

    interface Model : BaseModel {

        fun getClassList(
            type: String,
            city_id: String,
            term_id: String,
            course_type_id: String,
            class_type_id: String,
            per_page: Int,
            page: Int,
        ): Observable<BaseHttpResult<MyClassListBean>>

    }

    abstract class Presenter : BasePresenter<View, Model>() {

        /**
         * Only type and the refresh flag are parameters, so an implementation has to supply the
         * four filter ids and the paging values that the Model needs.
         */
        abstract fun getClassList(type: String, isRefresh: Boolean)

    }
}
