/*
 * Declares the two data loads for the work manager screen. The Model returns sub-task counts and
 * spot-check counts as Observables. The View renders them and shows loading or empty states. The
 * abstract Presenter binds this View and Model through BasePresenter.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchNumBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchSubNumBean
import io.reactivex.Observable

class WorkManagerActivityContract {
    interface View : BaseView {
        fun showList(data: WorkBenchSubNumBean)
        fun  showLoading(isLoading: Boolean)
        fun showSpotCheckList(data:MutableList<WorkBenchNumBean>)
        fun  showEmptyView(isShow: Boolean)
    }

    interface Model : BaseModel {
        /**
         * Both loads take the same work item and time type, and each returns the server result
         * wrapped in BaseHttpResult.
         */
        fun getSubTaskNum( workItem: String,time_type:Int): Observable<BaseHttpResult<WorkBenchSubNumBean>>
        fun getCommunicateSubTaskNum( workItem: String,time_type:Int): Observable<BaseHttpResult<MutableList<WorkBenchNumBean>>>
    }

    abstract class Presenter : BasePresenter<View, Model>()
}
