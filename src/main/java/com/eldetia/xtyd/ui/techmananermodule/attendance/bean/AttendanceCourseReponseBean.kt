/*
 * Puts a single AttendanceCoursesDataBean, defined in the course list package, inside the status
 * code and message envelope of BaseHttpResult.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean

class AttendanceCourseReponseBean(data: AttendanceCoursesResponseBean.AttendanceCoursesDataBean, message: String, statusCode: Int) : BaseHttpResult<AttendanceCoursesResponseBean.AttendanceCoursesDataBean>(data, message, statusCode)
