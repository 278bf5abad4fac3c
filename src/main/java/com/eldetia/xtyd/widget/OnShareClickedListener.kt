/*
 * Click callback that passes the share tag's selected state.
 */
package com.eldetia.xtyd.widget

/**
 * 点击分享标签点击监听
 */
interface OnShareClickedListener {
    fun onClicked(isSelect: Boolean)
}
