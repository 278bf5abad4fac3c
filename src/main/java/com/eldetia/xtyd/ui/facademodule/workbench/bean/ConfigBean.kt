package com.eldetia.xtyd.ui.facademodule.workbench.bean

/**
 * Numeric settings such as call_time and fraction arrive as strings.
 */
data class ConfigBean(
    val course_end: String, //	课程结束时间
    val task_time: String, //催缴任务截止时间
    val call_time: String, //拨打电话时长
    val fraction: String, //电话得分分数基数
    val program: Int, //是否有上课数据
)
