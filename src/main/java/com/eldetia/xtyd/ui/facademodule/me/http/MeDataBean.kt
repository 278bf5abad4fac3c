/*
 * Payload of MeResponseBean: four string lists shown in the profile's info rows.
 */
package com.eldetia.xtyd.ui.facademodule.me.http

data class MeDataBean(
    val campus: MutableList<String>,
    val grades: MutableList<String>,
    val orgs: MutableList<String>,
    val subjects: MutableList<String>
)
