/*
 * Declares the roles for a paged satisfaction list with no id or time filter. The model takes only
 * page size and page number, and the view receives each page with its refresh flag, plus empty and
 * loading toggles.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionListBean

import io.reactivex.Observable

class CheckSatisfactionContract {

    interface View : BaseView {
        fun showList(list: List<SatisfactionBean>, isRefresh: Boolean)
        fun showEmptyView(isShow: Boolean)
        fun showLoading(isLoading: Boolean)

    }

    interface Model : BaseModel {
        fun getSatisfactionList(per_page: Int, page: Int): Observable<BaseHttpResult<SatisfactionListBean>>
    }

    abstract class Presenter : BasePresenter<View, Model>() {

    }
}
