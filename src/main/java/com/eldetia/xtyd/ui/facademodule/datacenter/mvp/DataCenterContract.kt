/*
 * Defines the MVP contract for the data center screen. The Model returns Rx Observables of
 * BaseHttpResult for the list, the filter options and the explanation. The Presenter exposes
 * matching calls that return nothing. The View receives their results through its show and
 * callback methods.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataCenterList
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataExplain
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataFilter

import io.reactivex.Observable

interface DataCenterContract {

    /**
     * Each Boolean-taking method switches a screen state on or off, and showNoClose also carries
     * the server message to display.
     */
    interface View : BaseView {
        fun showLoading(isLoading: Boolean)
        fun showNoClose(isShow: Boolean, msg: String)
        fun showNoCompetence(isShow: Boolean)
        fun showEmptyView(isShow: Boolean)
        fun showList(list: List<DataCenterList>)
        fun showFilterData(filterData: DataFilter)
        fun onGetDataExplain(data: DataExplain)
    }

    interface Model : BaseModel {
        fun getDataList(cityId: Int, gradeId: Int, is_free: Int): Observable<BaseHttpResult<List<DataCenterList>>>
        fun getFilterData(): Observable<BaseHttpResult<DataFilter>>
        fun getDataExplain(): Observable<BaseHttpResult<DataExplain>>
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        /**
         * Returns nothing; its outcome reaches the View through the show methods.
         */
        abstract fun getDataList(cityId: Int, gradeId: Int, is_free: Int)
        abstract fun getFilterData()
        abstract fun getDataExplain()
    }
}
