/*
 * Opens the clear-doodle dialog when the view is clicked, passing a confirm action that holds this
 * listener so it can reach the activity.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import android.view.View
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog.ClearPathDialog

/**
 * 清空涂鸦的监听
 */
class ClearPathClickListener(val activity: PhotoEditActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        ClearPathDialog(activity, ClearPathConfirmAction(this)).show()
    }
}
