/*
 * Shows the pen tool choices; a row's position picks its icon, and its item value decides whether
 * the icon or the text label is shown. The row at selectIndex gets the selected state, and taps on
 * the icon are forwarded as child clicks.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R

/**
 * 画笔
 */
class PenTypeAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.rv_item_pen_type) {
    private var selectIndex = 0
    fun setSelectIndex(index: Int) { selectIndex = index }
    override fun convert(helper: BaseViewHolder, item: Int) {
        helper.addOnClickListener(R.id.imgType)
        val position = helper.layoutPosition
        val imgType = helper.getView<ImageView>(R.id.imgType)
        val tvLabel = helper.getView<TextView>(R.id.tvLabel)
        // An item of 4 hides the icon and shows the label; any other value shows the icon and
        // hides the label.
        if (item == 4) {
            imgType.visibility = View.GONE
            tvLabel.visibility = View.VISIBLE
        } else {
            imgType.visibility = View.VISIBLE
            tvLabel.visibility = View.GONE
        }
        // Only positions 0 to 3 set an image; any later position keeps whatever image the recycled
        // view already had.
        when(position) {
            0 -> imgType.setImageResource(R.drawable.pen_ratate_select)
            1 -> imgType.setImageResource(R.drawable.pen_write_select)
            2 -> imgType.setImageResource(R.drawable.pen_text_select)
            3 -> imgType.setImageResource(R.drawable.pen_eraser_select)
        }
        // Only the row whose layout position equals selectIndex is marked selected.
        imgType.isSelected = selectIndex == position
        // This checks selectIndex, not the row's position, so every row's label turns #1c94ff
        // while index 4 is selected and white otherwise.
        if (selectIndex == 4) {
            tvLabel.setTextColor(Color.parseColor("#1c94ff"))
        } else {
            tvLabel.setTextColor(Color.parseColor("#ffffff"))
        }
    }

}
