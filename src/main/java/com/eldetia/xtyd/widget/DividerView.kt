package com.eldetia.xtyd.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.ConvertUtils

/**
 * Dashed divider drawn along the longer side of the view, as thick as the shorter side: a tall
 * view gives a vertical line, a wide one a horizontal line.
 */
class DividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#C3CAD9")
        val dash = ConvertUtils.dp2px(3f).toFloat()
        pathEffect = DashPathEffect(floatArrayOf(dash, dash), 0f)
    }

    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        if (height >= width) {
            paint.strokeWidth = width.toFloat()
            path.moveTo(width / 2f, 0f)
            path.lineTo(width / 2f, height.toFloat())
        } else {
            paint.strokeWidth = height.toFloat()
            path.moveTo(0f, height / 2f)
            path.lineTo(width.toFloat(), height / 2f)
        }
        canvas.drawPath(path, paint)
    }
}
