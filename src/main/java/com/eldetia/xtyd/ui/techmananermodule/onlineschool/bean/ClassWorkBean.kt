/*
 * Per-lesson homework overview for a class: course and lesson IDs, live start and end times, both
 * teachers' info, homework review and completion counts, and question data.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

/**
 * A plain class, not a data class, so instances compare by reference and have no generated copy or
 * field-based toString.
 */
class ClassWorkBean(
    val id: String,
    val course_id: String,
    val course_name: String,
    val course_type: String,  // 课程类型
    val course_mode: String,  // 课程模式
    val lesson_id: String,
    val lesson_name: String,
    val lesson_num: String,
    val course_live_id: String,
    val course_class_id: String,
    val course_live_teacher_id: String,// 直播班老师id
    val course_class_teacher_id: String, // 录播班老师id
    val live_start_time: String,//   开始时间
    val live_end_time: String,//  结束时间
    val major_teacher: TeacherInfo,  // 主讲教师信息
    val assistant_teacher: TeacherInfo, // 辅导教师信息
    val not_review_num: Int,  // 未批改作业数量
    val review_num: Int,  // 已批改作业数量
    val not_complete_num: Int,  // 未完成人数
    val completed_num: Int,  // 已完成人数
    val student_num: Int,  // 总学生数
    val question: Question,  // 问答信息
)
