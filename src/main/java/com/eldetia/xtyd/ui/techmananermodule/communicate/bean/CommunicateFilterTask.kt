/*
 * Gson model holding the four filter category lists for the communicate list.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

import com.google.gson.annotations.SerializedName

data class CommunicateFilterTask(
    @SerializedName("class_type")
    val classType: List<CommunicateFilterType>,
    @SerializedName("grade")
    val grade: List<CommunicateFilterType>,
    @SerializedName("task_phase")
    val taskPhase: List<CommunicateFilterType>,
    @SerializedName("task_type")
    val taskType: List<CommunicateFilterType>
)
