/*
 * Explanation data: a Calculation plus update and notice text.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.bean

data class DataExplain(
    val calculation: Calculation,
    val update: String,
    val notice: String
)
