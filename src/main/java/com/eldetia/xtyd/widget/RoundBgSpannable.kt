/*
 * Replaces a span of text with the same text drawn over a filled rounded rectangle. Colours and
 * text size come from resource ids through the extension helpers. getSize must run before draw: it
 * sets the paint's text size and stores the width in mSize, and draw uses that value as the
 * background width.
 */
package com.eldetia.xtyd.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getColorFromRes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getDimensFromRes

/**
 *
 *返回一个需要绘制的宽度    （该宽度起始位置为left）
 *
 *返回一个widget的宽度
 */
class RoundBgSpannable(val colorBg: Int,val colorText: Int,
                       val txtSize: Int, val radius: Float,
                       val padding: Float

) : ReplacementSpan(){
    private var mSize = 0
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        paint.textSize = txtSize.getDimensFromRes().toFloat()
        // The width is the measured text plus padding on both sides, with padding converted from
        // dp. For example, 40px of text with padding that converts to 6px gives 52.
        mSize= (paint.measureText(text, start, end)+ScreenUtils.dip2px(padding)*2).toInt()
        return mSize
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        paint.color =colorBg.getColorFromRes()
        paint.isAntiAlias =true
        // The box spans from one padding above the ascent down to the descent, so there is padding
        // at the top but none at the bottom. The text is then raised by half the padding.
        val rectF = RectF(x, paint.ascent() + y - ScreenUtils.dip2px(padding), mSize + x, paint.descent() + y)
        canvas.drawRoundRect(rectF, ScreenUtils.dip2px(radius).toFloat(), ScreenUtils.dip2px(radius).toFloat(), paint)
        paint.color =colorText.getColorFromRes()
        paint.style = Paint.Style.FILL
        //垂直居中
        canvas.drawText(text, start, end, x + ScreenUtils.dip2px(padding), y.toFloat() - ScreenUtils.dip2px(padding) / 2, paint)
    }
}
