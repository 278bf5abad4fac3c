/*
 * Declares the view, model and presenter types for the work-call audit list screen. The screen has
 * a paged list call plus a separate ids request whose result is shown against a list position.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CallWorkBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CallWorkListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallIdsListBean
import io.reactivex.Observable

class WorkCallAuditActivityContract {
    interface View : BaseView {
        fun showList(list: List<CallWorkBean>, isRefresh: Boolean)

        fun showLoading(isLoading: Boolean)

        /**
         * The presenter's getIds passes position back unchanged, so the view receives the same row
         * index it passed in.
         */
        fun showIds(workCallIdsListBean: WorkCallIdsListBean, position: Int)

        fun showEmptyView(isShow: Boolean)

        fun showDialogLoading(isLoading: Boolean)

    }

    interface Model : BaseModel {

        fun getWorkCallList(per_page: Int, page: Int): Observable<BaseHttpResult<CallWorkListBean>>

        fun getWorkCallIdList(): Observable<BaseHttpResult<WorkCallIdsListBean>>
    }

    /**
     * Binds View and Model as the type arguments of BasePresenter, which supplies the mView and
     * mModel the presenter assigns.
     */
    abstract class Presenter : BasePresenter<View, Model>()
}
