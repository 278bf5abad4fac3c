package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog.BaseDialog

// 关闭弹窗
val DismissDialogAction: (BaseDialog) -> Unit = { dialog ->
    dialog.dismiss()
}
