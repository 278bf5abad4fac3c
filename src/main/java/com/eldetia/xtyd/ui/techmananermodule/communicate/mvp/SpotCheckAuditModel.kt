/*
 * Passes both audit calls straight to the CommunicateService obtained from ApiManager and adds no
 * transformation, so threading and lifecycle are left to the caller.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckAuditDetailEntity
import com.eldetia.xtyd.ui.techmananermodule.communicate.http.CommunicateService
import io.reactivex.Observable

class SpotCheckAuditModel : SpotCheckAuditContract.Model {

    override fun getDetail(id: Int): Observable<BaseHttpResult<SpotCheckAuditDetailEntity>> {
        return ApiManager.getApiService(CommunicateService::class.java).getAuditDetail(id)
    }

    override fun commit(
        id: Int,
        status: Int,
        unqualified_num: String,
        reason: String
    ): Observable<BaseHttpResult<Any>> {
        // The arguments are forwarded in the same order, and SpotCheckAuditPresenter subscribes to
        // the result.
        return ApiManager.getApiService(CommunicateService::class.java).commitSpotCheckAudit(
            id, status, unqualified_num, reason
        )
    }

}
