/*
 * Declares the model, view and presenter types of a paged spot-check list screen that can be
 * filtered, can submit work with a list of image strings, and can fetch an upload credential. The
 * model takes an explicit page number, but the presenter's list call takes only isRefresh. An
 * implementation must therefore track the current page itself, as CommunicateListPresenter does
 * for its list. The view keeps the list's loading indicator separate from the commit indicator.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.bean.PreTrainOssSecret
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateFilterTask
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckItem
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckListEntity
import io.reactivex.Observable

interface SpotCheckContract {


    interface Model : BaseModel {

        fun getSpotCheckList(
            grade: String,
            classType: String,
            taskType: String,
            taskPhase: String,
            timeType: String,
            perPage: Int,
            page: Int,
            subWorkItem: String
        ): Observable<BaseHttpResult<SpotCheckListEntity>>

        fun commitWork(id: String, images: List<String>): Observable<BaseHttpResult<Any>>

        fun getUploadToken(): Observable<BaseHttpResult<PreTrainOssSecret>>

        fun getFilterData(timeType: String, subWorkItem: String): Observable<BaseHttpResult<CommunicateFilterTask>>
    }


    interface View : BaseView {

        //获取数据成功
        fun showList(list: List<SpotCheckItem>, isRefresh: Boolean)

        fun showFilterData(filterData: CommunicateFilterTask)

        fun showEmptyView(isShow: Boolean)

        fun showCommitLoading(isShow: Boolean)

        fun commitSuccess()

        fun showLoading(isLoading: Boolean)

    }


    abstract class Presenter : BasePresenter<View, Model>() {

        /**
         * The filter arguments default to "0", timeType to "1", perPage to 10 and subWorkItem to
         * empty, so callers can pass only isRefresh and the filters they change.
         */
        abstract fun getSpotCheckList(
            grade: String = "0",
            classType: String = "0",
            taskType: String = "0",
            taskPhase: String = "0",
            timeType: String = "1",
            perPage: Int = 10,
            subWorkItem: String = "",
            isRefresh: Boolean
        )

        abstract fun getFilterData(timeType: String, subWorkItem: String)

        abstract fun commitWork(id: String, images: List<String>)

    }
}
