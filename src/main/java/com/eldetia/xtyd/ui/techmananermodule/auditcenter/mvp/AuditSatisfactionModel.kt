/*
 * Provides the paged satisfaction log list to AuditSatisfactionPresenter.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.http.AuditCenterApiService
import io.reactivex.Observable

class AuditSatisfactionModel : AuditSatisfactionContract.Model {

    override fun getStatisticalData(per_page: Int, page: Int): Observable<BaseHttpResult<AuditSatisfactionListBean>> {
        // Although the method is named getStatisticalData, it requests getSatisfactionLogList with
        // the given page size and page.
        return ApiManager.getApiService(AuditCenterApiService::class.java).getSatisfactionLogList(per_page, page)
    }
}
