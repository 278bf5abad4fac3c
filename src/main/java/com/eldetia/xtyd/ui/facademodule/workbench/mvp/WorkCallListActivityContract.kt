/*
 * Defines the MVP contract for the work call list screen, which filters, pages and submits tasks.
 * The view has separate flags for list loading and commit loading, an empty-state toggle, filter
 * display, a showList that takes an isRefresh flag with the items, and a commit callback. The
 * presenter base declares no methods of its own.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.bean.PreTrainOssSecret
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskListBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkFilterBean

import io.reactivex.Observable

class WorkCallListActivityContract {
    interface View : BaseView {
        fun showLoading(isLoading: Boolean)
        fun showCommitLoading(isLoading: Boolean)
        fun showEmptyView(isShow: Boolean)
        fun showFilterData(workFilterBean: WorkFilterBean)
        fun showList(list: MutableList<TaskBean>, isRefresh: Boolean)
        fun commitSuccess()
    }


    abstract class Presenter : BasePresenter<View, Model>() {

    }


    /**
     * The model exposes the filter, list, upload-token and submit requests; getList arguments map
     * in order to the query parameters of WorkBenchApiService.getTaskItemList.
     */
    interface Model : BaseModel {
        fun getFilterData(
            sub_work_item: String, time_type: Int
        ): Observable<BaseHttpResult<WorkFilterBean>>

        // Retrofit所有方法的返回类型 除了call类型 都可以用Observable<>包装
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

        fun getUploadToken(): Observable<BaseHttpResult<PreTrainOssSecret>>
        /**
         * Mirrors the form fields of WorkBenchApiService.commitWorkCall; the result data is typed
         * Any.
         */
        fun commitWorkCall(
            type: Int,
            lesson_work_id: String,
            contact_time: Int,
            material: String,
            student_id: String,
            examine_config_id: String,
            id: String
        ): Observable<BaseHttpResult<Any>>
    }
}
