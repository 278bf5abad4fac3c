/*
 * Declares the view, model and presenter for the screen shown after a correction is done. The
 * presenter asks for a student's work detail or its share info, the model returns each as an
 * Observable of BaseHttpResult, and the view receives the data.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.StudentWorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean

import io.reactivex.Observable

/**
 * @Description: 作业订正完成 - mvp
 */
class CorrectiveFinishContract {

    abstract class Presenter: BasePresenter<View, Model>() {
        abstract fun getStudentWorkDetail(student_work_id :String)
        abstract fun getShareSingleInfo(student_lesson_work_id :String)
    }

    interface Model: BaseModel {
        fun getStudentWorkDetail(student_work_id :String): Observable<BaseHttpResult<StudentWorkDetailBean>>
        fun getShareSingleInfo(student_lesson_work_id :String): Observable<BaseHttpResult<WxShareBean>>
    }

    interface View: BaseView {
        fun showLoading(isLoading: Boolean)
        /**
         * Kept apart from showLoading, so the share request shows its progress independently of
         * the detail request.
         */
        fun showShareLoading(isLoading: Boolean)
        fun getStudentWorkDetailSuccess(studentWorkDetailBean: StudentWorkDetailBean)
        fun getShareInfoSuccess(xShareBean: WxShareBean)
    }

}
