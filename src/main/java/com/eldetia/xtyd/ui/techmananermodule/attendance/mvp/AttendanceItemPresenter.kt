/*
 * Drives the attendance screen. Each public method starts one Model request, binds it to the
 * view's lifecycle, applies the shared ioMain transformer, shows a loading or refresh indicator
 * while the request runs, and sends success or failure to View callbacks. The combined method
 * chains the course-order request into a student request and asks the View for the selected order
 * id in between. Student results from both paths go through showStudentsResultByData. The
 * constructor sets mView and picks the Model, so both are ready before any request.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseOrderReponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseReponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceStudentsResponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.Data
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.StudentData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AttendanceItemPresenter(view: AttendanceItemContract.View, fromSubstituteCourseList: Boolean) : AttendanceItemContract.Presenter() {
    init {
        mView = view
        // The flag picks the Model. Only the course-order query and the status-change endpoint
        // differ between the two.
        mModel = if (fromSubstituteCourseList) {
            AttendanceItemModelForSubstituteListDetail()
        } else {
            AttendanceItemModel()
        }
    }

    override fun requestAttendanceCourseOrderAndStudentList(classId: Int) {
        mModel.fetchAttendanceCoursesOrder(classId)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.showLoading(false) }
            .doOnNext(object :
                RequestConsumer<AttendanceCourseOrderReponseBean>(mView) {
                override fun onDataSuccess(t: AttendanceCourseOrderReponseBean) {
                    mView.showCourseOrderResult(t.data)
                }
            })
            .observeOn(Schedulers.io())
            .flatMap {
                // The order response is ignored here and only the view's id is used. This lambda,
                // including the view call, runs on the io scheduler set just above.
                mModel.fetchStudents(mView.getCourseOrderId())
            }
            .compose(mView.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                RequestConsumer<AttendanceStudentsResponseBean>(mView) {
                override fun onDataSuccess(t: AttendanceStudentsResponseBean) {
                    t.data?.let { showStudentsResultByData(it) }
                }
            }, object :
                ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })

    }

    override fun changeStatus(studentIds: Array<Int>, courseId: Int, attendStatus:Int) {
        mModel.changeStatus(studentIds, courseId, attendStatus)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.showLoading(false) }
            .subscribe(object : RequestSubsriber<BaseHttpResult<Boolean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Boolean>) {
                    // A response whose data is false is not a transport failure. It goes to
                    // changeStatusFailed with the server's message, while onFailed only shows a
                    // message.
                    if (t.data) {
                        mView.changeStatusSuccess()
                    } else {
                        mView.changeStatusFailed(t.message)
                    }
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }

    override fun fetchStudents(courseId: Int) {
        mModel.fetchStudents(courseId)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.startRefresh(true) }
            .doFinally { mView.startRefresh(false) }
            .subscribe(object :
                RequestSubsriber<AttendanceStudentsResponseBean>(mView) {
                override fun onDataSuccess(t: AttendanceStudentsResponseBean) {
                    // A null data skips every view update, including the counts.
                    t.data?.let { showStudentsResultByData(it) }
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }

    override fun fetchCourse(classId: Int) {
        mModel.fetchCourse(classId)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.startRefresh(true) }
            .doFinally { mView.startRefresh(false) }
            .subscribe(object :
                RequestSubsriber<AttendanceCourseReponseBean>(mView) {
                override fun onDataSuccess(t: AttendanceCourseReponseBean) {
                    mView.refreshUI(t.data)
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }

    override fun getStudentSignLog(student_lesson_id: String) {
        mModel.getStudentSignLog(student_lesson_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.showLoading(false) }
            .subscribe(object : RequestSubsriber<BaseHttpResult<ArrayList<StudentData>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<ArrayList<StudentData>>) {
                    // A successful response with null data opens no dialog. A failed request still
                    // opens it, passing null.
                    if (t.data != null) {
                        mView.showHistoryDialog(t.data)
                    }
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showHistoryDialog(null)
                }
            })
    }

    /**
     * The list and checkbox callbacks run only for a non-empty list; an empty one calls
     * showEmptyStudentsLayout(true) and nothing else for the rows. The counts are pushed in both
     * cases. For example, an empty list with allNum 0 still reaches showNumInfo(0, signNum,
     * leaveNum, truantNum).
     */
    private fun showStudentsResultByData(data: Data) {
        val studentLessonList = data.studentLesson
        if (studentLessonList.isNotEmpty()) {
            mView.showEmptyStudentsLayout(false)
            mView.showStudentsResult(studentLessonList)
            mView.showBottomCbStatus(studentLessonList)
        } else {
            mView.showEmptyStudentsLayout(true)
        }
        mView.showNumInfo(data.allNum, data.signNum, data.leaveNum, data.truantNum)
    }
}
