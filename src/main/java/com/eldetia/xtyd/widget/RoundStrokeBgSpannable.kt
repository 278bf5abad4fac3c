/*
 * Replaces a span of text with the same text drawn on a rounded box painted fill-and-stroke with a
 * 2px stroke. Colours and size are resolved from resource ids. getSize sets the paint's text size
 * and stores the padded width in mSize. draw relies on that stored width, so getSize must have run
 * first.
 */
package com.eldetia.xtyd.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import android.util.Log

import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getColorFromRes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getDimensFromRes

class RoundStrokeBgSpannable(val colorBg: Int,val colorText: Int,
                             val txtSize: Int, val radius: Float,
                             val padding: Float

) : ReplacementSpan(){
    private var mSize = 0
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        paint.textSize = txtSize.getDimensFromRes().toFloat()
        // The width is the measured text plus the dp padding converted to pixels on each side,
        // truncated to Int.
        mSize= (paint.measureText(text, start, end)+ScreenUtils.dip2px(padding)*2).toInt()
        return mSize
    }

    override fun draw(canvas: Canvas,
                      text: CharSequence,
                      start: Int,
                      end: Int,
                      x: Float,
                      top: Int,
                      y: Int,
                      bottom: Int,
                      paint: Paint) {
        paint.color =colorBg.getColorFromRes()
        paint.isAntiAlias =true
        // 设置画笔 = 填充并描边
        paint.style = Paint.Style.FILL_AND_STROKE
        // 设置边框的宽度
        paint.strokeWidth = 2F
        // The 1px inset on the left, top and bottom keeps the 2px stroke, which straddles the
        // edge, inside the span. The right edge at x + mSize is not inset.
        val rectF = RectF(x+1, (y + 1+paint.ascent()-ScreenUtils.dip2px(padding)), x + mSize, y + paint.descent()-1)
        // On every draw, logs the box's top relative to y, its width and its bottom at error
        // level.
        Log.e("画笔","${paint.ascent() + 1 - ScreenUtils.dip2px(padding)},$mSize,${ y - 1 + paint.descent()}")
        canvas.drawRoundRect(rectF, ScreenUtils.dip2px(radius).toFloat(), ScreenUtils.dip2px(radius).toFloat(), paint)
        // The text colour is set only after the box is drawn. The style goes back to FILL so the
        // glyphs are not stroked at 2px.
        paint.color =colorText.getColorFromRes()
        paint.style = Paint.Style.FILL
        //垂直居中
        canvas.drawText(text, start, end, x + ScreenUtils.dip2px(padding), y.toFloat() - ScreenUtils.dip2px(padding) / 2, paint)
    }
}
