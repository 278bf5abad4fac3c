package com.eldetia.xtyd.ui.facademodule.message.http

data class MessageExtra(
    val student_id: Int,
    val lesson_work_id: Int,
    val course_id: Int,
    val class_id: String,
    val lesson_num: Int,
){
    val classId: Int get() {
        return if (class_id.isEmpty()) -1 else class_id.toInt()
    }
}
