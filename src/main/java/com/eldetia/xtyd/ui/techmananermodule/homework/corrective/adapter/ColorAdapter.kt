/*
 * Shows a row of color swatches, one per hex string, and marks the row whose position equals
 * selectIndex. convert tints each swatch's shape background with the parsed color and forwards
 * taps on the swatch as child clicks.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R

/**
 * 画笔拖拽条
 */
class ColorAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_item_color_select) {
    /**
     * Starts on the first row; setSelectIndex only stores the value, so the mark moves only when
     * rows are bound again.
     */
    private var selectIndex = 0
    fun setSelectIndex(index: Int) { selectIndex = index }

    override fun convert(helper: BaseViewHolder, item: String) {
        val imgColor = helper.getView<ImageView>(R.id.imgColor)
        val imgStroke = helper.getView<ImageView>(R.id.imgStroke)
        val imgSelect = helper.getView<ImageView>(R.id.imgSelect)
        val position = helper.layoutPosition
        // This is an exact string match, so only "#000000" shows the stroke ring and other
        // spellings of black do not.
        imgStroke.visibility = if (TextUtils.equals(item, "#000000")) View.VISIBLE else View.GONE
        imgSelect.visibility = if (selectIndex == position) View.VISIBLE else View.GONE
        // The imgColor background in the layout must be a GradientDrawable, or this cast throws.
        val roundedDrawable = imgColor.background as GradientDrawable
        // Color.parseColor throws on a string it cannot read, so every item must be a valid color
        // such as "#FF5200".
        roundedDrawable.setColor(Color.parseColor(item))
        helper.addOnClickListener(R.id.imgColor)
    }
}
