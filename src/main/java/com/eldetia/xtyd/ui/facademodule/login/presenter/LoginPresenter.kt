/*
 * Runs one login at a time and stores the session on success. startLogin takes the Observable from
 * LoginModel, ties it to the view with bindToLifecycle and ioMain, and toggles a busy flag and the
 * loading dialog around the request. On success it saves the token, phone and serialized user to
 * SPUtils, updates UserManager and AppListInfoManager, then tells the view to move on; on failure
 * it shows the server message.
 */
package com.eldetia.xtyd.ui.facademodule.login.presenter

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.global.AppListInfoManager
import com.eldetia.xtyd.global.TokenEntity
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.facademodule.login.bean.LoginResponseBean
import com.eldetia.xtyd.ui.facademodule.login.contract.LoginContract
import com.eldetia.xtyd.ui.facademodule.login.model.LoginModel

class LoginPresenter(view: LoginContract.View) : LoginContract.Presenter() {
    init {
        mView = view
        mModel = LoginModel()
    }

    /**
     * True from subscription until the request stream ends or is disposed; startLogin reads it to
     * drop repeat calls.
     */
    var isLogin = false
    override fun startLogin(
        userName: String,
        userPassword: String,
        pushId: String?
    ) {
        // A second tap while a request is still in flight returns here without sending another
        // request.
        if (isLogin)
        {
            return
        }
        mModel
            .login(userName, userPassword, pushId)
            .compose(mView.bindToLifecycle<LoginResponseBean>())
            .compose(ioMain<LoginResponseBean>())
            .doOnSubscribe {
                isLogin = true
                mView.showLoading(true)
            }
            .doFinally {
                isLogin = false
                mView.showLoading(false)
            }
            .subscribe(object : RequestSubsriber<LoginResponseBean>(mView){
                override fun onDataSuccess(t: LoginResponseBean) {
                    val entity = TokenEntity(
                        t.data.token,
                        t.data.user.id
                    )
                    // The "PHONE" value saved here is read back by LoginActivity on its next start
                    // to prefill the phone field.
                    SPUtils.getInstance().put("token", entity.tokenStr)
                    SPUtils.getInstance().put("PHONE", t.data.user.phone)
                    SPUtils.getInstance().put("USER", GsonUtils.toJson(t.data.user))
                    UserManager.setUser(t.data.user, entity)

                    t.data.let {
                        AppListInfoManager.setList(it.apps)
                    }
                    // Called only after every store above, so the next screen starts with the new
                    // user and app list in place.
                    mView.showResult()
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }
}
