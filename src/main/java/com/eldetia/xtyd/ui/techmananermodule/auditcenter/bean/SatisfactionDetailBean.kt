/*
 * Holds one teacher's satisfaction detail row. Gson fills chargeType from the JSON key
 * charge_type, and chargeTypeString derives its label from chargeType on every read.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

import com.google.gson.annotations.SerializedName

data class SatisfactionDetailBean(
    val grade: String,
    val subject: String,
    val deadline: String,
    val id: String,
    val teacher_name: String,
    val phone: String,
    val satisfaction: String,//满意度
    val review_rate: String,
    val confirm_status: Int,
    val settlement_status: Int, //结算状态
    val detail_status: Int,  //单条卡的状态
    val satisfaction_price: String,
    @SerializedName("charge_type")
    val chargeType: Int?, //1:免费 0:收费
) {

    val chargeTypeString: String get() {

        // 0 gives 收费 and 1 gives 免费; null or any other value, such as 2, falls through to "--".
        return when(chargeType){
            0-> "收费"
            1-> "免费"
            else -> "--"
        }

    }

}
