package com.eldetia.xtyd.ui.facademodule.workbench.bean

import com.google.gson.annotations.SerializedName

/**
 * class_2 holds the JSON key "class"; each list may be null.
 */
data class WorkFilterBean(
    @SerializedName("class") var class_2: List<WorkFilterItemBean>? = null,
    var lesson: List<WorkFilterItemBean>? = null,
    var work_num: List<WorkFilterItemBean>? = null
)
