/*
 * Gson model with comment rate (JSON "comment_rate") and satisfaction strings.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.bean

import com.google.gson.annotations.SerializedName

data class Calculation(
    @SerializedName("comment_rate")
    val commentRate: String,
    val satisfaction: String
)
