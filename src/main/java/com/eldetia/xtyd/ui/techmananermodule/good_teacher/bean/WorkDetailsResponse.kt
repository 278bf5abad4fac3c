/*
 * Response type that passes WorkDetailsData, the message and the status code up to BaseHttpResult;
 * its constructor is private.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

class WorkDetailsResponse private constructor(
    data: WorkDetailsData,
    message: String,
    statusCode: Int
) : BaseHttpResult<WorkDetailsData> (data,message,statusCode)
