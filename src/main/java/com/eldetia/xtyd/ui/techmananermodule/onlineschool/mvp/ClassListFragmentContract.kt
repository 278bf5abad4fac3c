/*
 * Declares the model, view and presenter roles for a paged list of online classes: the model
 * fetches one page filtered by a keyword, a type and three ids, and the view receives loading
 * state, each page of rows and an empty-state toggle.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.OnlineClassBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.OnlineClassListBean

import io.reactivex.Observable

class ClassListFragmentContract {

    interface Model : BaseModel {
        fun getClassList(
            keyword: String,
            type: String,
            course_type: String,
            term_id: String,
            grade_id: String,
            per_page: Int,
            page: Int
        ): Observable<BaseHttpResult<OnlineClassListBean>>
    }

    interface View : BaseView {
        fun showLoading(isLoading: Boolean)
        /**
         * isRefresh tells the view whether to replace its list with this page or append to it.
         */
        fun showClassList(list: MutableList<OnlineClassBean>, isRefresh: Boolean)
        fun showEmptyView(isShow: Boolean)
    }

    abstract class Presenter : BasePresenter<View, Model>()
}
