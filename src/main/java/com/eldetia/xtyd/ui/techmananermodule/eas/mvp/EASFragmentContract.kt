/*
 * Defines the view, model and presenter roles for the permission check: the model returns the
 * request, and the presenter hands its Boolean to the view's getDataSuccess.
 */
package com.eldetia.xtyd.ui.techmananermodule.eas.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import io.reactivex.Observable

class EASFragmentContract {

    interface View : BaseView {
        fun showLoading(isLoading: Boolean)

        fun getDataSuccess(hasPermission: Boolean)
    }

    interface Model : BaseModel {

        fun checkSatisfactionPermission(): Observable<BaseHttpResult<Boolean>>
    }

    abstract class Presenter : BasePresenter<View, Model>()
}
