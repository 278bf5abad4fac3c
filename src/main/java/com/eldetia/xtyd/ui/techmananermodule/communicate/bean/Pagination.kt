package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

import com.google.gson.annotations.SerializedName

/**
 * Paging block of Meta; more pages exist while currentPage < totalPages.
 */
data class Pagination(
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("total_pages")
    val totalPages: Int
)
