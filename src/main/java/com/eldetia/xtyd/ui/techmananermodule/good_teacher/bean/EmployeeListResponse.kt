/*
 * Binds BaseHttpResult to an EmployeeListData payload, its message and status code.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

class EmployeeListResponse private constructor(data: EmployeeListData, message: String, statusCode: Int):
    BaseHttpResult<EmployeeListData>(data, message, statusCode){
}
