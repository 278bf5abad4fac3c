/*
 * Applies each frame of the rotate animator to the doodle; the cast to Int holds because the
 * animator is only given int values.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import android.animation.ValueAnimator

final class RotateAnimatorUpdateListener(val listener: PenTypeClickListener) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        listener.activity.mDoodle?.doodleRotation = value
    }
}
