package com.eldetia.xtyd.ui.facademodule.me.http

/**
 * Each list fills one info row in MeFragment; orgs feeds the position row.
 */
data class MeDataBean(
    val campus: List<String>,
    val grades: List<String>,
    val orgs: List<String>,
    val subjects: List<String>
)
