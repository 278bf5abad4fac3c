/*
 * Contract for page indicators: supplies the view, configuration and page-count updates.
 */
package com.eldetia.xtyd.widget.indicator

import android.view.View

interface Indicator :OnPageChangeListener {
    fun getIndicatorView(): View

    fun getIndicatorConfig(): IndicatorConfig

    fun onPageChanged(count: Int, currentPosition: Int)

}
