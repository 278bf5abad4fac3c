package com.eldetia.xtyd.ui.facademodule.message.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.message.http.MessageType

class MessageTypeAdapter :  BaseQuickAdapter<MessageType,BaseViewHolder>(R.layout.item_message_type){
    override fun convert(helper: BaseViewHolder, item: MessageType) {
        helper.setText(R.id.tvMsgUnReadNum,item.getUnReadMsgNun())
            .setVisible(R.id.tvMsgUnReadNum,item.message_unread_number>0)
            .setText(R.id.tvMessageType,item.message_type_name)
            .setText(R.id.tvMessageContent,"【${item.message_title}】${item.message_content}")
            .setText(R.id.tvMessageTime,item.message_time)
        val ivMessageType = helper.getView<ImageView>(R.id.ivMessageType)
        Glide.with(ivMessageType)
            .load(item.message_icon)
            .apply(RequestOptions().centerCrop())
            .into(ivMessageType)
    }
}
