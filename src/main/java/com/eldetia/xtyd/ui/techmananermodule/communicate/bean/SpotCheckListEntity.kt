/*
 * Maps the JSON data array to SpotCheckItem values and keeps the meta object beside them.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

import com.google.gson.annotations.SerializedName

data class SpotCheckListEntity(
    @SerializedName("data")
    val `data`: List<SpotCheckItem>,
    @SerializedName("meta")
    val meta: Meta
)
