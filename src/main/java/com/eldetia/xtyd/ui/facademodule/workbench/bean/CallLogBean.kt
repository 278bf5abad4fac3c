/*
 * Holds one call record: dialed number, call duration and call state.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.bean

data class CallLogBean(
    val number: String, //电话号码
    val duration: Int, //通话时长
    val type: Int //通话状态
)
