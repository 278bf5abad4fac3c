/*
 * Gson model; list is List<Any>, so elements arrive as generic maps, numbers or strings.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class Mark(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("list")
    val list: List<Any>
)
