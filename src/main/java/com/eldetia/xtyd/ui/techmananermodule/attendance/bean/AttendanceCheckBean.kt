/*
 * One attendance check entry; only is_read is a var, so it can change after construction.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

data class AttendanceCheckBean(
    val deadline: String,
    val id: String,
    var `is_read`: Int,
    val status: Int
)
