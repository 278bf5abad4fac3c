/*
 * Declares the parts of the work-correcting screen. The view drives the presenter by work id, and
 * the model returns each server reply as an Observable of BaseHttpResult. The view callbacks show
 * the detail, the loading states, the submit results and the share info. BasePresenter ties the
 * presenter to both View and Model.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.bean.OssSecret
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.SubmitBody
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkDetailBean

import io.reactivex.Observable

/**
 * @Description: 作业订正 - mvp
 */
class CorrectiveContract {

    abstract class Presenter: BasePresenter<View, Model>() {
        abstract fun requestWorkDetail(workId: String)
        /**
         * Takes the work id as a Long, while requestWorkDetail takes it as a String.
         */
        abstract fun requestLockWork(workId: Long)
    }

    interface Model: BaseModel {
        fun getWorkDetail(workId: String): Observable<BaseHttpResult<WorkDetailBean>>
        fun submitCorrective(body: SubmitBody): Observable<BaseHttpResult<Any>>
        fun getShareSingleInfo(student_lesson_work_id: String): Observable<BaseHttpResult<WxShareBean>>
        fun getOssService(): Observable<BaseHttpResult<OssSecret>>
        fun lockStudentWork(workId: Long): Observable<BaseHttpResult<Any>>
    }

    interface View: BaseView {
        fun showLoading(isLoading: Boolean)
        fun showWorkDetail(workDetailBean: WorkDetailBean)
        fun showLoadingDialog(isShow: Boolean)
        fun submitSuccess()
        fun submitFail(message: String)
        fun showNotEditAllInfoDialog()
        fun getShareInfoSuccess(xShareBean: WxShareBean)
        fun getShareInfoFail()
        fun showLoadingWork()
    }

}
