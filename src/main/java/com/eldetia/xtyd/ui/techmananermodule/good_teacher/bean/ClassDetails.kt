/*
 * Class details read from JSON: a homework list, plan content and next content, each null when
 * absent; Serializable.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ClassDetails(
    @SerializedName("homework_list")
    val homeworkList: List<ClassHomework>?,
    @SerializedName("plan_content")
    val planContent: PlanContent?,
    @SerializedName("next_content")
    val nextContent: NextContent?,
) : Serializable
