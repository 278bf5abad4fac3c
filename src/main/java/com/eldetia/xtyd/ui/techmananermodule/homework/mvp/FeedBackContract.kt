/*
 * Declares the view, model and presenter types for the feedback screen's homework status check.
 * The model offers one request keyed by three ids, and the view gets loading, success and two
 * status-change callbacks. The abstract presenter only binds the two and adds no methods.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import io.reactivex.Observable

class FeedBackContract {
    interface View : BaseView {
        fun showLoading(isLoading: Boolean)
        fun statusChange()
        fun checkSuccess()
        fun scoreTypeChange()

    }

    interface Model : BaseModel {
        fun checkHomeWorkStatus(
            lesson_work_id: String,
            student_id: String,
            class_id: String
        ): Observable<BaseHttpResult<Any>>
    }

    abstract class Presenter : BasePresenter<View, Model>()
}
