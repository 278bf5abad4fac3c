/*
 * Fixes BaseHttpResult's payload to List<InfoData>; its constructor is private to this class.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

class InfoResponse private constructor(data: List<InfoData>, message: String, statusCode: Int) :
    BaseHttpResult<List<InfoData>>(data, message, statusCode) {

}
