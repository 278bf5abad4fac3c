/*
 * Defines the MVP contract for the preparation task list. The Model fetches filter options and a
 * paged, filtered task list. The View shows the filter data, empty states, loading, and ongoing or
 * ended task lists, with a refresh flag. The Presenter declares three abstract loaders: one for
 * the filters and two for the lists, one per status.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.MyTaskCourseBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.MyTaskCourseListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.PrepareLessonFilterBean
import io.reactivex.Observable

class PrepareClassListContract {
    interface Model : BaseModel {
        fun getFilterData(): Observable<BaseHttpResult<PrepareLessonFilterBean>>
        /**
         * The four string ids come from the selected filter options. status selects ongoing or
         * ended tasks, and per_page and page drive paging. All seven values are forwarded to the
         * API in this order.
         */
        fun getMyTaskCourseList(term_id:String,course_type_id:String,subject_id:String,grade_id: String,status:Int,per_page:Int, page:Int): Observable<BaseHttpResult<MyTaskCourseListBean>>
    }

    interface View : BaseView {
        fun getConditionSuccess(filterBean: PrepareLessonFilterBean)
        fun showConditionEmptyView(isShow:Boolean)
        fun showEmptyView(isShow:Boolean)
        fun showLoading(isLoading:Boolean)
        fun showTaskList(list: MutableList<MyTaskCourseBean>,isRefresh:Boolean)
        fun showEndTaskList(list: MutableList<MyTaskCourseBean>,isRefresh:Boolean)
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun getFilterData()
        abstract fun getUnderwayMyTaskCourseList(isRefresh:Boolean)
        abstract fun getEndMyTaskCourseList(isRefresh:Boolean)

    }
}
