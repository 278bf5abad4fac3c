package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

import java.io.Serializable

//审核的学生id和作业id
data class IdBean(
    var lesson_work_id : String,
    var student_id : String
) : Serializable
