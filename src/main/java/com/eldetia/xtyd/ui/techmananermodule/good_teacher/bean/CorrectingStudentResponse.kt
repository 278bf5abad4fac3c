/*
 * Typed BaseHttpResult carrying CorrectingStudentData; its private constructor means no other code
 * can build one directly.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

class CorrectingStudentResponse private constructor(
    data: CorrectingStudentData,
    message: String,
    statusCode: Int
) : BaseHttpResult<CorrectingStudentData>(data, message, statusCode)
