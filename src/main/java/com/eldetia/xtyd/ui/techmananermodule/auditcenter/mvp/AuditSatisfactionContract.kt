/*
 * Defines the MVP contract for the paged satisfaction log list. The model returns one page of
 * AuditSatisfactionListBean, and the view gets the rows, the empty-state toggle and the loading
 * flag.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionListBean
import io.reactivex.Observable

class AuditSatisfactionContract {

    interface Model : BaseModel {
        fun getStatisticalData(per_page: Int, page: Int): Observable<BaseHttpResult<AuditSatisfactionListBean>>
    }

    interface View : BaseView {
        /**
         * isRefresh tells the view whether to replace its list or append to it.
         */
        fun showData(list: List<AuditSatisfactionBean>, isRefresh: Boolean)

        fun showEmptyView(isShow: Boolean)

        fun showLoading(isLoading: Boolean)
    }

    abstract class Presenter : BasePresenter<View, Model>() {

    }

}
