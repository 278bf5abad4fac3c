/*
 * Pairs a DoodleLabel with its text; both fields remain reassignable after creation.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import com.eldetia.xtyd.widget.editphoto.DoodleLabel

data class LabelItemBean(
    var doodleLabel: DoodleLabel,
    var labelContent: String
)
