/*
 * Implements the work call list model as thin forwarders: each method fetches WorkBenchApiService
 * from ApiManager and returns the endpoint's Observable unchanged, so requests start only when the
 * presenter subscribes. Two methods change name on the way, getFilterData to getFilterList and
 * getList to getTaskItemList.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.bean.PreTrainOssSecret
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskListBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkFilterBean
import com.eldetia.xtyd.ui.facademodule.workbench.http.WorkBenchApiService

import io.reactivex.Observable

class WorkCallListActivityModel : WorkCallListActivityContract.Model {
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
        page: Int,
        time_type: Int
    ): Observable<BaseHttpResult<TaskListBean>> {
        // Arguments are positional and four are Strings, so swapping class_id and lesson_num would
        // still compile but send each value under the other's query name.
        return ApiManager.getApiService(WorkBenchApiService::class.java).getTaskItemList(
            sub_work_item,
            work_item,
            class_id,
            lesson_num,
            lesson_work_id,
            per_page,
            page,
            time_type
        )
    }

    override fun getUploadToken(): Observable<BaseHttpResult<PreTrainOssSecret>> {
        return ApiManager.getApiService(WorkBenchApiService::class.java).getUploadToken()
    }

    override fun commitWorkCall(
        type: Int,
        lesson_work_id: String,
        contact_time: Int,
        material: String,
        student_id: String,
        examine_config_id: String,
        id: String
    ): Observable<BaseHttpResult<Any>> {
        // Five of the seven arguments are Strings; their order must follow the service's Field
        // declarations or values land in the wrong form fields.
        return ApiManager.getApiService(WorkBenchApiService::class.java).commitWorkCall(
            type,
            lesson_work_id,
            contact_time,
            material,
            student_id,
            examine_config_id,id
        )
    }
}
