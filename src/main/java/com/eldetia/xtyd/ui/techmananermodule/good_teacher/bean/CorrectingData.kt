/*
 * Maps the JSON key data onto list and keeps the meta object beside it; Serializable.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CorrectingData(
    @SerializedName("data")
    val list: List<CorrectingList>,
    @SerializedName("meta")
    val meta: Meta,
) : Serializable
