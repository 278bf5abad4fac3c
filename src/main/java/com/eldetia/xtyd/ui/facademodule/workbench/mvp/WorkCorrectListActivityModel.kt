/*
 * Implements the corrected-list model by getting WorkBenchApiService from ApiManager on each call
 * and returning its Observable unchanged. Threading, lifecycle binding and error handling are left
 * to whoever subscribes.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskListBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.UnDoneWorkIdBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkFilterBean
import com.eldetia.xtyd.ui.facademodule.workbench.http.WorkBenchApiService

import io.reactivex.Observable

class WorkCorrectListActivityModel : WorkCorrectListActivityContract.Model {


    /**
     * Forwards both arguments unchanged to the service's getFilterList.
     */
    override fun getFilterData(sub_work_item: String, time_type: Int): Observable<BaseHttpResult<WorkFilterBean>> {
        return ApiManager.getApiService(WorkBenchApiService::class.java).getFilterList(sub_work_item, time_type)
    }


    override fun getList(
        sub_work_item: String,
        work_item: String,
        class_id: String,
        lesson_num: String,
        lesson_work_id: Array<String>,
        per_page: Int,
        page: Int, time_type: Int
    ): Observable<BaseHttpResult<TaskListBean>> {
        // Passes all eight arguments through in the contract's order. No paging arithmetic happens
        // here, so page must already be the page wanted.
        return ApiManager.getApiService(WorkBenchApiService::class.java)
            .getTaskItemList(sub_work_item, work_item, class_id, lesson_num, lesson_work_id, per_page, page, time_type)
    }


    //获取未完成作业的id
    override fun getUndoneWorkIds(
        time_type: Int,
        work_item: String,
        sub_work_item: String,
        classId: String,
        lessonNum: String,
        workIds: Array<String>
    ): Observable<BaseHttpResult<MutableList<UnDoneWorkIdBean>>> {

        // The argument order matches the service call exactly, with time_type first, while getList
        // takes time_type last.
        return ApiManager.getApiService(WorkBenchApiService::class.java)
            .getUndoneWorkIds(time_type, work_item, sub_work_item, classId, lessonNum, workIds)
    }


}
