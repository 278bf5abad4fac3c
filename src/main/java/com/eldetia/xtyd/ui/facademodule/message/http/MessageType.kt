package com.eldetia.xtyd.ui.facademodule.message.http

data class MessageType (
    val message_type_name :String,
    val message_type_key :String,
    val message_icon :String,
    val message_title :String,
    val message_content :String,
    val message_time :String,
    var message_unread_number :Int,
) {
    fun getUnReadMsgNun() :String {
        return when {
            message_unread_number <=0 -> "0"
            message_unread_number<=99 -> "$message_unread_number"
            else -> "99+"
        }
    }
}
