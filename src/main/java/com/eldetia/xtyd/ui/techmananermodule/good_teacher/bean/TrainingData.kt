/*
 * Gson model for the training plan list: TrainingDataX entries plus a Meta block.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class TrainingData(
    @SerializedName("data")
    val `data`: List<TrainingDataX>,
    @SerializedName("meta")
    val meta: Meta
)
