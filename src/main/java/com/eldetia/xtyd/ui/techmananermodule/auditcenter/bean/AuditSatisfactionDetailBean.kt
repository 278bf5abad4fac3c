/*
 * Describes one satisfaction record through text fields such as term, campus, grade and subject,
 * plus its ordered list of StepBean steps.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

data class AuditSatisfactionDetailBean(
    val term:String,
    val campus: String,
    val course_type: String,
    val grade:String,
    val charge_type: String,
    val teacher_type: String,
    val subject: String,
    val id: String,
    val step:List<StepBean>,
)
