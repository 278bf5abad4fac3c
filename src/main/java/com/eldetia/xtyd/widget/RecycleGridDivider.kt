/*
 * Spaces the cells of a RecyclerView grid by setting item offsets. Each column gets a share of the
 * column gap, so every pair of neighbouring cells sits the same distance apart. Every row after
 * the first is pushed down by space pixels. Only a GridLayoutManager is handled; with any other
 * layout manager the offsets are left as they were passed in.
 */
package com.eldetia.xtyd.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecycleGridDivider constructor(
    private val space: Float = 1f,
    private val color: Int = 0
) : RecyclerView.ItemDecoration() {
    private var mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * An Int space is converted to Float, and color keeps its default of 0.
     */
    constructor(space: Int) : this(space.toFloat())
    init {
        mPaint.color = color
        mPaint.style = Paint.Style.FILL;
        mPaint.strokeWidth = space;
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val listCount = layoutManager.spanCount
            val half = space / 2
            // The column gap is twice half, truncated: space 3 gives halfInt 1, so
            // neighbouring cells sit 2px apart, not 3.
            val halfInt = half.toInt()
            val position = parent.getChildAdapterPosition(view)
            val gap = halfInt * 2
            val column = position % listCount
            // Left and right split the gap so that the right of column c plus the left of column
            // c+1 always equals gap. With 3 columns and gap 4, column 0 gets 0/3, column 1 gets
            // 1/2 and column 2 gets 2/0, so neighbours sit 3+1 and 2+2 apart.
            val left = column * gap / listCount
            val right = gap - (column + 1) * gap / listCount
            // 角标小于列数 表示在第一行，第一行顶部不留间距
            if (position < listCount) {
                val remainder = position % listCount // 当前列号
                if (0 == remainder) {
                    outRect.set(0, 0, right, 0)
                } else if (listCount - 1 == remainder) {
                    outRect.set(left, 0, 0, 0)
                } else {
                    outRect.set(left, 0, right, 0)
                }
            } else {
                val remainder = position % listCount // 当前列号
                if (0 == remainder) {
                    // The row gap is space.toInt(), which is not halved first. With space 3, rows
                    // sit 3px apart while columns sit 2px apart.
                    outRect.set(0, space.toInt(), right, 0)
                } else if (listCount - 1 == remainder) {
                    outRect.set(left, space.toInt(), 0, 0)
                } else {
                    outRect.set(left, space.toInt(), right, 0)
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
    }
}
