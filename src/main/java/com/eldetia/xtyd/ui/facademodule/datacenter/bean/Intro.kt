/*
 * Gson summary block giving a count, a date-range string and display text.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.bean

import com.google.gson.annotations.SerializedName

data class Intro(
    @SerializedName("count")
    val count: Int,
    @SerializedName("date_range")
    val dateRange: String,
    @SerializedName("text")
    val text: String
)
