/*
 * Shows eraser sizes as white round swatches and marks the row at selectIndex. Each swatch is a
 * square whose side is the item value in dp. It uses the same row layout as LineSizeAdapter but
 * always hides the stroke ring.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R

/**
 * 画笔拖拽条
 */
class EraserSizeAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.rv_item_line_size) {
    /**
     * Starts with the second row marked; setting a new index does not redraw rows that are already
     * bound.
     */
    private var selectIndex = 1
    fun setSelectIndex(index: Int) { selectIndex = index }
    override fun convert(helper: BaseViewHolder, item: Int) {
        val rlColor = helper.getView<RelativeLayout>(R.id.rlColor)
        val imgColor = helper.getView<ImageView>(R.id.imgColor)
        val imgStroke = helper.getView<ImageView>(R.id.imgStroke)
        val imgSelect = helper.getView<ImageView>(R.id.imgSelect)
        val position = helper.layoutPosition
        imgStroke.visibility = View.GONE
        imgSelect.visibility = if (selectIndex == position) View.VISIBLE else View.GONE
        val roundedDrawable = imgColor.background as GradientDrawable
        // The color is always white, whatever the item is.
        roundedDrawable.setColor(Color.parseColor("#ffffff"))
        val lp: ViewGroup.LayoutParams = rlColor.layoutParams
        // For example, item 20 on a screen with density 3 gives 60 px for both width and height.
        // Assigning the params back on the next lines makes the view request a new layout.
        lp.width = SizeUtils.dp2px(item.toFloat())
        lp.height = SizeUtils.dp2px(item.toFloat())
        rlColor.layoutParams = lp
    }
}
