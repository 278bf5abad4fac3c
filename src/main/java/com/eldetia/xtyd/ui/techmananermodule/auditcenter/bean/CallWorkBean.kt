package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

/**
 * 催作业通知
 */
data class CallWorkBean(
    var teacher_id: String, //导师id
    var student_id: String,//学生id
    var lesson_work_id: String,//作业id
    var call_id: String,
    var call_at: String,
    var work_title: String,//作业名
    var material: String,//课程
    var student_name: String,//学生
    var teacher_name: String,//导师
    var num: String,
    var student_avatar: String,
    var teacher_avatar: String
)
