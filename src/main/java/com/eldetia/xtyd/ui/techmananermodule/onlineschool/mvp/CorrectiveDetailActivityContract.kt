/*
 * Declares the contract for the homework detail screen. The model returns Observables for a
 * student's homework detail and its share data, and the view shows a loading state and renders the
 * detail. Presenter ties both to BasePresenter.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.HomeWorkDetailBean
import io.reactivex.Observable

class CorrectiveDetailActivityContract {

    interface Model : BaseModel {
        fun getHomeWorkDetail(student_homework_id: String): Observable<BaseHttpResult<HomeWorkDetailBean>>
        fun getShare(student_homework_id: String): Observable<BaseHttpResult<WxShareBean>>
    }

    interface View : BaseView {
        fun showLoading(isLoading: Boolean)
        fun showDetailView(homeWorkDetailBean: HomeWorkDetailBean)
    }

    abstract class Presenter : BasePresenter<View, Model>()
}
