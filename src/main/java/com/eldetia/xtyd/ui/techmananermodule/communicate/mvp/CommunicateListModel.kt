/*
 * Implements the communication task model as a thin pass-through to CommunicateService, keeping no
 * state and adding no mapping, so each Observable it returns is the Retrofit one and runs only
 * when the presenter subscribes.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateData
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateFilterTask
import com.eldetia.xtyd.ui.techmananermodule.communicate.http.CommunicateService
import io.reactivex.Observable

class CommunicateListModel: CommunicateListContract.Model {

    override fun getCommunicateList(
        grade: String, classType: String,
        taskType: String, taskPhase: String, timeType: String, perPage: Int, page: Int, student: String
    ):Observable<BaseHttpResult<CommunicateData>> {
        // The arguments must stay in this exact positional order because both signatures list
        // perPage before page. Swapping them would send the page size as the page number without
        // any error.
        return ApiManager.getApiService(CommunicateService::class.java).getCommunicateList(
            grade, classType, taskType, taskPhase, timeType, perPage, page,student)
    }

    override fun getFilterData(timeType: String): Observable<BaseHttpResult<CommunicateFilterTask>> {
        return ApiManager.getApiService(CommunicateService::class.java).getFilterData(timeType)
    }

    override fun commitWork(taskId: String, finishType: String, contactTime: String): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(CommunicateService::class.java).commitWork(taskId,finishType,contactTime)
    }


}
