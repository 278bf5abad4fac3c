/*
 * Builds a fixed ClassFilterBean in which city, term, course type and class type each get three
 * FilterItemBean entries with ids "1" to "3", numbered labels and a third field of "0".
 */
@file:JvmName("ClassFilterBeanKt")

package com.eldetia.xtyd.ui.techmananermodule.homework.bean

fun getClassData(): ClassFilterBean {
    val data = ClassFilterBean()
    val cityList = ArrayList<FilterItemBean>()
    val seasonList = ArrayList<FilterItemBean>()
    val courseTypeList = ArrayList<FilterItemBean>()
    val classList = ArrayList<FilterItemBean>()
    // Each pass appends one item to all four lists, so every list ends with three entries in id
    // order.
    for (i in 1..3) {
        cityList.add(FilterItemBean(i.toString(), "城市$i", "0"))
        seasonList.add(FilterItemBean(i.toString(), "季度$i", "0"))
        courseTypeList.add(FilterItemBean(i.toString(), "类型$i", "0"))
        classList.add(FilterItemBean(i.toString(), "班型$i", "0"))
    }
    data.city_id = cityList
    data.term_id = seasonList
    data.course_type_id = courseTypeList
    data.class_type_id = classList
    return data
}
