/*
 * Draws one small filled dot per page, left to right in fixed dp slots, with the current page's
 * dot in a distinct colour.
 */
package com.eldetia.xtyd.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.blankj.utilcode.util.ConvertUtils

class CircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BaseIndicator(context, attrs, defStyleAttr ){

    private val selectedWidth = ConvertUtils.dp2px(8F).toFloat()
    private val circleWidth = ConvertUtils.dp2px(2F).toFloat()
    private val circleHeight = ConvertUtils.dp2px(4F).toFloat()

    init {
        mPaint.style = Paint.Style.FILL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With one page or none, the measurement from super is kept and onDraw draws nothing.
        if (config.indicatorSize <=1 ) return
        // Each page gets an 8 dp slot, so 5 pages measure 40 dp wide and 4 dp high.
        val width = selectedWidth * config.indicatorSize
        setMeasuredDimension(width.toInt(),circleHeight.toInt())
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val position = config.currentPosition
        val count = config.indicatorSize
        if (count <=1 ) return
        for (i in 0 until count) {
            if(i==position){
                mPaint.color = Color.parseColor("#1A66FF")
            }else{
                mPaint.color = Color.parseColor("#C3CAD9")
            }
            // Dot i is centred 2 dp into slot i with a 2 dp radius, so for i = 2 the centre is at
            // 18 dp and the dot spans 16 to 20 dp.
            val cx = circleWidth+  selectedWidth *i
            val cy = circleWidth
            val radius = circleWidth
            canvas?.drawCircle(cx, cy, radius, mPaint)

        }

    }
}
