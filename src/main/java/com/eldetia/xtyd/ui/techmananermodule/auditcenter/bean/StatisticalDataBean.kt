package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

/**
 *  审核统计Bean
 */
data class StatisticalDataBean(
 val total_check_num:String,
 val today_add_num:String,
 val warning_num:String,
 val check_list:List<CheckListBean>
)
