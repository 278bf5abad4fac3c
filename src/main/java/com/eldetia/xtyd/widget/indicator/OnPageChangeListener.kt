package com.eldetia.xtyd.widget.indicator

/**
 * Page events an indicator follows; same shape as ViewPager.OnPageChangeListener, so a pager's
 * listener can forward its calls unchanged.
 */
interface OnPageChangeListener {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)
}
