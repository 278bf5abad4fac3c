/*
 * Types a BaseHttpResult envelope with InputData; the private constructor blocks direct
 * construction.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

class InputResponse private constructor(
    data: InputData,
    message: String,
    statusCode: Int
) : BaseHttpResult<InputData>(data, message, statusCode)
