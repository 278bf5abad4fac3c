/*
 * Mutable selection; each instance gets its own empty homework_ids list by default.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.bean

data class SelectWorkBean(
    var class_id: String = "",
    var course_id: String = "",
    var homework_id: String = "",
    var homework_ids: MutableList<String> = ArrayList()
)
