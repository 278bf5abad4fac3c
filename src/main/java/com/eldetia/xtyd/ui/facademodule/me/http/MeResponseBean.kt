/*
 * Response type for the me request, carrying MeDataBean as its data.
 */
package com.eldetia.xtyd.ui.facademodule.me.http

import com.eldetia.xtyd.base.BaseHttpResult

class MeResponseBean private constructor(data: MeDataBean, message: String, statusCode: Int) :
    BaseHttpResult<MeDataBean>(data, message, statusCode)
