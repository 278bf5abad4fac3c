/*
 * Gson model of one entry, the element type of InfoResponse's list payload; role_logo keeps its
 * JSON key as property name.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class InfoData(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("symbol")
    val symbol: String,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("role_logo")
    val role_logo: String,


)
