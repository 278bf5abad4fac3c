package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

/**
 *  价格信息
 */
data class StepBean(
    val number:String,
    val min:String,
    val max:String,
    val price:String
)
