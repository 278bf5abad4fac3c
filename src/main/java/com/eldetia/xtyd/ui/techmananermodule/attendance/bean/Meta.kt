/*
 * Wraps the pagination block that Gson reads from a response's meta object, as used by
 * StudentLogResponse.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("pagination")
    val pagination: Pagination
)
