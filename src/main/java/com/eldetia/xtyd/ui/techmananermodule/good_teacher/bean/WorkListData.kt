/*
 * Gson-mapped list result holding WorkListDataX items from the "data" key and a Meta from "meta".
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class WorkListData(
    @SerializedName("data")
    val `data`: List<WorkListDataX>,
    @SerializedName("meta")
    val meta: Meta
)
