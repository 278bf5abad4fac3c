package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

/**
 * 沟通客户列表中筛选分类中item
 */
data class CommunicateFilterItem(
    val value: String,//类型
    val title: String,//标题
)
