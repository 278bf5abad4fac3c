/*
 * Gson model pairing a list of DataX entries with a Meta block.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class TrainListData(
    @SerializedName("data")
    val `data`: List<DataX>,
    @SerializedName("meta")
    val meta: Meta
)
