/*
 * Wraps correcting data in the shared HTTP result shape, with a message and a status code.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

import java.io.Serializable

/**
 * The private constructor leaves creating instances to reflection.
 */
class TeacherCorrectingResponse private constructor(
    data: CorrectingData,
    message: String,
    statusCode: Int
) : BaseHttpResult<CorrectingData>(
    data, message, statusCode
),Serializable
