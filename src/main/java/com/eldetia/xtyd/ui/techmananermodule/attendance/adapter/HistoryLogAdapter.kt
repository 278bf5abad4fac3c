/*
 * Binds history-log rows, putting each entry's createdAt into the time view and its attendInfo
 * into the text view.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.StudentData

class HistoryLogAdapter : BaseQuickAdapter<StudentData, BaseViewHolder>(
    R.layout.item_history
) {
    /**
     * The item is nullable, and a null entry passes null text to both views instead of failing.
     */
    override fun convert(holder: BaseViewHolder, data: StudentData?) {
        holder.apply {
            setText(R.id.time, data?.createdAt)
            setText(R.id.history_text,data?.attendInfo)
        }
    }
}
