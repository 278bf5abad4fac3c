package com.eldetia.xtyd.ui.techmananermodule.homework.bean

/**
 * Describe: 班级作业列表数据  BEAN
 */
class ClassWorkListBean(
    var data: MutableList<ClassWorkBean>,
    var meta: Meta
)
