/*
 * Implements the same Model contract as AttendanceItemModel. The presenter builds it when
 * fromSubstituteCourseList is true. Three methods forward exactly as the default Model does, and
 * two differ: the course-order request adds a second argument of 1, and status changes go through
 * AttendanceApiServeiceForSubstituteListDetail instead of AttendanceApiServeice.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseOrderReponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseReponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceStudentsResponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.StudentData
import com.eldetia.xtyd.ui.techmananermodule.attendance.http.AttendanceApiServeice
import com.eldetia.xtyd.ui.techmananermodule.attendance.http.AttendanceApiServeiceForSubstituteListDetail

import io.reactivex.Observable

class AttendanceItemModelForSubstituteListDetail : AttendanceItemContract.Model {
    override fun fetchCourse(classId: Int): Observable<AttendanceCourseReponseBean> {
        return ApiManager.getApiService(AttendanceApiServeice::class.java).fetchCourse(classId)
    }

    override fun getStudentSignLog(student_lesson_id: String): Observable<BaseHttpResult<ArrayList<StudentData>>> {
        return ApiManager.getApiService(AttendanceApiServeice::class.java).getStudentSignLog(student_lesson_id)

    }
    override fun fetchAttendanceCoursesOrder(classId:Int): Observable<AttendanceCourseOrderReponseBean> {
        // The constant 1 is the only difference from the default Model's course-order request.
        return ApiManager.getApiService(AttendanceApiServeice::class.java).fetchAttendanceCoursesOrder(classId, 1)
    }

    override fun fetchStudents(courseId: Int): Observable<AttendanceStudentsResponseBean> {
        return ApiManager.getApiService(AttendanceApiServeice::class.java).fetchStudents(courseId)
    }

    override fun changeStatus(studentIds: Array<Int>, courseId: Int, attendStatus:Int): Observable<BaseHttpResult<Boolean>> {
        // Status changes use a separate service interface, while reads still use
        // AttendanceApiServeice.
        return ApiManager.getApiService(AttendanceApiServeiceForSubstituteListDetail::class.java).changeStudentsAttendStatus(studentIds, courseId, attendStatus)
    }
}
