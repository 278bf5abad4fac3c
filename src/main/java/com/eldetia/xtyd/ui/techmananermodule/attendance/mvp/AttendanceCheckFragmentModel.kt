/*
 * Fetches one page of attendance check logs by passing per_page and page unchanged to the
 * attendance API service, which it gets from ApiManager on every call; nothing is cached or
 * transformed here.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCheckListBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.http.AttendanceApiServeice

import io.reactivex.Observable

class AttendanceCheckFragmentModel : AttendanceCheckFragmentContract.Model{
    override fun getStatisticalData(
        per_page: Int,
        page: Int
    ): Observable<BaseHttpResult<AttendanceCheckListBean>> {
        return ApiManager.getApiService(AttendanceApiServeice::class.java).getAttendanceCheckList(
            per_page, page
        )
    }
}
