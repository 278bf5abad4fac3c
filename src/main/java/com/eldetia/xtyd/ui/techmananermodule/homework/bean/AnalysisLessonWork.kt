package com.eldetia.xtyd.ui.techmananermodule.homework.bean

import java.io.Serializable

/**
 * Describe: 讲评作业  与  讲评建议 的 数据Bean
 */
data class AnalysisLessonWork(
    val id:Int,
    val analysis: String?,//讲评内容
    val analysis_video_url: String?,//单个讲评视频
    val analysis_video_urls: List<String>//讲评视频列表
):Serializable
