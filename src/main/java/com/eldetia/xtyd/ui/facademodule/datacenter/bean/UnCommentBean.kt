/*
 * Gson response: data is null when the key is absent, while intro is always declared present.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.bean

import com.google.gson.annotations.SerializedName

data class UnCommentBean(
    @SerializedName("data")
    val data: List<UnCommentData>?,
    @SerializedName("intro")
    val intro: Intro
)
