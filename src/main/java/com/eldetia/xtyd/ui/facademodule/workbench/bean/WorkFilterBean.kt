package com.eldetia.xtyd.ui.facademodule.workbench.bean

/**
 * Backticks let the keyword `class` be a property name; each list may be null.
 */
data class WorkFilterBean(
    var `class`: List<WorkFilterItemBean>? = null,
    var lesson: List<WorkFilterItemBean>? = null,
    var work_num: List<WorkFilterItemBean>? = null
)
