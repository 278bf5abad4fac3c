/*
 * Immutable record of one satisfaction settlement entry for a term and city, with percentage,
 * check count and two status codes.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

data class SatisfactionBean(
    val term: String,
    val city: String,
    val percentage: Float,
    val settlement_at: String,
    val check_num: Int,
    val id: String,
    val settlement_status: Int,   //结算状态
    val card_status: Int   //卡片状态
)
