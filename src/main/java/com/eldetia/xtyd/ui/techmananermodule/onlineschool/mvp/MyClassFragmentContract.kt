/*
 * Defines the MVP contract for loading the class screen's filter conditions: the Model returns a
 * FilterListBean as an Observable, the View receives it through getConditionSuccess and has a
 * loading toggle, and the Presenter pairs them through BasePresenter.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.FilterListBean

import io.reactivex.Observable

class MyClassFragmentContract {

    interface Model : BaseModel {

        fun getFilterData(): Observable<BaseHttpResult<FilterListBean>>

    }

    interface View : BaseView {
        fun showLoading(isLoading: Boolean)

        fun getConditionSuccess(classFilterBean: FilterListBean)


    }

    abstract class Presenter : BasePresenter<View, Model>()
}
