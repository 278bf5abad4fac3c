/*
 * Defines the MVP contract for one satisfaction card's detail screen. The model provides a detail
 * fetch and an audit commit, and the view distinguishes page loading from dialog loading.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionDetailBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CommitBodyBean
import io.reactivex.Observable

class AuditSatisfactionDetailContract {

    interface Model : BaseModel {
        fun getMySatisfactionDetail(id: String): Observable<BaseHttpResult<AuditSatisfactionDetailBean>>

        fun commitAudit(body: CommitBodyBean): Observable<BaseHttpResult<Any>>
    }

    interface View : BaseView {
        fun showData(auditSatisfactionDetailBean: AuditSatisfactionDetailBean)

        fun showLoading(isLoading: Boolean)

        /**
         * Used while committing, so a page-level showLoading is kept separate from the modal
         * commit progress.
         */
        fun showDialogLoading(isLoading: Boolean)

        fun commitSuccess()
    }

    abstract class Presenter : BasePresenter<View, Model>() {

    }

}
