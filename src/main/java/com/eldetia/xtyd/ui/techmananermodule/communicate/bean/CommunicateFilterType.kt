/*
 * Gson model of one filter option; value comes from the JSON key id, and num may hold any JSON
 * type or null.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

import com.google.gson.annotations.SerializedName

data class CommunicateFilterType(
    @SerializedName("num")
    val num: Any?,
    @SerializedName("title")
    val title: String,
    @SerializedName("id")
    val value: Int
)
