/*
 * Callback for a single click with no arguments.
 */
package com.eldetia.xtyd.widget

/**
 * 单点判断
 */
interface OnBtnInSingleClickedListener {
    fun onClicked()
}
