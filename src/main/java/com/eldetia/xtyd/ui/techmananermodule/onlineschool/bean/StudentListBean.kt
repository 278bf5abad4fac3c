/*
 * Holds one page of students with its Meta, plus the class's homework counts and a notice status.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

data class StudentListBean(
    var data: List<StudentBean>,
    var meta: Meta,
    // 班级下学生作业统计
    var homework_count: CountBean,
    var notice_status:String?
)
