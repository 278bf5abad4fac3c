/*
 * RecyclerView that can cap its measured height, falling back to normal measuring when no cap is
 * set.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecycleView(context: Context,attr: AttributeSet) : RecyclerView(context,attr) {

    private var maxHeight: Int = 0

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        Log.e("===","maxHeight="+this.maxHeight)
        // Asks for a new layout so that the new cap applies on the next measure.
        requestLayout()
    }

    protected override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // With a cap of 600 the parent's height spec is replaced by "at most 600", so a shorter
        // list stays shorter; a cap of 0 or less keeps the parent's spec.
        val h = if (maxHeight > 0)
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        else heightSpec
        super.onMeasure(widthSpec, h)
    }
}
