/*
 * Supplies the satisfaction list by fetching AuditCenterApiService from ApiManager on every call
 * and passing the page size and page number through unchanged. It keeps no state of its own.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.http.AuditCenterApiService
import io.reactivex.Observable

class CheckSatisfactionModel : CheckSatisfactionContract.Model {
    override fun getSatisfactionList(per_page: Int, page: Int): Observable<BaseHttpResult<SatisfactionListBean>> {
        return ApiManager.getApiService(AuditCenterApiService::class.java)
                .getSatisfactionList(per_page, page)
    }
}
