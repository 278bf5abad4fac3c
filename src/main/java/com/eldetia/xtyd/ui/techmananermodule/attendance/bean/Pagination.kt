/*
 * Carries page counters for a paged list; Gson maps snake_case JSON keys such as current_page and
 * last_page into these camelCase properties.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

import com.google.gson.annotations.SerializedName

data class Pagination(
    @SerializedName("count")
    val count: Int,
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("last_page")
    val lastPage: Int,
    @SerializedName("per_page")
    val perPage: Int,
    @SerializedName("total")
    val total: Int
)
