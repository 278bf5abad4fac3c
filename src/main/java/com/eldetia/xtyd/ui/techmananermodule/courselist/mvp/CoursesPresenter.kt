/*
 * Drives the course list screen. One path loads courses for the filters it is given. The other
 * loads the filter options, shows them, then loads courses with the ids the View reports. Both
 * paths bind to the View's lifecycle and show the loading indicator on subscribe and hide it on
 * termination.
 */
package com.eldetia.xtyd.ui.techmananermodule.courselist.mvp

import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CoursesPresenter(view: CoursesContract.View) : CoursesContract.Presenter() {
    init {
        mView = view
        mModel = CoursesModel()
    }

    /**
     * Used for a plain reload with known filters; a failure sent to onFailed only shows a message,
     * and the list stays as it was.
     */
    override fun requestCourses(cityId: Int, seasonId: Int?, gradeId: Int?, sort: Int?) {
        mModel.fetchAttendanceCourses(cityId, seasonId, gradeId, sort)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.showLoading(false) }
            .subscribe(object : RequestSubsriber<AttendanceCoursesResponseBean>(mView) {
                override fun onDataSuccess(t: AttendanceCoursesResponseBean) {
                    mView.showCourses(t.data)
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })
    }

    /**
     * The second bindToLifecycle further down also covers the inner course request started in
     * flatMap.
     */
    override fun requestCondition() {
        mModel.fetchAttendanceCoursesCondition()
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.showLoading(false) }
            // 任务1:只有筛选数据不为空的情况下，才继续请求课程列表数据
            .filter {
                val data = it.data
                if (data.isEmpty().not()) {
                    mView.showHeadCondition(data)
                    mView.showEmptyContent(false)
                } else {
                    mView.showEmptyContent(true)
                }

                // Returning false for an empty option list ends the chain here, so no course
                // request is made and the empty state stays on screen.
                data.isEmpty().not()
            }
// 切换到io线程
            .observeOn(Schedulers.io())
// 任务2:请求课程列表数据:使用筛选参数进行课程列表数据查询
            .flatMap {
                // The ids are read after showHeadCondition has run for this response. A null city
                // id makes requireNotNull throw, and that error reaches the ErrorConsumer. Sort is
                // not passed, so it is left out of the query.
                mModel.fetchAttendanceCourses(
                    requireNotNull(mView.getCityId()),
                    mView.getSeasonId(),
                    mView.getGradeId()
                )
            }
            .compose(mView.bindToLifecycle())
// 切换到主线程
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : RequestConsumer<AttendanceCoursesResponseBean>(
                    mView
                ) {
                    override fun onDataSuccess(t: AttendanceCoursesResponseBean) {
                        mView.showCourses(t.data)
                    }
                },
                object : ErrorConsumer<Throwable>(mView) {
                    override fun onError(code: Int, message: String) {
                        mView.showMessage(message)
                    }
                }
            )

    }
}
