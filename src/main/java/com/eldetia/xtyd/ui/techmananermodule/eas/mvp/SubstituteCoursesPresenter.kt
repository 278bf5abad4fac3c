/*
 * Loads the substitute course screen in two ways. requestCourses fetches courses for filters that
 * are already chosen. requestCondition first fetches the filter options and chains a course fetch
 * only when there are some, using the ids the view holds. Both show loading while subscribed and
 * send failures to showMessage.
 */
package com.eldetia.xtyd.ui.techmananermodule.eas.mvp

import android.annotation.SuppressLint
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SubstituteCoursesPresenter(view: SubstituteCoursesContract.View) : SubstituteCoursesContract.Presenter() {

    init {
        mView = view
        mModel = SubstituteCoursesModel()
    }

    override fun requestCourses(cityId: Int, seasonId: Int?, gradeId: Int?, sort: Int?) {
        mModel.fetchSubstituteCourses(cityId, seasonId, gradeId, sort)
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
     * subscribe with two consumers returns a Disposable that is not kept here; the annotation
     * silences the lint warning about it.
     */
    @SuppressLint("CheckResult")
    override fun requestCondition() {
        mModel.fetchSubstituteCoursesCondition()
                .compose(mView.bindToLifecycle())
                .compose(ioMain())
                .doOnSubscribe { mView.showLoading() }
                .doFinally { mView.showLoading(false) }
                .filter {
                    // An empty list shows the empty state and returns false, ending the chain with
                    // no course request. A non-empty list shows the options first, so the view has
                    // them before its ids are read below.
                    val data = it.data
                    if (data.isEmpty()) {
                        mView.showEmptyContent(true)
                    } else {
                        mView.showHeadCondition(it.data)
                        mView.showEmptyContent(false)
                    }
                    it.data.isNotEmpty()
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // sort is left out, so it stays null. An error in either request reaches the
                    // ErrorConsumer below.
                    mModel.fetchSubstituteCourses(mView.getCityId()!!, mView.getSeasonId(), mView.getGradeId())
                }
                .compose(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RequestConsumer<AttendanceCoursesResponseBean>(mView) {
                    override fun onDataSuccess(t: AttendanceCoursesResponseBean) {
                        mView.showCourses(t.data)
                    }
                }, object : ErrorConsumer<Throwable>(mView) {
                    override fun onError(code: Int, message: String) {
                        mView.showMessage(message)
                    }
                })
    }
}
