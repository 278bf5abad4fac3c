/*
 * Callback for a tap on a list item, given the view and its position.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension

import android.view.View

interface OnItemClickListener {
    fun onClick(view: View, position: Int)
}
