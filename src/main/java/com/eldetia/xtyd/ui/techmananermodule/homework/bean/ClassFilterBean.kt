package com.eldetia.xtyd.ui.techmananermodule.homework.bean

/**
 * Describe: the entity of  filter condition
 */
data class ClassFilterBean(
    var city_id: List<FilterItemBean>?=null,//城市
    var term_id: List<FilterItemBean>?=null,//季度
    var course_type_id: List<FilterItemBean>?=null,//课程类型
    var class_type_id: List<FilterItemBean>?=null,//班级类型
)
