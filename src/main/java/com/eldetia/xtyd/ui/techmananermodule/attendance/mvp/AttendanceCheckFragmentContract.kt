/*
 * Groups the MVP types for the paged attendance check list: the model fetches one page of check
 * logs, and the presenter, built on BasePresenter with this view and model, pushes the results to
 * the view.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCheckBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCheckListBean

import io.reactivex.Observable

class AttendanceCheckFragmentContract {

    abstract class Presenter : BasePresenter<View, Model>(){

    }

    interface Model : BaseModel{
        fun getStatisticalData(
            per_page:Int,
            page: Int
        ): Observable<BaseHttpResult<AttendanceCheckListBean>>
    }

    interface View : BaseView{
        fun showEmptyView(isShow: Boolean)
        /**
         * isRefresh is true when the list came from page 1, meaning a reload rather than the next
         * page.
         */
        fun showData(
            list: List<AttendanceCheckBean>,
            isRefresh: Boolean
        )
        fun showLoading(isLoading: Boolean)
    }
}
