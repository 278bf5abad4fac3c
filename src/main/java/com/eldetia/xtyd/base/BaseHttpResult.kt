package com.eldetia.xtyd.base

/**
 * The envelope of every API response. Gson fills the three fields; the flags are computed from
 * statusCode on each read.
 */
open class BaseHttpResult<out T>(val data: T, val message: String, val statusCode: Int) {

    val isSuccess: Boolean
        get() = statusCode == SUCCESS_CODE

    /**
     * Status code 401 (unauthorized): the user has to log in again.
     */
    val isNeedToLogin: Boolean
        get() = statusCode == NEED_LOGIN_CODE

    companion object {
        private const val SUCCESS_CODE = 200
        private const val NEED_LOGIN_CODE = 401
    }
}
