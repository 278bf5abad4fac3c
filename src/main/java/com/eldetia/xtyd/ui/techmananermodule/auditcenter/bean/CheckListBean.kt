package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

/**
 * 待审列表
 */
data class CheckListBean(
    val id : Int,
    val icon : String,
    val tag_type : Int,
    val title : String,
    val category : String,
    val check_num : String,
)
