/*
 * Summary of one class session: course, class and live IDs, course type and category, teacher
 * names and time.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

data class ClassDetailBean(
    val id: String,
    val course_id: String,
    val course_class_id: String,
    val course_live_id: String,
    val course_name: String,
    val course_type: String,//课程类型
    val course_category: String,
    val major_teacher_name: String,
    val assistant_teacher_name: String,
    val course_time: String
)
