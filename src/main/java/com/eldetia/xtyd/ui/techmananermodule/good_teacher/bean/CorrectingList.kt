/*
 * Holds one homework-correcting record as parsed from JSON by Gson, with each key mapped through
 * its @SerializedName. Beside the ids and names it carries nested Course, Homework, TrainingPlan
 * and TrainingPlanPhase objects. Counts and statuses are kept as raw strings, so callers must
 * parse them before doing arithmetic.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills fields by reflection, so a key missing from the JSON can leave a non-null property
 * null. Java serialization of an instance fails unless every nested object type is also
 * Serializable.
 */
data class CorrectingList(
        @SerializedName("correct_status")
        val correctStatus: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("student_work_id")
        val student_work_id: String,
        @SerializedName("course")
        val course: Course,
        @SerializedName("course_id")
        val courseId: String,
        @SerializedName("course_name")
        val courseName: String,
        @SerializedName("homework")
        val homework: Homework,
        @SerializedName("homework_id")
        val homeworkId: String,
        @SerializedName("homework_name")
        val homeworkName: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("should_supply_count")
        val shouldSupplyCount: String,
        @SerializedName("supplied_count")
        val suppliedCount: String,
        @SerializedName("training_plan")
        val trainingPlan: TrainingPlan,
        @SerializedName("training_plan_id")
        val trainingPlanId: String,
        @SerializedName("training_plan_name")
        val trainingPlanName: String,
        @SerializedName("training_plan_phase")
        val trainingPlanPhase: TrainingPlanPhase,
        @SerializedName("training_plan_phase_id")
        val trainingPlanPhaseId: String,
        @SerializedName("correct_count")
        val correct_count: String,
        @SerializedName("wait_correct_count")
        val waitCorrectCount: String
) : Serializable
