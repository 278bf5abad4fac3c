package com.eldetia.xtyd.ui.techmananermodule.homework.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.MarkBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import java.io.Serializable
import java.util.HashMap

/**
 *学生作业解析实体类
 */
data class StudentWorkDetailBean(
    val submit_at: String,
    /* 提交时间 */
    val is_timeout: Int,
    /* 是否过期提交1是/0否 */
    val image_urls: List<String>?,
    /* 提交图片
    示例值：/c2/0/0/1bbccb73b42b9i460c1265a0cf37348.jpg,/c2/0/2/cf2b06ebd66f1052337fdebdb7491979.jpg */
    val voice_urls: List<String>?,
    /* 提交录音
    示例值：none */
    val content: String,
    /* 文字答案
    示例值：asdasd */
    val analysis_image_urls: List<String>?,
    /* 范例图片解析示例值：none */
    val analysis_voice_urls_new: List<RecorderItem>?,
    /* 范例录音解析示例值：none */
    val analysis_content: String,
    /* 范例文字解析示例值： */
    val revise_at: String?,
    /* 批改时间示例值：2020-07-26 04:36:48 */
    val score: String?,
    /* 分数
    示例值：80
    */
    val rank: String?,
    /* 评级
    示例值：A */
    val score_type: Int,
    /* 评分我是否提批改且可以打分
    0、不可打分 1、可以打分 2、已打分 */
    val is_reject: Int,
    /* 是否被要求重做
    -1、不可重做 0、不需重做 1、需要重做 2、已重*/
    val revise_status: String,
    /* 批改状态：00全部未改，10部分已改，11已完成，12已返回 */
    val lesson_work_id: String,
    /* 作业ID */
    val marks: HashMap<String,List<MarkBean>>,

    val lesson_work: AnalysisLessonWork,
    val student_is_read:Int
):Serializable
