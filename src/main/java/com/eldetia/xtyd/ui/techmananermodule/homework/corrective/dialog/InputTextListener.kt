/*
 * Callbacks InputTextDialog fires when text is committed or deleted.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog

interface InputTextListener {
    fun finishInput(text: String)
    fun deleteText()
}
