/*
 * Groups a mutable list of AttendanceCardBean items with an integer list_status.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

data class AttendanceCardStatusBean(
    val list_status: Int,
    val list: MutableList<AttendanceCardBean>
)
