/*
 * Holds one class homework entry. equals and hashCode are written by hand so the
 * student_lesson_work_ids array is compared by content, where the data class's generated versions
 * would compare the array by reference.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

import java.io.Serializable

/**
 * Describe: 班级作业信息 BEAN
 */
data class ClassWorkBean(
    val is_all_corrects: Int,//是否全部批改完
    val lesson_work_id: Long,
    val num_title: String,
    val lesson_work_title: String,
    val content: String,// 作业内容
    val deadline_at: String,
    val submit_num: Int,
    val total_submit_num: Int,
    val un_revise_num: Int,//未批改数量
    val course_id: Int,
    val class_id: Int,
    val created_at: String,
    val student_lesson_work_ids: Array<String>
) : Serializable {
    /**
     * Checks the same fields that hashCode mixes in, which keeps equal objects hashing equally.
     * is_all_corrects, course_id and class_id are not compared, so entries that differ only there
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ClassWorkBean

        if (lesson_work_id != other.lesson_work_id) return false
        if (num_title != other.num_title) return false
        if (lesson_work_title != other.lesson_work_title) return false
        if (content != other.content) return false
        if (deadline_at != other.deadline_at) return false
        if (submit_num != other.submit_num) return false
        if (total_submit_num != other.total_submit_num) return false
        if (un_revise_num != other.un_revise_num) return false
        if (created_at != other.created_at) return false
        // contentEquals compares the arrays element by element, so two arrays holding the same ids
        // in the same order match.
        if (!student_lesson_work_ids.contentEquals(other.student_lesson_work_ids)) return false

        return true
    }

    /**
     * Folds the fields with a multiplier of 31, in the same order equals checks them. The Int
     * counts are added directly and the array adds its contentHashCode.
     */
    override fun hashCode(): Int {
        var result = lesson_work_id.hashCode()
        result = 31 * result + num_title.hashCode()
        result = 31 * result + lesson_work_title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + deadline_at.hashCode()
        result = 31 * result + submit_num
        result = 31 * result + total_submit_num
        result = 31 * result + un_revise_num
        result = 31 * result + created_at.hashCode()
        result = 31 * result + student_lesson_work_ids.contentHashCode()
        return result
    }
}
