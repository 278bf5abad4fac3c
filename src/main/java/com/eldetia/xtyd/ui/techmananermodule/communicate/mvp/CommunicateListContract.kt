/*
 * Defines the MVP contract for the communication task list: the presenter loads filtered pages and
 * filter options through the model, then reports a finished task back to the view through
 * commitSuccess and the commit loading state.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateData
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateFilterTask
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateItem
import io.reactivex.Observable

interface CommunicateListContract {

    interface Model:BaseModel{
        /**
         * Here page comes after perPage, matching the service, unlike the review list model, where
         * page comes before perPage.
         */
        fun getCommunicateList(grade: String, classType: String, taskType: String,
                               taskPhase: String,timeType:String, perPage: Int, page: Int,student:String):
                Observable<BaseHttpResult<CommunicateData>>
        fun getFilterData(timeType: String): Observable<BaseHttpResult<CommunicateFilterTask>>
        fun commitWork(taskId:String,finishType:String,contactTime:String):Observable<BaseHttpResult<Any>>
    }

    interface View: BaseView{
        fun showList(list: List<CommunicateItem>, isRefresh: Boolean)
        fun showLoading(isLoading:Boolean)
        fun showEmptyView(isEmpty:Boolean)
        fun showFilterData(filterData: CommunicateFilterTask)
        fun commitSuccess()
        fun showCommitLoading(isShow: Boolean)
    }

    abstract class Presenter: BasePresenter<View, Model>(){
        /**
         * Filters default to the string "0", the time type to "1" and student to empty, and these
         * are passed through unchanged as query values. Overrides inherit these defaults, and
         * isRefresh, which has none, must be named when earlier arguments are left out.
         */
        abstract fun getCommunicateList(grade: String="0", classType: String="0",
                                        taskType: String="0", taskPhase: String="0",
                                        timeType:String="1",
                                        perPage: Int=10,
                                        student: String="",
                                        isRefresh:Boolean)
        abstract fun getFilterData(timeType:String)
        abstract fun commitWork(taskId:String,finishType: String, contactTime: String)
    }

}
