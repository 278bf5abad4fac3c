/*
 * Takes the template picked from the offline comment template list and writes its text into the
 * activity's label input dialog. That dialog must already exist.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.CommentTemplateDialog

/**
 * 批改任务【快捷键】列表中选中模板的监听
 */
class CommentTemplateJumpListener(private val listener: DoodleLabelInputListener) : CommentTemplateDialog.OnSelectedTemplateListener {

    override fun onSelectedTemplate(content: String) {
        listener.activity.inputLabelDialog!!.setEditTextChoiceFastLabel(content)
    }
}
