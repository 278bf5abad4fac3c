/*
 * Wraps a mutable list of AttendanceCheckBean entries with Meta; both properties can be
 * reassigned.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

data class AttendanceCheckListBean (
    var data: MutableList<AttendanceCheckBean>,
    var meta: Meta
)
