/*
 * Implements the confirm-attendance model by passing each call unchanged to the attendance API
 * service from ApiManager and returning its Observable without subscribing.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseDetailBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.ConfirmAttendanceBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.http.AttendanceApiServeice

import io.reactivex.Observable

class AttendanceConfirmActivityModel : AttendanceConfirmActivityContract.Model {
    override fun getDetail(attend_check_id: String): Observable<BaseHttpResult<AttendanceCourseDetailBean>> {
        return ApiManager.getApiService(AttendanceApiServeice::class.java)
            .getAttendanceCourseDetail(attend_check_id)
    }

    /**
     * The body is posted as it is, and no request is sent until the presenter subscribes to the
     * returned Observable.
     */
    override fun confirm(body: ConfirmAttendanceBean): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(AttendanceApiServeice::class.java)
            .confirmAttendanceCheck(body)
    }
}
