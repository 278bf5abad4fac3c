/*
 * Groups an image URL with its marks; defaults are empty string and list.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

data class MarkSubmit(
    var image_url: String? = "",
    var list: List<MarkBean> = ArrayList()

) : Serializable
