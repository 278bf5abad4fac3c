/*
 * Looks up the login API service through ApiManager and forwards the user name, password and push
 * id to its login call, handing the resulting Observable back to the presenter to subscribe to.
 */
package com.eldetia.xtyd.ui.facademodule.login.model

import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.facademodule.login.base.LoginApiService
import com.eldetia.xtyd.ui.facademodule.login.bean.LoginResponseBean
import com.eldetia.xtyd.ui.facademodule.login.contract.LoginContract

import io.reactivex.Observable

class LoginModel : LoginContract.Model{
    override fun login(userName: String, userPassword: String, pushId: String?): Observable<LoginResponseBean> = ApiManager.getApiService(LoginApiService::class.java).login(userName, userPassword, pushId)
}
