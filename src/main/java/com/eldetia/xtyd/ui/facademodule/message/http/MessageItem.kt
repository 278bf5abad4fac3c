package com.eldetia.xtyd.ui.facademodule.message.http

data class MessageItem(
    val title: String,
    val content: String,
    val extra: MessageExtra?,
    val created_at: String,
    val key: String,
){
    val keyStr: String get() {
        return when(key){
            "homework_study_task" -> "去批改"
            "prepare_course_audit" -> "去审核"
            else -> "去查看"
        }
    }
}
