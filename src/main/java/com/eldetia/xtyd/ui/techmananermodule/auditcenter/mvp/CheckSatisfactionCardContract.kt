/*
 * Declares the view, model and presenter roles for a paged list of satisfaction cards keyed by an
 * id. The model fetches one page per call, and the presenter, a BasePresenter over this View and
 * Model, feeds each page to showList with its refresh flag.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionCardBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionCardListBean

import io.reactivex.Observable

class CheckSatisfactionCardContract {

    interface View : BaseView {
        fun showList(list: List<SatisfactionCardBean>, isRefresh: Boolean)
        fun showEmptyView(isShow: Boolean)
        fun showLoading(isLoading: Boolean)

    }

    interface Model : BaseModel {
        fun getSatisfactionCardList(
            id: String,
            per_page: Int,
            page: Int
        ): Observable<BaseHttpResult<SatisfactionCardListBean>>
    }

    abstract class Presenter : BasePresenter<View, CheckSatisfactionCardContract.Model>() {

    }
}
