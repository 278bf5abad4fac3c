/*
 * Pairs an integer course count with a list of AuditClassBean entries; nothing here checks that
 * course_num matches the list size.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

data class AuditClassListBean(
    val course_num: Int,
    val course_list: List<AuditClassBean>
)
