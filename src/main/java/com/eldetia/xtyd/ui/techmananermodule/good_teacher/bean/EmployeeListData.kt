/*
 * Holds a parsed list of EmployeeListDataX rows together with its Meta object.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class EmployeeListData(

    @SerializedName("data")
    val `data`: List<EmployeeListDataX>,
    @SerializedName("meta")
    val meta: Meta
)
