/*
 * Single filter option; GradeCityFilterAdapter compares its id against selectedId.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.bean

data class DataFilterItemBean(
    val id: Int,
    val title: String
)
