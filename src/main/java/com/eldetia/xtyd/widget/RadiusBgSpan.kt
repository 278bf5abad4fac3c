/*
 * Outlines its text with a rounded rectangle instead of filling one, and otherwise measures and
 * places it like RadiusBackgroundSpan. getSize stores the padded text width in mSize, and draw
 * uses it as the outline width. The outline uses mBgColor and the text uses mTextColor.
 */
package com.eldetia.xtyd.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 自定义span，实现圆角描边
 * @param mBgColor 背景颜色
 * @param mTextColor 文字颜色
 */
class RadiusBgSpan(
    private val mBgColor: String,
    private val mTextColor: Int,
    private val mTextSize: Int,
    private val mRadius: Int
) : ReplacementSpan() {

    private var mSize: Int = 0

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        paint.textSize = mTextSize.toFloat()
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
        // Stroke style goes onto the paint passed in for this draw, so only the rectangle is
        // outlined.
        paint.style = Paint.Style.STROKE

        val f: Float = y.toFloat()
        // Relative to baseline y, the outline spans mSize wide from x, running from mRadius above
        // the ascent down to the descent.
        val rectF = RectF(x, f + paint.ascent() - mRadius, x + mSize, f + paint.descent())
        canvas.drawRoundRect(rectF, mRadius.toFloat(), mRadius.toFloat(), paint)
        paint.color = mTextColor
        // Switches back to fill so the glyphs draw solid; the paint keeps this style and
        // mTextColor after draw returns.
        paint.style = Paint.Style.FILL
        // mRadius / 2 is integer division, so a radius of 6 lifts the text 3 px above the
        // baseline.
        canvas.drawText(text, start, end, x + mRadius, f - mRadius / 2, paint)
    }
}
