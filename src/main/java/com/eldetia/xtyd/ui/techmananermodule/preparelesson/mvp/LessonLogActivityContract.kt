/*
 * Declares the MVP contract for the lesson log screen. The presenter requests the log for an id,
 * the model fetches it as an Observable of BaseHttpResult, and the view receives the list through
 * getLogSuccess.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonLogBean

import io.reactivex.Observable

class LessonLogActivityContract {
    interface View : BaseView {


        fun getLogSuccess(list: List<LessonLogBean>)


    }

    interface Model : BaseModel {


        fun getLessonLog(id: String): Observable<BaseHttpResult<List<LessonLogBean>>>
    }

    abstract class Presenter : BasePresenter<View, Model>() {

        abstract fun getLessonLog(id: String)
    }
}
