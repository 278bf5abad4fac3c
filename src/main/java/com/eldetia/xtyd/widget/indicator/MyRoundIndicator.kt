/*
 * Draws a rounded track across the whole canvas and a rounded 15 dp highlight at the current
 * page's slot. The height and corner radius both come from IndicatorConfig.
 */
package com.eldetia.xtyd.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.blankj.utilcode.util.ConvertUtils

class MyRoundIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BaseIndicator(context, attrs, defStyleAttr ){

    private val selectedWidth = ConvertUtils.dp2px(15F).toFloat()


    init {
        mPaint.style = Paint.Style.FILL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (config.indicatorSize <=1 ) return
        // Width is 15 dp per page, so 4 pages give a 60 dp track that is config.height pixels
        // tall.
        val width = selectedWidth * config.indicatorSize
        setMeasuredDimension(width.toInt(),config.height)
    }

    
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val count = config.indicatorSize
        if (count <=1 ) return
        mPaint.color = Color.parseColor("#C3CAD9")
        // The track spans the canvas width, falling back to zero when the canvas is null.
        val rectF = RectF(0F, 0F, canvas?.width?.toFloat() ?: 0F, config.height.toFloat())
        canvas?.drawRoundRect(rectF,config.radius.toFloat(),config.radius.toFloat(),mPaint)

        mPaint.color = Color.parseColor("#1A66FF")
        val position = config.currentPosition
        // Position 2 places the highlight from 30 dp to 45 dp, so it jumps from slot to slot and
        // does not follow the scroll offset.
        val rectFMoveRound = RectF((position * selectedWidth), 0F, (position * selectedWidth) + selectedWidth, config.height.toFloat())
        canvas?.drawRoundRect(rectFMoveRound,config.radius.toFloat(),config.radius.toFloat(),mPaint)
    }
}
