/*
 * Wraps a nullable Data summary; parameters arrive as statusCode, message, data and are passed in
 * reverse order.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

import com.eldetia.xtyd.base.BaseHttpResult

class AttendanceStudentsResponseBean private constructor(statusCode: Int, message: String, data: Data?) : BaseHttpResult<Data?>(data, message, statusCode)
