/*
 * Takes the template picked from the online comment template list and writes its text into the
 * activity's label input dialog. That dialog must already exist.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import com.eldetia.xtyd.ui.techmananermodule.onlineschool.dialog.OnlineCommentTemplateDialog

/**
 * 线上批改【快捷键】列表中选中模板的监听
 */
class OnlineTemplateJumpListener(private val listener: DoodleLabelInputListener) :
    OnlineCommentTemplateDialog.OnSelectedTemplateListener {

    override fun onSelectedTemplate(content: String) {
        listener.activity.inputLabelDialog!!.setEditTextChoiceFastLabel(content)
    }
}
