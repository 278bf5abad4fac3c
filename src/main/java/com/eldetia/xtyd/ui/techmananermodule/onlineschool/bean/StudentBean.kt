package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

/**
 * 学生信息实体类
 * */
data class StudentBean(
    val student_homework_id: String,
    val homework_id: String,
    val student_id: String,
    val student_user_id: String,
    val student_task_id: String,
    val course_id: String,
    val lesson_id: String,
    val task_id: String,
    val answer_end_time: String,
    val student_course_lesson_id: String,
    val student_course_id: String,
    val name: String,
    val real_name: String?,
    val student_name: String?,
    val head: String,
    val phone: String,
    val status: Int,
    val total_score: String,
    var notice_status: Int,
    var teach_status: Int,
    var reject: Reject?,
    var student_phone: String,
    var submit_num: Int
)
