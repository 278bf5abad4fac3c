/*
 * Holds one online classroom record as immutable strings, plus an Int end_course and two
 * TeacherInfo values for the major and assistant teacher. It implements Serializable, so Java
 * serialization succeeds only if TeacherInfo is serializable too.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import java.io.Serializable

/**
 * 线上教室实体类
 */
data class OnlineClassBean(
        val id: String,
        val course_id: String,
        val course_name: String,
        val course_type: String,
        val course_mode: String,
        val course_live_id: String,
        val course_class_id: String,
        val course_live_teacher_id: String,
        val course_class_teacher_id: String,
        val live_start_time: String,
        val live_end_time: String,
        val end_course: Int,
        val class_time:String,
        val major_teacher: TeacherInfo,
        val assistant_teacher: TeacherInfo
) : Serializable {
    /**
     * Replaces the generated toString with every constructor property in declaration order. The
     * two teachers print through their own toString.
     */
    override fun toString(): String {
        return "OnlineClassBean(id=$id, course_id=$course_id, course_name=$course_name, course_type=$course_type, course_mode=$course_mode, course_live_id=$course_live_id, course_class_id=$course_class_id, course_live_teacher_id=$course_live_teacher_id, course_class_teacher_id=$course_class_teacher_id, live_start_time=$live_start_time, live_end_time=$live_end_time, end_course=$end_course, class_time=$class_time, major_teacher=$major_teacher, assistant_teacher=$assistant_teacher)"
    }
}
