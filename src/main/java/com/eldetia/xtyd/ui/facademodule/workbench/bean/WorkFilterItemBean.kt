/*
 * Holds one filter option; only is_default may be null, and lesson_work_id is a mutable list.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.bean

data class WorkFilterItemBean(
    var id: String,
    var class_id: String,
    var lesson_num: String,
    var lesson_work_id: MutableList<String>,
    var title: String,
    var is_default: String?
)
