/*
 * Plain class, not a data class, so it has no generated equals, copy or toString. It holds one
 * commit record: ids, teacher details, scoring fields and a list of file URLs.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

class AuditCommitDetailBean(
    val id: Int,
    val log_id: Int,
    val plan_id: String,
    val plan_course_id: String,
    val teacher_id: String,
    val num: String,
    val status: String,
    val teacher_name: String,
    val avatar: String,
    val created_at: String,
    val total_score: String,
    val score_status: Int,
    val image_correcting: String,
    val has_log: Int,
    val file_url: List<String>
)
