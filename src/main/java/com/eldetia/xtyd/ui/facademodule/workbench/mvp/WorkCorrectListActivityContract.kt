/*
 * Declares the view, model and presenter types for a list of corrected tasks. The model returns
 * RxJava Observables of BaseHttpResult for the task list, the unfinished work ids and the filter
 * data. The view receives those results through its show callbacks. The presenter type only fixes
 * BasePresenter's view and model type parameters.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskListBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.UnDoneWorkIdBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkFilterBean

import io.reactivex.Observable

/**
 * function : 批改过的详情列表合同类
 **/
class WorkCorrectListActivityContract {
    interface View : BaseView {

        fun showList(list: List<TaskBean>, isRefresh: Boolean)
        fun showLoading(isLoading: Boolean)

        //显示空页面
        fun showEmptyView(isShow: Boolean)

        //获取未完成作业的id成功
        fun getWorkIdsSuccess(list: List<UnDoneWorkIdBean>, clickPosition: Int)

        //展示筛选条件数据
        fun showFilterData(workFilterBean: WorkFilterBean)

        //显示弹窗的加载框
        fun showDialogLoading(isLoading: Boolean)
    }

    interface Model : BaseModel {
        /**
         * lesson_work_id takes an array of ids, and per_page and page are the paging values chosen
         * by the caller.
         */
        fun getList(
            sub_work_item: String,
            work_item: String,
            class_id: String,
            lesson_num: String,
            lesson_work_id: Array<String>,
            per_page: Int,
            page: Int,
            time_type: Int
        ): Observable<BaseHttpResult<TaskListBean>>


        //获取未完成作业的id
        fun getUndoneWorkIds(
            time_type: Int,
            work_item: String,
            sub_work_item: String,
            classId: String,
            lessonNum: String,
            workIds: Array<String>
        ): Observable<BaseHttpResult<MutableList<UnDoneWorkIdBean>>>


        //获取筛选的数据
        fun getFilterData(sub_work_item: String, time_type: Int): Observable<BaseHttpResult<WorkFilterBean>>

    }

    abstract class Presenter : BasePresenter<View, Model>()
}
