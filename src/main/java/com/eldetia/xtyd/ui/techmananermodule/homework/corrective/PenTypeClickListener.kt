/*
 * Handles taps in the pen type list. Position 0 rotates the doodle a further 90 degrees with an
 * animation, while positions 1 to 4 switch the pen to brush, text, eraser or label. Switching also
 * writes the position into the shared index, highlights it in the adapter, clears any selected
 * item and shows only the option views that pen uses. Rotation reaches the doodle frame by frame
 * through RotateAnimatorUpdateListener.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.PenTypeAdapter
import com.eldetia.xtyd.widget.editphoto.DoodlePen

import kotlin.jvm.internal.Ref

/**
 * penTypeIndex is a boxed Int whose element this listener overwrites, so any holder of the same
 * reference sees the newly chosen position.
 */
class PenTypeClickListener(
    val activity: PhotoEditActivity,
    val penTypeIndex: Ref.IntRef,
    val penTypeAdapter: PenTypeAdapter
) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        if (position == 0) {
            // The animator is created on the first rotate tap and then reused; its one update
            // listener pushes each frame's value into the doodle.
            if (activity.mRotateAnimator == null) {
                activity.mRotateAnimator = ValueAnimator()
                activity.mRotateAnimator?.addUpdateListener(RotateAnimatorUpdateListener(this))
                activity.mRotateAnimator?.duration = 250
            }
            // Taps during a running rotation are ignored, so the next target is never computed
            // from a half-rotated angle.
            if (activity.mRotateAnimator?.isRunning!!)
                return
            // Animates from the current rotation to 90 more, for example 180 to 270; with no
            // doodle it runs 0 to 90 and updates nothing.
            activity.mRotateAnimator?.setIntValues(
                activity.mDoodle?.doodleRotation ?: 0,
                (activity.mDoodle?.doodleRotation ?: 0) + 90
            )
            activity.mRotateAnimator?.start()
        } else {
            penTypeIndex.element = position
            penTypeAdapter.setSelectIndex(penTypeIndex.element)
            penTypeAdapter.notifyDataSetChanged()
            // Clearing the selection before changing pen keeps an item picked under the old pen
            // from staying selected.
            activity.mTouchGestureListener.selectedItem = null
            // Each of the four branches sets all seven option views, so the resulting layout does
            // not depend on the previous pen.
            when (position) {
                1 -> {
                    activity.mDoodle?.pen = DoodlePen.BRUSH
                    activity.mDoodle?.setSize(activity.penSize.toFloat())
                    activity.findViewById<View>(R.id.line).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.rvColor).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.rvLineSize).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.rvEraserSize).visibility = View.GONE
                    activity.findViewById<ImageView>(R.id.imgUndo).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tvTextTips).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tvTextBold).visibility = View.GONE
                }
                // Text keeps the colors and the bold toggle but hides line size and undo.
                2 -> {
                    activity.mDoodle?.pen = DoodlePen.TEXT
                    activity.mDoodle?.setSize(activity.textSize.toFloat())
                    activity.findViewById<View>(R.id.line).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.rvColor).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.rvLineSize).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.rvEraserSize).visibility = View.GONE
                    activity.findViewById<ImageView>(R.id.imgUndo).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tvTextTips).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tvTextBold).visibility = View.VISIBLE
                }
                // Eraser hides the colors and uses INVISIBLE for the divider, so it still takes up
                // its space.
                3 -> {
                    activity.mDoodle?.pen = DoodlePen.ERASER
                    activity.mDoodle?.setSize(activity.eraserSize.toFloat())
                    activity.findViewById<View>(R.id.line).visibility = View.INVISIBLE
                    activity.findViewById<RecyclerView>(R.id.rvColor).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.rvLineSize).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.rvEraserSize).visibility = View.VISIBLE
                    activity.findViewById<ImageView>(R.id.imgUndo).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tvTextTips).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tvTextBold).visibility = View.GONE
                }
                // Label shows only the tips text and leaves the pen size unchanged.
                4 -> {
                    activity.mDoodle?.pen = DoodlePen.LABEL
                    activity.findViewById<View>(R.id.line).visibility = View.INVISIBLE
                    activity.findViewById<RecyclerView>(R.id.rvColor).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.rvLineSize).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.rvEraserSize).visibility = View.GONE
                    activity.findViewById<ImageView>(R.id.imgUndo).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tvTextTips).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tvTextBold).visibility = View.GONE
                }
            }
        }
    }
}
