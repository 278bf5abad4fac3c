/*
 * Holds one student's lesson state with status codes as plain ints; every property is var, and
 * without annotations JSON keys must match these names.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

data class StudentLessonBean(
    var id: Int,
    var student_name: String,
    var attend_status: Int,
    var student_lesson_status: Int,
    var operable: Int,
    var student_self_sign: Int,
    var settlement_status: Int,
    var isCheck: Boolean
)
