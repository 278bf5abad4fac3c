/*
 * Forwards review list and id list requests straight to CommunicateService and holds no state, so
 * paging and error handling stay in the presenter.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckAuditEntity
import com.eldetia.xtyd.ui.techmananermodule.communicate.http.CommunicateService
import io.reactivex.Observable

class CommunicateAuditModel:CommunicateAuditContract.Model {

    override fun getCommunicateAuditList(
        order: String, page: Int,
        perPage: Int,

    ):Observable<BaseHttpResult<SpotCheckAuditEntity>> {
        // Arguments go through in the service's own order, order then page then per_page, which
        // differs from the task list endpoints.
        return ApiManager.getApiService(CommunicateService::class.java).getCommunicateAuditList(order, page, perPage)
    }

    override fun getAuditIdList(): Observable<BaseHttpResult<List<Int>>> {
       return  ApiManager.getApiService(CommunicateService::class.java).getAuditIdList()
    }

}
