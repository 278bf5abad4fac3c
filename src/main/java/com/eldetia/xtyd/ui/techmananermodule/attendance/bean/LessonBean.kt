/*
 * Holds one lesson row for selection; confirm_status and isSelect are mutable, and isSelect starts
 * false.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

data class LessonBean(
    val title: String,
    val register_num: Int,
    val attend_check_lesson_id: String,
    var confirm_status: Int,
    var isSelect: Boolean = false
)
