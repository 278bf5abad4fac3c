/*
 * A tab title for a MagicIndicator navigator. On top of its parent's colour transition, it scales
 * between mMinScale and full size as its page is entered or left. When isBold is set, it also
 * switches to a bold typeface while selected.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.graphics.Typeface

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ScaleTransitionPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
    var mMinScale = 0.85f
    var isBold:Boolean=false
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // An enterPercent of 0 gives mMinScale and 1 gives full size. With 0.85 and 0.5 the scale
        // is 0.925.
        scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
        scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // This mirrors onEnter: a leavePercent of 0 keeps full size and 1 shrinks to mMinScale.
        scaleX = 1.0f + (mMinScale - 1.0f) * leavePercent
        scaleY = 1.0f + (mMinScale - 1.0f) * leavePercent
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        // The typeface changes only when isBold is true. With it false, the typeface is left as
        // the parent set it.
        if(isBold) typeface= Typeface.DEFAULT_BOLD
    }
    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        if(isBold) typeface= Typeface.DEFAULT
    }
}
