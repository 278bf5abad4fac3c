/*
 * Binds BaseHttpResult to ClassDetails; the private constructor blocks direct construction from
 * other code.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

class ClassDetailsResponse private constructor(data: ClassDetails, message: String, statusCode: Int) :
    BaseHttpResult<ClassDetails>(data, message, statusCode)
