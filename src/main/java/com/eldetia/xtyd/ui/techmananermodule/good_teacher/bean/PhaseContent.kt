/*
 * Holds one content node of a phase, filled by Gson, with each property bound to its snake_case
 * JSON key through @SerializedName.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String except finishedAt, which is typed Any so Gson accepts whatever JSON type
 * that key carries. Callers must parse percentage, ranking and clickable themselves.
 */
data class PhaseContent(
    @SerializedName("content_progress_id")
    val contentProgressId: String,
//    内容进度ID
    @SerializedName("content_type")
    val contentType: String,
//    内容类型
    @SerializedName("finished_at")
    val finishedAt: Any,
    //    完成时间
    @SerializedName("id")
    val id: String,
//    节点ID
    @SerializedName("employee_homework_id")
    val employee_homework_id: String,
    @SerializedName("name")
    val name: String,
//    节点名称
    @SerializedName("percentage")
    val percentage: String,
//    进度
    @SerializedName("ranking")
    val ranking: String,
    // 名次
    @SerializedName("clickable")
    val clickable: String,
    //是否可点击
    @SerializedName("training_plan_phase_id")
    val trainingPlanPhaseId: String
//    阶段ID
)
