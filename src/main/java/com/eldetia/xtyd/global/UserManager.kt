/*
 * Keeps the current user and token in memory. setUser stores both and raises mNeedRefreshData,
 * getUser lowers it, hasLogin needs both values non-null, and clear empties both.
 */
package com.eldetia.xtyd.global

import com.eldetia.xtyd.ui.facademodule.login.bean.UserBaseInfo

object UserManager : IUserManager() {
    const val SP_KEY_PHONE = "PHONE"
    const val SP_KEY_PUSH_ID = "SP_KEY_PUSH_ID"
    const val SP_KEY_USER: String = "USER"
    /**
     * 标记数据是否需要刷新
     */
    var mNeedRefreshData: Boolean = false
    private var mUser: UserBaseInfo? = null
    private var mTokenEntity: TokenEntity? = null
    override fun setUser(user: UserBaseInfo?, tokenEntity: TokenEntity?) {
        mNeedRefreshData = true
        mUser = user
        mTokenEntity = tokenEntity
    }

    override fun clear() {
        mUser = null
        mTokenEntity = null
    }

    override fun hasLogin(): Boolean {
        return mTokenEntity != null && mUser != null
    }

    override fun getSession(): TokenEntity? {
        return mTokenEntity
    }


    override fun getUser(): UserBaseInfo? {
        mNeedRefreshData = false
        return mUser
    }

    /**
     * Named user for Java callers; reading it goes through getUser, so it also lowers the refresh
     * flag.
     */
    @get:JvmName("user") val user: UserBaseInfo? get() = getUser()

}
