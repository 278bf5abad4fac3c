/*
 * Declares the parts of the homework-correcting list screen. The presenter loads classes and a
 * class's works, and the model returns each as an Observable of BaseHttpResult. The view is also a
 * StateView and shows both lists, an empty state and two loading indicators.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassListBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkCardItem
import com.eldetia.xtyd.widget.StateView

import io.reactivex.Observable

/**
 * @Description: 批改作业 - mvp
 */
class CorrectiveListContract {

    interface View: BaseView, StateView {
        fun showClassList(classListBean: ClassListBean)
        fun showWorkList(works: List<WorkCardItem>)
        fun showWorkListLoading()
        fun hideWorkListLoading()
        fun showEmptyContent(isShow: Boolean)
        /**
         * The root indicator and the work-list indicator are shown and hidden through separate
         * calls, so each can be driven on its own.
         */
        fun showRootLoading()
        fun hideRootLoading()
    }

    interface Model: BaseModel {
        /**
         * 获取班级列表
         */
        fun getClassList(): Observable<BaseHttpResult<ClassListBean>>
        /**
         * 通过【班级】获取【作业】列表
         * @param classId 班级id
         */
        fun getWorkList(classId: Long): Observable<BaseHttpResult<List<WorkCardItem>>>
    }

    abstract class Presenter: BasePresenter<View, Model>() {
        abstract fun requestClassList()
        abstract fun requestWorkList(classId: Long)
    }

}
