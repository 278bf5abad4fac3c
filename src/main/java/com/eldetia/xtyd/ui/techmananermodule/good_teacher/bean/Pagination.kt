/*
 * Gson-mapped paging metadata that is Serializable, so it can pass through Java serialization.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All counts arrive as Strings, so callers must parse them before doing arithmetic.
 */
data class Pagination(
    @SerializedName("count")
    val count: String,
    @SerializedName("current_page")
    val currentPage: String,
    @SerializedName("per_page")
    val perPage: String,
    @SerializedName("total")
    val total: String,
    @SerializedName("total_pages")
    val totalPages: String
):Serializable
