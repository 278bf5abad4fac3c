/*
 * Login response payload: the available apps, a token and the user profile.
 */
package com.eldetia.xtyd.ui.facademodule.login.bean

data class LoginDataBean(
    val apps: ArrayList<AppListBean>,
    val token: String,
    val user: UserBaseInfo
)
