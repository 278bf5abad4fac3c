/*
 * Defines the MVP contract for the per-time satisfaction card list. The model returns one page of
 * cards for a set_time string, plus the full id list for that time. The view handles the rows, the
 * empty state, both loading styles and the fetched ids.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionSingleBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionSingleListBean
import io.reactivex.Observable

class AuditSingleSatisfactionContract {

    interface Model : BaseModel {
        fun getStatisticalData(
            time: String,
            per_page: Int,
            page: Int
        ): Observable<BaseHttpResult<AuditSatisfactionSingleListBean>>

        /**
         * Returns the bare list of ids for the given time from the mySatisfaction idList endpoint,
         * without paging.
         */
        fun getIdList(time: String): Observable<BaseHttpResult<List<String>>>
    }

    interface View : BaseView {
        fun showData(list: List<AuditSatisfactionSingleBean>, isRefresh: Boolean)

        fun showEmptyView(isShow: Boolean)

        fun showLoading(isLoading: Boolean)

        /**
         * Hands the view the fetched ids along with an id string supplied by the presenter.
         */
        fun getIdsSuccess(list: List<String>, id: String)

        fun showDialogLoading(isLoading:Boolean)
    }

    abstract class Presenter : BasePresenter<View, Model>() {

    }

}
