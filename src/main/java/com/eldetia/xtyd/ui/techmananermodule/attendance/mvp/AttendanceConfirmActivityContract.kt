/*
 * Defines the MVP contract for reviewing one attendance check: the model loads the check's detail
 * and posts a confirmation. The view gets separate full-screen and dialog loading states, plus
 * different callbacks for confirming one row or several.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseDetailBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.ConfirmAttendanceBean

import io.reactivex.Observable

class AttendanceConfirmActivityContract {
    abstract class Presenter : BasePresenter<View, Model>()



    interface Model : BaseModel {
        fun getDetail(attend_check_id: String): Observable<BaseHttpResult<AttendanceCourseDetailBean>>
        fun confirm(body: ConfirmAttendanceBean): Observable<BaseHttpResult<Any>>
    }

    interface View : BaseView {
        fun showLoading(isLoading: Boolean)
        fun showDialogLoading(isLoading: Boolean)
        fun showData(attendanceCourseDetailBean: AttendanceCourseDetailBean)
        /**
         * position names the confirmed row and status echoes the status that was sent, so the view
         * can update that row alone.
         */
        fun confirmSuccess(position:Int, status: String)
        fun confirmMultiSuccess()
    }
}
