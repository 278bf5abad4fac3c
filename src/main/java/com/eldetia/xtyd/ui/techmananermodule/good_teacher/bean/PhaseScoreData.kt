/*
 * Gson model of a phase score breakdown. It holds the assessment and homework item lists beside
 * their totals, the passing score and the deduction total.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

/**
 * The property deduct_points reads the JSON key deduct_points_total, so renaming the property
 * leaves the JSON binding unchanged.
 */
data class PhaseScoreData(
    @SerializedName("assessment")
    val assessment: List<Assessment>,
    @SerializedName("assessment_total")
    val assessmentTotal: String,
    @SerializedName("homework")
    val homework: List<PhaseScoreHomework>,  //作业详情
    @SerializedName("homework_total")
    val homeworkTotal: String,
//    作业总分
    @SerializedName("passing_score")
    val passingScore: String,
//    合格分
    @SerializedName("deduct_points_total")
    val deduct_points:String   //扣分点总分
)
