package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

// 作业批改数据
class CorrectingDetailsResponse private constructor(
    data: CorrectingDetailsData, message: String,statusCode: Int
) : BaseHttpResult<CorrectingDetailsData>(data, message, statusCode) {
}
