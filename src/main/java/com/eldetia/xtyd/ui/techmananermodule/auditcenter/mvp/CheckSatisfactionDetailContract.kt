/*
 * Declares the roles for a paged satisfaction-detail list filtered by an id and a name, plus two
 * write actions on a single record. The view has separate toggles for inline and dialog loading.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionDetailBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionDetailListBean

import io.reactivex.Observable

class CheckSatisfactionDetailContract {

    interface View : BaseView {
        fun showList(list: List<SatisfactionDetailBean>, isRefresh: Boolean)
        /**
         * This one callback is shared by both write actions, confirmSatisfaction and
         * editSatisfaction.
         */
        fun confirmOrEditSuccess()
        fun showEmptyView(isShow: Boolean)
        fun showLoading(isLoading: Boolean)
        fun showDialogLoading(isLoading: Boolean)

    }

    interface Model : BaseModel {
        fun getSatisfactionDetailList(
            id: String,
            name: String,
            per_page: Int,
            page: Int
        ): Observable<BaseHttpResult<SatisfactionDetailListBean>>

        /**
         * Both write calls return BaseHttpResult<Any>, so only the wrapper is typed, not the
         * payload.
         */
        fun confirmSatisfaction(id: String, status: String): Observable<BaseHttpResult<Any>>
        fun editSatisfaction(id: String, satisfaction: String): Observable<BaseHttpResult<Any>>
    }

    abstract class Presenter : BasePresenter<View, Model>() {

    }
}
