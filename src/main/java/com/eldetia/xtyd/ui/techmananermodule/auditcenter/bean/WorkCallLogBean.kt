package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

/**
 *   描述：作业通话记录
 */
data class WorkCallLogBean(
    var id: String,
    var lesson_work_id: String,
    var artificial_expedite: String,
    var expediting_mode: String,
    var contact_time: String,
    var material: String,
    var assessment_results: String,
    var created_at: String,
    var updated_at: String,
    var deleted_at: String,
    var reason_for_failure: String,
    var is_continue: String,
    var student_id: String,
    var calls_num: String,
    var call_at: String,
    var teacher_name: String,
    var student_name: String,
    var student_avatar: String,
    var teacher_avatar: String,
)
