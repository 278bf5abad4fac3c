/*
 * Horizontal tab bar that keeps exactly one MainBottomBarTab selected. Tabs are added in order
 * with addItem, and each tab's own click listener switches the selection and reports it to the
 * OnTabSelectedListener.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class MainBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mTabs = mutableListOf<MainBottomBarTab>()
    private var currentItemPosition = 0
    /**
     * This must be set before any tab click changes tabs, because the click handler calls it
     * without a check.
     */
    lateinit var mListener:OnTabSelectedListener
    lateinit var mTabParams:LayoutParams

    private fun init(context: Context, attr: AttributeSet?) {
        orientation = HORIZONTAL
        // Width 0 with weight 1 makes all tabs share the width equally; the margin is in pixels.
        mTabParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            marginStart = 10
            weight = 1.0f
        }
    }

    init {
        init(context, attrs)
    }

    fun addItem(tab: MainBottomBarTab): MainBottomBar {
        tab.setOnClickListener {
            // A click on the current tab does nothing. For example, with tab 0 current, clicking
            // tab 2 selects it, reports (2, 0), deselects tab 0 and stores 2.
            if (currentItemPosition != tab.tabPosition) {
                tab.isSelected = true
                mListener.onTabSelected(tab.tabPosition,currentItemPosition)
                mTabs[currentItemPosition].isSelected = false
                currentItemPosition = tab.tabPosition
            }
        }
        // The position comes from childCount before addView, so it matches the tab's index in
        // mTabs only while every child is added through addItem; the first tab gets 0 and its
        // setter selects it.
        tab.tabPosition = childCount
        tab.layoutParams = mTabParams
        mTabs.add(tab)
        addView(tab)
        return this
    }

    fun setOnTabSelectedListener(onTabSelectedListener:OnTabSelectedListener){
        this.mListener = onTabSelectedListener
    }

    fun setCurrentItem(position:Int){
        // This goes through the same click path, so the listener fires too, unless the position is
        // already current.
        mTabs[position].performClick()
    }

    fun getItem(index: Int):MainBottomBarTab? {
        return if (mTabs.size<=index)
            null
        else
            mTabs[index]
    }

    interface OnTabSelectedListener{
        fun onTabSelected(currentPos:Int,lastPos:Int)
    }

}
