/*
 * Holds a training plan's phases, plan and main button, each nullable, from JSON.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class TrainDetailsData (
    @SerializedName( "phases")
    val phases: List<Phase>?,
    @SerializedName("plan")
    val plan: Plan?,
    @SerializedName("main_btn")
    val mainBtn: MainBtn?
)
