package com.eldetia.xtyd.widget.indicator

import android.graphics.Color
import com.blankj.utilcode.util.ConvertUtils

/**
 * State and look of one indicator. indicatorSize is the page count and currentPosition the
 * selected page; height and radius are in px.
 */
class IndicatorConfig {
    var indicatorSize: Int = 0
    var currentPosition: Int = 0
    var normalColor: Int = Color.parseColor("#C3CAD9")
    var height: Int = ConvertUtils.dp2px(3f)
    var radius: Int = ConvertUtils.dp2px(3f)

    /**
     * When false, getIndicatorView leaves the layout params from the layout file alone; gravity
     * and margins apply only when true.
     */
    var isAttachToBanner: Boolean = false

    /**
     * 0 bottom-start, 1 bottom-centre, 2 bottom-end.
     */
    var gravity: Int = 1
    var margins: Margins = Margins()

    class Margins {
        var leftMargin: Int = 0
        var topMargin: Int = 0
        var rightMargin: Int = 0
        var bottomMargin: Int = 0
    }
}
