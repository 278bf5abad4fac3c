/*
 * Draws its text over a filled rounded rectangle. getSize sets the paint to mTextSize, measures
 * the text, pads it by mRadius on each side and stores the width in mSize. draw then uses that
 * stored mSize as the rectangle width, so it depends on getSize having run for the same text
 * first.
 */
package com.eldetia.xtyd.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 自定义span，实现圆角背景
 * @param mBgColor 背景颜色
 * @param mTextColor 文字颜色
 */
class RadiusBackgroundSpan(
    private val mBgColor: String,
    private val mTextColor: Int,
    private val mTextSize: Int,
    private val mRadius: Int
) : ReplacementSpan() {

    private var mSize: Int = 0

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        paint.textSize = mTextSize.toFloat()
        // Example: text measuring 40 px with mRadius 8 gives 40 + 16 = 56.
        mSize = (paint.measureText(text, start, end) + mRadius * 2).toInt()
        return mSize
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        paint.color = Color.parseColor(mBgColor)    // 设置背景颜色
        paint.isAntiAlias = true                    // 设置画笔的锯齿效果 true是去除

        val f: Float = y.toFloat()
        // Relative to baseline y, the box runs from mRadius above the ascent down to the descent.
        val rectF = RectF(x, f + paint.ascent() - mRadius, x + mSize, f + paint.descent())
        canvas.drawRoundRect(rectF, mRadius.toFloat(), mRadius.toFloat(), paint)
        paint.color = mTextColor
        // Text starts mRadius in from the left edge and is raised by mRadius / 2 using integer
        // division, so a radius of 5 raises it by 2 px.
        canvas.drawText(text, start, end, x + mRadius, f - mRadius / 2, paint)
    }
}
