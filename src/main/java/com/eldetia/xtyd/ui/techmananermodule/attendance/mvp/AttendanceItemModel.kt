/*
 * Implements the attendance Model by forwarding each call to the matching method of the
 * AttendanceApiServeice instance that ApiManager returns. Each Observable comes back unchanged,
 * with no threading, lifecycle binding or error handling; the presenter adds all of these. The
 * presenter builds this Model when the screen is not opened from the substitute course list.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseOrderReponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseReponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceStudentsResponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.StudentData
import com.eldetia.xtyd.ui.techmananermodule.attendance.http.AttendanceApiServeice

import io.reactivex.Observable

class AttendanceItemModel : AttendanceItemContract.Model {
    override fun fetchCourse(classId: Int): Observable<AttendanceCourseReponseBean> {
        return ApiManager.getApiService(AttendanceApiServeice::class.java).fetchCourse(classId)
    }

    /**
     * Only classId is sent here. The substitute-list Model calls the same service method with an
     * extra argument of 1.
     */
    override fun fetchAttendanceCoursesOrder(classId:Int): Observable<AttendanceCourseOrderReponseBean> {
        return ApiManager.getApiService(AttendanceApiServeice::class.java).fetchAttendanceCoursesOrder(classId)
    }

    override fun fetchStudents(courseId: Int): Observable<AttendanceStudentsResponseBean> {
        return ApiManager.getApiService(AttendanceApiServeice::class.java).fetchStudents(courseId)
    }

    /**
     * The status change goes through changeStudentsAttendStatus on the regular service interface,
     * not the substitute-list one.
     */
    override fun changeStatus(studentIds: Array<Int>, courseId: Int, attendStatus:Int): Observable<BaseHttpResult<Boolean>> {
        return ApiManager.getApiService(AttendanceApiServeice::class.java).changeStudentsAttendStatus(studentIds, courseId, attendStatus)
    }

    override fun getStudentSignLog(student_lesson_id: String): Observable<BaseHttpResult<ArrayList<StudentData>>> {
        return ApiManager.getApiService(AttendanceApiServeice::class.java).getStudentSignLog(student_lesson_id)

    }
}
