/*
 * Contract for holding a signed-in user with its token: store, clear, check login and read each
 * back.
 */
package com.eldetia.xtyd.global

import com.eldetia.xtyd.ui.facademodule.login.bean.UserBaseInfo

abstract class IUserManager {
    abstract fun setUser(user: UserBaseInfo?, tokenEntity: TokenEntity?)
    abstract fun clear()
    abstract fun hasLogin(): Boolean
    abstract fun getUser(): UserBaseInfo?
    abstract fun getSession(): TokenEntity?
}
