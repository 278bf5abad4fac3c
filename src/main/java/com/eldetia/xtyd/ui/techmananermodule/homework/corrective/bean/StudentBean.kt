/*
 * Serializable per-student record whose computed showScore property merges the nullable score and
 * rank strings into one display text.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

data class StudentBean(
    val student_id: Int,
    val student_name: String,
    val student_phone: String,
    val student_avatar: String,
    val commit_num: Int,
    val student_is_read: Int,
    val rank: String? = null,
    val score: String? = null,
    val submit_time: String? = null,
    val tag: String? = null,
    val student_work_ids: List<Int>? = null,
    val remind_type: RemindType? = null,
    val can_edit: Int?
) : Serializable {
    val showScore: String get() {
        // Both null or empty gives ""; score "90" with rank "3" gives "90/3".
        return if (score.isNullOrEmpty() && rank.isNullOrEmpty()) {
            ""
        } else if (score.isNullOrEmpty()) {
            // rank is non-empty here because the first branch already ruled out both being empty.
            rank!!
        } else if (rank.isNullOrEmpty()) {
            score
        } else {
            "$score/$rank"
        }
    }
}
