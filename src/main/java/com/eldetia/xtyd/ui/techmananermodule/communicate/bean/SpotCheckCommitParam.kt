/*
 * Pairs an id with a list of image strings as one immutable value.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

data class SpotCheckCommitParam(
    val id:String,
    val images : List<String>
)
