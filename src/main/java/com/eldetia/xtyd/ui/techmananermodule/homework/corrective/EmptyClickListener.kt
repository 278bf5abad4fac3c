/*
 * A single shared click listener whose click handler does nothing.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import android.view.View

/**
 * 空监听
 */
object EmptyClickListener : View.OnClickListener {

    override fun onClick(view: View?) {

    }
}
