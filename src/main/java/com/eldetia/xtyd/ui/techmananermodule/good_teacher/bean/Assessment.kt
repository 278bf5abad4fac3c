package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

/**
 * 业务条目对象
 */
data class Assessment(
    @SerializedName("coefficient")//统计系数
    val coefficient: String,//统计系数
    @SerializedName("id")
    val id: String,
    @SerializedName("name")//条目名称
    val name: String,//条目名称
    @SerializedName("score")//得分
    val score: String,//得分
    @SerializedName("num_score")//总分
    val num_score: String,//总分
    )
