/*
 * Declares the contract for correcting a single student's work: View callbacks, a Model of three
 * network calls and an abstract Presenter that binds the two through BasePresenter. Unlike
 * CorrectiveContract, the submit call takes a SubmitSingleBody.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.bean.OssSecret
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.SubmitSingleBody
import io.reactivex.Observable

class CorrectiveSingleContract {
    interface View : BaseView {
        fun submitSuccess()
        fun checkSuccess()
        fun scoreTypeChange()
        fun statusChange()
        fun showLoading(isLoading:Boolean)
    }

    interface Model : BaseModel {
        fun getOssService(): Observable<BaseHttpResult<OssSecret>>
        fun submitCorrective(body: SubmitSingleBody): Observable<BaseHttpResult<Any>>
        /**
         * All three ids are passed as Strings and are forwarded to the server in this order.
         */
        fun checkHomeWorkStatus(
            lesson_work_id: String,
            student_id: String,
            class_id: String
        ): Observable<BaseHttpResult<Any>>
    }

    abstract class Presenter : BasePresenter<View, Model>()
}
