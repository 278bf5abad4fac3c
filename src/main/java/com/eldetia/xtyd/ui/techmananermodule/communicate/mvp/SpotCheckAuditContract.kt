/*
 * Declares the model, view and presenter types of a single audit screen. The model returns
 * observables for loading an item by id and for submitting a verdict, and the presenter exposes
 * the same two calls. The view receives the detail, a success signal, the loading state and a
 * task-missing notice.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckAuditDetailEntity
import io.reactivex.Observable

interface SpotCheckAuditContract {

    interface Model : BaseModel {

        fun getDetail(id: Int): Observable<BaseHttpResult<SpotCheckAuditDetailEntity>>

        fun commit(id: Int, status: Int, unqualified_num: String, reason: String): Observable<BaseHttpResult<Any>>

    }

    interface View : BaseView {

        /**
         * SpotCheckAuditPresenter calls this after showing the message when either request fails
         * with code 701.
         */
        fun onTaskNotExit()

        fun showLoading(isShow: Boolean)

        fun getDetailSuccess(data: SpotCheckAuditDetailEntity)

        fun commitSuccess()

    }

    abstract class Presenter : BasePresenter<View, Model>() {

        abstract fun getDetail(id: Int)

        abstract fun commit(id: Int, status: Int, unqualified_num: String, reason: String)

    }

}
