package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import java.io.Serializable

/**
 * Implements Serializable, so every field type, Question included, must also be Serializable, or
 * writing an instance throws NotSerializableException.
 */
data class MyCourseBean(

    val course_id: String,
    val lesson_id: String,
    val course_live_id: String,//	是	直播课次id
    val course_live_teacher_id: String,//	是		主讲老师课次id
    val course_class_teacher_id: String,//	是		怕带教老师课次id
    val course_class_id: String,//	是		班级课次id
    val assistant_live_end_time: String,//	是	课次结束时间
    val not_review: Int,//	是		未批阅数量
    val complete: Int,//	是		完成作业人数
    val not_complete: Int,//	是		未完成作业人数
    val student_num: Int,//	是		班级学生总数
    val lesson_name: String,//	是		课次名
    val lesson_num: String,//	是		课次编号
    val question: Question//	是		题目

) : Serializable
