/*
 * Implements the card-list model. On each call it gets AuditCenterApiService from ApiManager,
 * forwards the id, page size and page number unchanged, and returns the Observable of wrapped
 * SatisfactionCardListBean.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionCardListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.http.AuditCenterApiService

import io.reactivex.Observable

class CheckSatisfactionCardModel:CheckSatisfactionCardContract.Model{

    override fun getSatisfactionCardList(
        id: String,
        per_page: Int,
        page: Int
    ): Observable<BaseHttpResult<SatisfactionCardListBean>> {
        return ApiManager.getApiService(AuditCenterApiService::class.java).getSatisfactionCardList(id,per_page,page)
    }


}
