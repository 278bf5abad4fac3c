package com.eldetia.xtyd.ui.facademodule.message.http

data class UnReadMsgDataBean(
    val unread_number: Int,
    val list: ArrayList<MessageType>,
)
