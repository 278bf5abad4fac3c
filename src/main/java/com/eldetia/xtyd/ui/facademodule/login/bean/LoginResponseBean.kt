/*
 * Binds BaseHttpResult to LoginDataBean as the login response; the constructor is private.
 */
package com.eldetia.xtyd.ui.facademodule.login.bean

import com.eldetia.xtyd.base.BaseHttpResult

class LoginResponseBean private constructor(
    data: LoginDataBean,
    message: String,
    statusCode: Int
) : BaseHttpResult<LoginDataBean>(data, message, statusCode)
