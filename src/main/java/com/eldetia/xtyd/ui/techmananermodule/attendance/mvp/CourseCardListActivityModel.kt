/*
 * Fetches one page of attendance cards by forwarding to getAttendanceCardList on the
 * AttendanceApiServeice instance that ApiManager returns. The Observable is returned unchanged.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCardListBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.http.AttendanceApiServeice

import io.reactivex.Observable

class CourseCardListActivityModel : CourseCardListActivityContract.Model {
    /**
     * The arguments keep the service's order: log id, page size, then page number.
     */
    override fun getList(log_id: String, per_page: Int, page:Int): Observable<BaseHttpResult<AttendanceCardListBean>> {
        return ApiManager.getApiService(AttendanceApiServeice::class.java).getAttendanceCardList(log_id, per_page,page)
    }

}
