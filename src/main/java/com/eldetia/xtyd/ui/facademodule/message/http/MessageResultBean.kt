package com.eldetia.xtyd.ui.facademodule.message.http

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

data class MessageResultBean(
    val meta: Meta,
    val data: ArrayList<MessageItem>
)
