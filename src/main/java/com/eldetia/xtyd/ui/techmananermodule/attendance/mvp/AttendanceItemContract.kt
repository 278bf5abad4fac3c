/*
 * Defines the contract for a screen that lists a class's course orders and the attendance of their
 * students. The View receives results, the Model returns RxJava Observables for each HTTP call,
 * and the Presenter turns user actions into Model requests and pushes the results to the View. The
 * View is also queried partway through a request: once course orders arrive, the Presenter asks it
 * for the selected order id before it fetches students.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseOrderReponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseReponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceStudentsResponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.StudentData
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.StudentLessonBean
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean
import com.eldetia.xtyd.widget.StateView

import io.reactivex.Observable

class AttendanceItemContract {
    interface View : BaseView, StateView {
        fun startRefresh(refresh: Boolean)

        fun showStudentsResult(studentLesson: List<StudentLessonBean>)
        fun showBottomCbStatus(studentLesson: List<StudentLessonBean>)

        /**
         * Every parameter has a default, so callers pass only the flags they know, and the paid
         * and start flags may arrive as null.
         */
        fun showBottomOperatorStatus(isPaid: Boolean? = null, isStart: Boolean? = null, show: Boolean = true)

        fun refreshUI(data: AttendanceCoursesResponseBean.AttendanceCoursesDataBean)

        fun showEmptyStudentsLayout(show: Boolean)

        /**
         * The presenter reads this on an io-scheduler thread between the order request and the
         * student request. The value it returns is the course id passed to fetchStudents.
         */
        fun getCourseOrderId(): Int

        fun showCourseOrderResult(data: List<AttendanceCourseOrderReponseBean.Data>)

        fun showNumInfo(allNum: Int, signNum: Int, leaveNum: Int, truantNum: Int)

        fun changeStatusSuccess()
        fun changeStatusFailed(msg: String)

        /**
         * Receives null when the sign-log request fails, so implementations must accept a missing
         * list.
         */
        fun showHistoryDialog(data: ArrayList<StudentData>?)
    }

    interface Model : BaseModel {
        fun fetchAttendanceCoursesOrder(classId:Int):Observable<AttendanceCourseOrderReponseBean>
        fun fetchCourse(classId:Int): Observable<AttendanceCourseReponseBean>
        fun fetchStudents(courseId: Int):Observable<AttendanceStudentsResponseBean>
        /**
         * The one attendStatus applies to every id in studentIds for the single course. The
         * presenter reads the Boolean in data as success or refusal.
         */
        fun changeStatus(studentIds: Array<Int>, courseId: Int, attendStatus:Int):Observable<BaseHttpResult<Boolean>>
        fun getStudentSignLog(student_lesson_id: String):Observable<BaseHttpResult<ArrayList<StudentData>>>
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun fetchCourse(classId:Int)
        abstract fun fetchStudents(courseId: Int)
        abstract fun requestAttendanceCourseOrderAndStudentList(courseId: Int)
        abstract fun changeStatus(studentIds: Array<Int>, courseId: Int, attendStatus:Int)
        abstract fun getStudentSignLog(student_lesson_id: String)
    }
}
