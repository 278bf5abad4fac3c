/*
 * Wraps WorkListData in the shared BaseHttpResult response envelope.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

/**
 * Because the constructor is private, Kotlin code cannot construct this class directly.
 */
class WorkListResponse private constructor(data : WorkListData, message : String,statusCode : Int) : BaseHttpResult<WorkListData>(
        data, message,statusCode)
