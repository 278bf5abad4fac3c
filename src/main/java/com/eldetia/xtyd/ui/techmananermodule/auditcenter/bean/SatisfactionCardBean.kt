/*
 * Immutable record of one satisfaction card, carrying grade, subject, city, deadlines, viewable
 * count and three separate integer status codes.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

data class SatisfactionCardBean(
    val grade: String,  // 年级
    val subject: String,  // 科目
    val city: String,  //城市
    val time_type: String,  // 时长
    val deadline: String,
    val confirm_end_at: String,
    val check_num: Int,  //可查看数量
    val id: String,
    val settlement_status: Int,  //结算状态
    val detail_status: Int,   //详情状态
    val card_status: Int,  //卡片状态
)
