/*
 * Carries one workbench entry as strings: title, the counts and completion_rate default to "0",
 * while icon, id and the work-item fields default to empty.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.bean

data class WorkBenchNumBean(
    val icon: String = "",
    val id: String = "",
    val title: String = "0",
    val undone: String = "0",
    val time_out: String = "0",
    val warning: String = "0",
    val reject: String = "0",
    val completion_rate: String = "0",
    val work_item: String = "",
    val sub_work_item: String = ""
)
