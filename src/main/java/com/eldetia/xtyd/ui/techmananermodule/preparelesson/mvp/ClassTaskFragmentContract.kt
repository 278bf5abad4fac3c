/*
 * Declares the MVP contract for the class task screen, which loads one of three lists for a plan
 * course: lessons, prepare tasks or practice tasks. Lesson lists arrive as LessonListBean, while
 * prepare and practice lists share LessonNumBean, reported through getNumSuccess.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonNumBean

import io.reactivex.Observable

class ClassTaskFragmentContract {
    interface View : BaseView {
        fun showLoading(isLoading: Boolean)

        fun showList(list: List<LessonBean>)

        fun getAllTaskSuccess(lessonBean: LessonListBean)

        fun getNumSuccess(lessonNumBean: LessonNumBean)

        fun showEmptyView(isShow: Boolean)


    }

    interface Model : BaseModel {

        fun getLessonList(plan_course_id: String): Observable<BaseHttpResult<LessonListBean>>

        fun getPrepareList(plan_course_id: String): Observable<BaseHttpResult<LessonNumBean>>

        fun getPraticeList(plan_course_id: String): Observable<BaseHttpResult<LessonNumBean>>
    }

    /**
     * Each abstract request takes isShowLoading so callers choose whether the loading indicator is
     * shown; the concrete presenter adds getList to pick one by type.
     */
    abstract class Presenter : BasePresenter<View, Model>() {

        abstract fun getLessonList(plan_course_id: String, isShowLoading: Boolean)

        abstract fun getPrepareList(plan_course_id: String, isShowLoading: Boolean)

        abstract fun getPraticeList(plan_course_id: String, isShowLoading: Boolean)

    }
}
