/*
 * Immutable data class for one attendance card, with every field kept as a String except the
 * integer settlement_status.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

data class AttendanceCardBean(
    val title: String,
    val course_type: String,
    val charge_type: String,
    val campus: String,
    val city: String,
    val time_type: String,
    val attend_count: String,
    val class_id: String,
    val deadline: String,
    val attend_check_id: String,
    val settlement_status: Int
)
