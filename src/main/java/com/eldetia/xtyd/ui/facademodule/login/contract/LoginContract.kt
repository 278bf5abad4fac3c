/*
 * Declares the login MVP contract: the Model turns credentials and an optional push id into an
 * Observable of LoginResponseBean, the Presenter starts a login, and the View toggles loading and
 * handles a successful login.
 */
package com.eldetia.xtyd.ui.facademodule.login.contract

import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.facademodule.login.bean.LoginResponseBean

import io.reactivex.Observable

interface LoginContract{
    interface Model : BaseModel{
        /**
         * pushId defaults to null so callers may leave it out; LoginModel passes it through
         * unchanged.
         */
        fun login(
            userName: String,
            userPassword: String,
            pushId: String? = null
        ) : Observable<LoginResponseBean>
    }

    interface View : BaseView{
        fun showLoading(isShow : Boolean)
        fun showResult()
    }

    abstract class Presenter : BasePresenter<View, Model>(){
        abstract fun startLogin(
            userName: String,
            userPassword: String,
            pushId: String? = null)
    }
}
