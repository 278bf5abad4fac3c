/*
 * Audit log entry whose id, timestamp and status are fixed; the other fields can be reassigned.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

class AuditLogBean(
    val id: String,
    val updated_at: String,
    val status: Int,
    var type: Int,
    var score: String,
    var comments: String?,
    var review_file_url: List<String>
)
