/*
 * Fixes BaseHttpResult's type to HomeDataBean as the return type of fetchHomeData; its private
 * constructor keeps other code from building one.
 */
package com.eldetia.xtyd.ui.facademodule.home.http

import com.eldetia.xtyd.base.BaseHttpResult

class HomeResponseBean private constructor(data: HomeDataBean, message: String, statusCode: Int) : BaseHttpResult<HomeDataBean>(data,message, statusCode)
