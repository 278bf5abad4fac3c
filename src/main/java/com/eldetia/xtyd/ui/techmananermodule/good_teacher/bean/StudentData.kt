/*
 * Holds one student's homework record as parsed by Gson, with all fields kept as strings,
 * including the score, status and times. Gson sets fields by reflection, so a key missing from the
 * JSON can leave one of these non-null properties null.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

/**
 * The JSON key for each property is given by its annotation, so renaming a property does not
 * change parsing.
 */
data class StudentData (
    @SerializedName("answer_end_time")
    val answerEndTime: String,
    @SerializedName("status"         )
    val status: String,
    @SerializedName("employee_id"    )
    val employeeId: String,
    @SerializedName("employee_image" )
    val employeeImage: String,
    @SerializedName("homework_id"    )
    val homeworkId: String,
    @SerializedName("login_user_phone" )
    val loginUserPhone: String,
    @SerializedName("phone"          )
    val phone: String,
    @SerializedName("student_homework_id" )
    val studentHomeworkId: String,
    @SerializedName("student_id"     )
    val studentId: String,
    @SerializedName("score"          )
    val score: String,
    @SerializedName("correct_time"   )
    val correctTime: String,
    @SerializedName("teacher_remark_name" )
    val teacherRemarkName: String,
    @SerializedName( "training_plan_id" )
    val trainingPlanId: String,
    @SerializedName("training_plan_phase_id" )
    val trainingPlanPhaseId: String

)
