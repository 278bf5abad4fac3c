/*
 * Forwards each spot-check call to a service interface obtained from ApiManager and returns its
 * observable unchanged. The list, filter and commit calls go to CommunicateService, while the
 * upload credential comes from WorkBenchApiService.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.bean.PreTrainOssSecret
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.facademodule.workbench.http.WorkBenchApiService
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateFilterTask
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckCommitParam
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckListEntity
import com.eldetia.xtyd.ui.techmananermodule.communicate.http.CommunicateService
import io.reactivex.Observable

class SpotCheckModel : SpotCheckContract.Model {

    override fun getSpotCheckList(
        grade: String,
        classType: String,
        taskType: String,
        taskPhase: String,
        timeType: String,
        perPage: Int,
        page: Int,
        subWorkItem: String
    ): Observable<BaseHttpResult<SpotCheckListEntity>> {
        // All eight list arguments are forwarded in declared order, including the page number
        // supplied by the caller.
        return ApiManager.getApiService(CommunicateService::class.java)
            .getSpotCheckList(grade, classType, taskType, taskPhase, timeType, perPage, page, subWorkItem)
    }

    override fun getFilterData(
        timeType: String, subWorkItem: String
    ): Observable<BaseHttpResult<CommunicateFilterTask>> {
        return ApiManager.getApiService(CommunicateService::class.java).getSpotCheckFilterData(timeType, subWorkItem)
    }

    override fun commitWork(id: String, images: List<String>): Observable<BaseHttpResult<Any>> {
        // The id and image list are wrapped into one SpotCheckCommitParam rather than sent as
        // separate arguments.
        return ApiManager.getApiService(CommunicateService::class.java).commitSpotCheckWork(
            SpotCheckCommitParam(id, images)
        )
    }

    override fun getUploadToken(): Observable<BaseHttpResult<PreTrainOssSecret>> {
        // Returns the PreTrainOssSecret result as it comes; nothing here stores or refreshes it.
        return ApiManager.getApiService(WorkBenchApiService::class.java).getUploadToken()
    }


}
