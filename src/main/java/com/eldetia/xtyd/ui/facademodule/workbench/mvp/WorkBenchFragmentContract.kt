/*
 * Defines the MVP contract for the workbench fragment: the view receives the count object, the
 * item list and a loading flag, the model exposes the two requests that produce them, and the
 * presenter base adds nothing, leaving the calls to WorkBenchFragmentPresenter.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchNumBean

import io.reactivex.Observable

class WorkBenchFragmentContract {
    interface View : BaseView {
        fun showData(workBenchNumBean: WorkBenchNumBean)
        fun showListData(list: List<WorkBenchNumBean>)
        fun showLoading(isLoading: Boolean)
    }


    abstract class Presenter : BasePresenter<View, Model>() {
    }


    interface Model : BaseModel {
        fun getTaskNum(time_type: Int): Observable<BaseHttpResult<WorkBenchNumBean>>
        fun getTaskList(time_type: Int): Observable<BaseHttpResult<List<WorkBenchNumBean>>>
    }
}
