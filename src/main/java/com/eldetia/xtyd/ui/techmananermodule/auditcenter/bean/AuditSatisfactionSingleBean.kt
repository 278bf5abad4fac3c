/*
 * Carries one record as non-null strings, mostly label and id pairs.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

/**
 * Equality and copy use all sixteen properties; city alone lacks an id partner.
 */
data class AuditSatisfactionSingleBean(
    val id: String,
    val term: String,
    val term_id:String,
    val grade_id:String,
    val grade: String,
    val subject_id:String,
    val subject:String,
    val course_type_id: String,
    val course_type: String,
    val charge_type:String,
    val charge_type_id:String,
    val campus:String,
    val campus_id:String,
    val teacher_type_id:String,
    val teacher_type:String,
    val city:String

)
