/*
 * Shows stroke widths as round swatches and marks the row at selectIndex. Each swatch is sized by
 * its item value in dp, and all of them are tinted with one shared pen color. setColor and
 * setSelectIndex only store values, so rows change on their next bind.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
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
class LineSizeAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.rv_item_line_size) {
    private var selectIndex = 1
    fun setSelectIndex(index: Int) { selectIndex = index }
    /**
     * This is the default pen color. Any value passed to setColor must be readable by
     * Color.parseColor, or convert throws.
     */
    private var color = "#FF5200"
    fun setColor(color: String) { this.color = color }
    override fun convert(helper: BaseViewHolder, item: Int) {
        val rlColor = helper.getView<RelativeLayout>(R.id.rlColor)
        val imgColor = helper.getView<ImageView>(R.id.imgColor)
        val imgStroke = helper.getView<ImageView>(R.id.imgStroke)
        val imgSelect = helper.getView<ImageView>(R.id.imgSelect)
        val position = helper.layoutPosition
        // The ring depends on the shared color, not on the item, so with "#000000" every row shows
        // it.
        imgStroke.visibility = if (TextUtils.equals("#000000", color)) View.VISIBLE else View.GONE
        imgSelect.visibility = if (selectIndex == position) View.VISIBLE else View.GONE
        val roundedDrawable = imgColor.background as GradientDrawable
        roundedDrawable.setColor(Color.parseColor(color))
        val lp: ViewGroup.LayoutParams = rlColor.layoutParams
        // Width and height both take the item value, so each swatch is square; for example, item
        // 10 at density 2 gives 20 px.
        lp.width = SizeUtils.dp2px(item.toFloat())
        lp.height = SizeUtils.dp2px(item.toFloat())
        rlColor.layoutParams = lp
    }
}
