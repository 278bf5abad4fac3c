/*
 * Binds each student row of a contact list: name, phone, avatar, a divider and a nested list of
 * the student's tags. Taps on the phone icon are reported as child clicks for the adapter's owner
 * to handle.
 */
package com.eldetia.xtyd.ui.techmananermodule.contact

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.loadOnlineImg
import com.eldetia.xtyd.ui.techmananermodule.contact.http.ContactStudentsResponseBean

class ContactListAdapter :BaseQuickAdapter<ContactStudentsResponseBean.Data.Student,BaseViewHolder>(R.layout.rv_item_contact) {


    override fun convert(helper: BaseViewHolder, item: ContactStudentsResponseBean.Data.Student) {
        helper.run {
            addOnClickListener(R.id.rv_item_contact_tel_icon)
            item.run {
                setText(R.id.rv_item_contact_name,name)
                setText(R.id.rv_item_contact_tel_num,phone)
                mContext.loadOnlineImg(avatar,getView<ImageView>(R.id.rv_item_contact_avatar),R.mipmap.avatar_place_holder_round)
            }
            // The divider is hidden only on the last row. With 3 students, positions 0 and 1 show
            // it and position 2 does not.
            setVisible(R.id.rv_item_contact_divider, layoutPosition != data.size -1)

            // A fresh tag adapter and layout manager are attached on every bind, so a recycled row
            // keeps no earlier tags. Tags wrap left-aligned.
            val rv = getView<RecyclerView>(R.id.rv_item_contact_rv)
            val adapter = ContactListItemTagListAdapter()
            FlexboxLayoutManager(mContext).run {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
                rv.layoutManager = this
            }
            rv.adapter = adapter
            adapter.setNewData(item.tags)
        }
    }

}
