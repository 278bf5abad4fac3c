/*
 * Defines the contract for a paged list of attendance cards. The Model fetches one page by log id,
 * page size and page number. The View shows the empty state, the loading state, or a page of
 * cards.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCardBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCardListBean

import io.reactivex.Observable

class CourseCardListActivityContract {
    interface Model : BaseModel {
        fun getList(log_id: String, per_page: Int, page: Int):Observable<BaseHttpResult<AttendanceCardListBean>>
    }

    interface View : BaseView {
        fun showEmptyView(isShow: Boolean)
        fun showData(list: List<AttendanceCardBean>, isRefresh: Boolean, listStatus: Int)
        /**
         * Takes an explicit flag, unlike the no-argument showLoading the other screen's presenter
         * calls.
         */
        fun showLoading(isLoading: Boolean)
    }

    /**
     * Adds no methods beyond BasePresenter.
     */
    abstract class Presenter : BasePresenter<View, Model>()
}
