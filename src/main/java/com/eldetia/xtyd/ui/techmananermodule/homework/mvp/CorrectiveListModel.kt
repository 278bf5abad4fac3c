/*
 * Serves the correcting list with two server calls, each taken from the CorrectiveApiServers
 * service given by ApiManager and returned unsubscribed.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassListBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkCardItem
import com.eldetia.xtyd.ui.techmananermodule.homework.http.CorrectiveApiServers

import io.reactivex.Observable

/**
 * @Description: 批改作业 - mvp - Model
 */
class CorrectiveListModel: CorrectiveListContract.Model {

    override fun getWorkList(classId: Long): Observable<BaseHttpResult<List<WorkCardItem>>> {
        // The class id goes unchanged to getClassWorkList. This model keeps no state between
        // calls.
        return ApiManager.getApiService(CorrectiveApiServers::class.java).getClassWorkList(classId)
    }

    override fun getClassList(): Observable<BaseHttpResult<ClassListBean>> {
        return ApiManager.getApiService(CorrectiveApiServers::class.java).getClassList()
    }

}
