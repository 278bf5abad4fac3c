/*
 * Types a BaseHttpResult envelope with Data; the private constructor blocks direct construction.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

class JobTitleResponse private constructor(
    data: Data,
    message: String,
    statusCode: Int
) : BaseHttpResult<Data>(data, message, statusCode)
