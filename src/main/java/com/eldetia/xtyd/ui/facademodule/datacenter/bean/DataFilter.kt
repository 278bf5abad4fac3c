/*
 * Holds option lists for the city, grade and is_frees filters.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.bean

data class DataFilter(
    val cities: List<DataFilterItemBean>,
    val grades: List<DataFilterItemBean>,
    val is_frees: List<DataFilterItemBean>
)
