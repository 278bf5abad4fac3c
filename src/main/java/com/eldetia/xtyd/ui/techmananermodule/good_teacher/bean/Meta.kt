/*
 * Wraps pagination; Java-serializing Meta requires Pagination to be Serializable as well.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Meta(
    @SerializedName("pagination")
    val pagination: Pagination
) : Serializable
