/*
 * Ties the work-detail view, model and presenter together. The presenter requests work detail and
 * share info from the model, which returns Observables of BaseHttpResult, and it reports the
 * results through the view callbacks declared here.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassWorkDetailBean
import io.reactivex.Observable

class WorkDetailContract {
    interface View : BaseView {
        fun showError(message: String)
        fun showEmptyContent(isShow: Boolean)
        fun showClassWork(classWorkDetail: ClassWorkDetailBean)
        fun getShareInfoSuccess(xShareBean: WxShareBean)
        /**
         * 展示当前页面TAB 的数量
         */
        fun tabNumChange(classWorkDetail: ClassWorkDetailBean)
        fun showShareLoading(isLoading: Boolean)
        /**
         * Defaults to true, so showLoading() shows the indicator and showLoading(false) hides it.
         */
        fun showLoading(show: Boolean = true)
    }


    interface Model : BaseModel {
        fun getClassWorkDetail(
            lesson_work_id: Int,
            course_id: Int
        ): Observable<BaseHttpResult<ClassWorkDetailBean>>

        /**
         * Takes its ids as strings, unlike getClassWorkDetail, which takes ints.
         */
        fun getShareGroupInfo(
            lesson_work_id: String,
            class_id: String
        ): Observable<BaseHttpResult<WxShareBean>>

    }

    abstract class Presenter : BasePresenter<View, Model>() {
        /**
         * The implementation feeds both ids straight into the model's getClassWorkDetail.
         */
        abstract fun requestClassList(lesson_work_id: Int, class_id: Int)
    }
}
