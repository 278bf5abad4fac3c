/*
 * Single tab of the bottom bar, with an icon, a label and an unread badge. The selected state
 * drives the look: setSelected swaps the icon between the two stored resources and switches the
 * label colour, and assigning tabPosition sets the selection.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.eldetia.xtyd.R

class MainBottomBarTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both icon ids start at 0, so they should be set before tabPosition is assigned, because that
     * assignment triggers setSelected.
     */
    private var normalIconResId = 0
    private var selectIconResId = 0
    var tabPosition = 0
        set(value) {
            field = value
            // Only position 0 starts selected; any other position is deselected.
            isSelected = value == 0
        }


    init {
        inflate(context, R.layout.widget_main_bottom_tab, this)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            findViewById<ImageView>(R.id.main_bottom_tab_icon).setImageResource(selectIconResId)
            findViewById<TextView>(R.id.main_bottom_tab_txt).setTextColor(Color.parseColor("#2E72F9"))
        } else {
            findViewById<ImageView>(R.id.main_bottom_tab_icon).setImageResource(normalIconResId)
            findViewById<TextView>(R.id.main_bottom_tab_txt).setTextColor(Color.parseColor("#8F90AA"))
        }
    }

    fun setSelelctedIcon(resId: Int) {
        selectIconResId = resId
    }

    fun setNormalIcon(resId: Int) {
        normalIconResId = resId
    }

    fun setText(text: String) {
        findViewById<TextView>(R.id.main_bottom_tab_txt).text = text
    }

    /**
     * Zero or negative hides the badge, 5 shows "5", and 150 shows "99+".
     */
    fun setUnReadNum(num: Int) {
        if (num <= 0) {
            findViewById<TextView>(R.id.tvUnReadNum).visibility = View.GONE
        } else if (num <= 99) {
            findViewById<TextView>(R.id.tvUnReadNum).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvUnReadNum).text = num.toString()
        } else {
            findViewById<TextView>(R.id.tvUnReadNum).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvUnReadNum).text = "99+"
        }
    }
}
