/*
 * Second confirmation for clearing the current page. When invoked, it shows a two-button prompt,
 * and only the confirm button wipes the doodle drawing and the label list.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import com.blankj.utilcode.util.ToastUtils
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.showSingleInfoTwoButton

/**
 * 清除涂鸦二次确认的回调
 */
class ClearPathConfirmAction(private val listener: ClearPathClickListener) : () -> Unit {

    override fun invoke() {
        showSingleInfoTwoButton(listener.activity, "是否清空本页面批改内容", "取消", "确认",
                object : OnBtnInSingleClickedListener {
                    override fun onClicked() {
                        listener.activity.mDoodle?.clear()
                        listener.activity.labelList.clear()
                        // Runs after both clears, so the save check sees a page that is already
                        // empty.
                        listener.activity.checkCanSave()
                        ToastUtils.showShort("已清空")
                    }
                })
    }
}
