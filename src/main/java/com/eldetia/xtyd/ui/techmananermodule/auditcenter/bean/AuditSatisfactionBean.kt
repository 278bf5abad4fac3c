/*
 * Holds one satisfaction entry: two time strings, a count kept as text, and a float percentage.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

data class AuditSatisfactionBean(
    val set_time: String,
    val set_time_at: String,
    val total_num: String,
    val percentage: Float,
)
