/*
 * Groups the student-list screen's MVP pieces: View callbacks that the presenter drives, Model
 * calls that each return an Observable of BaseHttpResult, and an abstract Presenter that ties the
 * two types together through BasePresenter.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.CountBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MsgRemindBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentListBean
import io.reactivex.Observable

class StudentListFragmentContract {
    /************************* 接口，可以按自己业务自定义 *******************************/
    interface View : BaseView {
        fun showLoading(isLoading: Boolean)
        fun showEmptyView(isShow: Boolean)
        fun showTabCount(countBean: CountBean)
        fun showStudentList(lists: List<StudentBean>, isRefresh: Boolean)
        fun remindSuccess()
        fun showRemindLoading(isLoading: Boolean)
        fun remindAllSuccess()

    }

    interface Model : BaseModel {
        /**
         * Paged query: per_page sets the page size and page selects which page, alongside the type
         * filter and three id strings.
         */
        fun getStudentList(
            type: String,
            lesson_id: String,
            course_class_id: String,
            course_live_id: String,
            per_page: Int,
            page: Int
        ): Observable<BaseHttpResult<StudentListBean>>

        /**
         * Takes a whole MsgRemindBean, while oneKeyRemind takes only the three id strings.
         */
        fun msgRemind(msgRemindBean: MsgRemindBean): Observable<BaseHttpResult<Any>>

        fun oneKeyRemind(
            lesson_id: String,
            course_class_id: String,
            course_live_id: String
        ): Observable<BaseHttpResult<Any>>

    }

    abstract class Presenter : BasePresenter<View, Model>()
}
