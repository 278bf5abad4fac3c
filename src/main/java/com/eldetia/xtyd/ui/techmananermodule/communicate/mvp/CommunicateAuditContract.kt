/*
 * Defines the MVP contract for the spot-check review list: the presenter pulls pages and the id
 * list from the model, then pushes results, loading states and the missing-task case to the view.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckAuditEntity
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckAuditItem
import io.reactivex.Observable

interface CommunicateAuditContract {

    interface Model: BaseModel{
        fun getCommunicateAuditList(order: String, page: Int,perPage:Int): Observable<BaseHttpResult<SpotCheckAuditEntity>>
        fun getAuditIdList(): Observable<BaseHttpResult<List<Int>>>
    }

    interface View: BaseView{
        fun showList(list: List<SpotCheckAuditItem>, isRefresh:Boolean)
        fun showLoading(isLoading:Boolean)
        fun showLoadingDialog(isShow:Boolean)
        fun getIdSuccess(list: List<Int>)
        fun showEmptyView(valueEmpty:Boolean)
        fun onTaskNotExit()
    }

    abstract class Presenter: BasePresenter<View, Model>(){
        /**
         * These defaults live on the abstract declaration and are inherited by the override, which
         * cannot restate them. isRefresh has no default, so callers that skip the defaults must
         * pass it by name.
         */
        abstract fun getCommunicateAuditList(order: String="asc", perPage: Int=10,isRefresh: Boolean)
        abstract fun getAuditIdList()
    }
}
