/*
 * Connects the confirm-attendance view to its model: getDetail loads one check and shows it, while
 * confirmSingle and confirmMulti post the same kind of body and differ only in how they report
 * success. Every request is bound to the view's lifecycle and wrapped in a loading indicator.
 * doFinally clears that indicator on success, error or disposal, and any failure shows the server
 * message.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseDetailBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.ConfirmAttendanceBean

class AttendanceConfirmActivityPresenter(view: AttendanceConfirmActivityContract.View) : AttendanceConfirmActivityContract.Presenter(){
    init {
        mView = view
        mModel = AttendanceConfirmActivityModel()
    }

    fun getDetail(attend_check_id: String) {
        // Uses the full-screen loading state, unlike the two confirm calls, which use the dialog
        // indicator.
        mModel.getDetail(attend_check_id)
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView.showLoading(true)
            }
            .doFinally {
                mView.showLoading(false)
            }
            .subscribe(object : RequestSubsriber<BaseHttpResult<AttendanceCourseDetailBean>>(mView){
                override fun onDataSuccess(t: BaseHttpResult<AttendanceCourseDetailBean>) {
                    mView.showData(t.data)
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)

                }

            })
    }


    fun confirmSingle(body: ConfirmAttendanceBean, position: Int) {
         mModel.confirm(body)
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                 mView.showDialogLoading(true)
            }
            .doFinally {
                mView.showDialogLoading(false)
            }
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView){
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    // The status comes from the body that was sent, not from the response, and is
                    // reported with position so the view can update that single row.
                    mView.confirmSuccess(position,body.status)
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)

                }

            })
    }

    fun confirmMulti(body: ConfirmAttendanceBean) {
         mModel.confirm(body)
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                 mView.showDialogLoading(true)
            }
            .doFinally {
                mView.showDialogLoading(false)
            }
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView){
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    // Success here passes on no row position or status, and the response payload
                    // is ignored.
                    mView.confirmMultiSuccess()
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })
    }
}
