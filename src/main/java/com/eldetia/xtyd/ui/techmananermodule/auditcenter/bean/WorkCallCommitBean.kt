package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

/**
 *  回访单提交结果Bean
 */
data class WorkCallCommitBean(
    var call_id: String, //回访单id
    var assessment_results:String,//回访单评估结果
    var reason_for_failure: String, //回访单不满意原因
)
