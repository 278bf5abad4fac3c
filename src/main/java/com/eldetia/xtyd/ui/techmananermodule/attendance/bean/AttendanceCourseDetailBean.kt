/*
 * Holds a deadline, a registration count stored as a String, an integer settlement_status and a
 * read-only LessonBean list.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

data class AttendanceCourseDetailBean(
    val deadline: String,
    val total_register_num: String,
    val settlement_status: Int,
    val lesson_list: List<LessonBean>
)
