package com.eldetia.xtyd.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils

/**
 * Even gaps between items of a grid or a linear list. Spaces are given in dp: spaceH between
 * columns, spaceV between rows. With includeEdge the outer edges get the same gaps; without it
 * only the gaps between items are set. A vertical list counts as one column, a horizontal list as
 * one row.
 */
class SpacesItemDecoration(spaceHDp: Int, spaceVDp: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {

    constructor(spaceDp: Int, includeEdge: Boolean) : this(spaceDp, spaceDp, includeEdge)

    private val spaceH: Int = ConvertUtils.dp2px(spaceHDp.toFloat())
    private val spaceV: Int = ConvertUtils.dp2px(spaceVDp.toFloat())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val layoutManager = parent.layoutManager
        if (layoutManager is LinearLayoutManager && layoutManager !is GridLayoutManager
            && layoutManager.orientation == RecyclerView.HORIZONTAL
        ) {
            if (includeEdge) {
                outRect.left = if (position == 0) spaceH else 0
                outRect.right = spaceH
                outRect.top = spaceV
                outRect.bottom = spaceV
            } else {
                outRect.left = if (position == 0) 0 else spaceH
            }
            return
        }

        var spanCount = 1
        var column = 0
        var row = position
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
            val lookup = layoutManager.spanSizeLookup
            column = lookup.getSpanIndex(position, spanCount)
            row = lookup.getSpanGroupIndex(position, spanCount)
        }

        // Each column gives up the same share of the gaps, so all cells keep the same width.
        if (includeEdge) {
            outRect.left = spaceH - column * spaceH / spanCount
            outRect.right = (column + 1) * spaceH / spanCount
            outRect.top = if (row == 0) spaceV else 0
            outRect.bottom = spaceV
        } else {
            outRect.left = column * spaceH / spanCount
            outRect.right = spaceH - (column + 1) * spaceH / spanCount
            outRect.top = if (row == 0) 0 else spaceV
        }
    }
}
