package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

/**
 * 沟通客户列表筛选分类Entity
 */
data class CommunicateFilterEntity(
    val grade: List<CommunicateFilterItem>,//年级
    val class_type: List<CommunicateFilterItem>,//开课班型
    val task_type: List<CommunicateFilterItem>,//任务分类
    val task_phase: List<CommunicateFilterItem>//任务阶段
)
