/*
 * Callbacks InputLabelDialog fires for its finish, cancel and quick-label buttons.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog

interface InputLabelListener {
    fun finishInput(text: String)
    fun cancel()
    fun fastLabelJump()
}
