/*
 * Wraps a single WxFriend share payload under the wx_friend property.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

data class WxShareBean(
    val wx_friend: WxFriend
)
