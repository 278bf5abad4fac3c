package com.eldetia.xtyd.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.eldetia.xtyd.R

/**
 * Row of filter tabs. A tab click tells the OnMenuClickListener which tab was picked; the listener
 * then hands the tab's content to setDropWindow, which shows it in a popup under this row over a
 * dimmed mask. Tapping the mask, pressing back or calling dismiss closes the popup.
 */
class DropDownMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnMenuClickListener {
        fun onMenuClickListener(context: Context, index: Int)
    }

    private var onMenuClickListener: OnMenuClickListener? = null
    private val tabs = ArrayList<TextView>()
    private var popupWindow: PopupWindow? = null
    /**
     * Tab whose content is shown or about to be shown; -1 when none.
     */
    private var currentIndex = -1

    init {
        orientation = HORIZONTAL
    }

    fun setOnMenuClickListener(listener: OnMenuClickListener) {
        onMenuClickListener = listener
    }

    /**
     * Replaces all tabs with one equal-width tab per title.
     */
    fun initMenu(titles: Array<String>) {
        dismiss()
        removeAllViews()
        tabs.clear()
        titles.forEachIndexed { index, title ->
            val tab = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                compoundDrawablePadding = ConvertUtils.dp2px(4f)
                val padding = ConvertUtils.dp2px(12f)
                setPadding(padding, padding, padding, padding)
                setOnClickListener { onTabClicked(index) }
            }
            tabs.add(tab)
            addView(tab, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        updateTabs()
    }

    /**
     * Does nothing for an index without a tab.
     */
    fun setCurrentTitle(index: Int, title: String) {
        tabs.getOrNull(index)?.text = title
    }

    /**
     * Shows view under this row, replacing what the popup showed before.
     */
    fun setDropWindow(view: View) {
        popupWindow?.let {
            it.setOnDismissListener(null)
            it.dismiss()
        }
        (view.parent as? ViewGroup)?.removeView(view)

        val container = FrameLayout(context)
        val mask = View(context).apply {
            setBackgroundColor(Color.parseColor("#80000000"))
            setOnClickListener { dismiss() }
        }
        container.addView(mask, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        container.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The popup covers the window from the bottom of this row to the bottom of the visible
        // frame.
        val frame = Rect()
        getWindowVisibleDisplayFrame(frame)
        val location = IntArray(2)
        getLocationOnScreen(location)
        val popupHeight = maxOf(frame.bottom - (location[1] + height), 0)

        popupWindow = PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            setOnDismissListener {
                popupWindow = null
                currentIndex = -1
                updateTabs()
            }
            showAsDropDown(this@DropDownMenu)
        }
        updateTabs()
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    private fun onTabClicked(index: Int) {
        if (popupWindow?.isShowing == true && currentIndex == index) {
            dismiss()
            return
        }
        currentIndex = index
        updateTabs()
        onMenuClickListener?.onMenuClickListener(context, index)
    }

    /**
     * The open tab is blue with an up arrow; the others are dark with a down arrow.
     */
    private fun updateTabs() {
        tabs.forEachIndexed { index, tab ->
            val open = index == currentIndex
            tab.setTextColor(Color.parseColor(if (open) "#1A66FF" else "#0F1B33"))
            tab.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (open) R.drawable.ic_up else R.drawable.ic_down, 0
            )
        }
    }
}
