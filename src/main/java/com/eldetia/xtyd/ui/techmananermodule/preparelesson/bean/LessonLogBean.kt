package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

//提交日志
data class LessonLogBean(
    val teacher_prepare_pratice_lessons_id: String,
    val created_at: String,
    val status: Int,
    var type: Int,
    var score: String,
    var comments: String?,
    var file_url: MutableList<String>
)
