/*
 * Defines what a card pager must expose: the card count, a base elevation and the card view at a
 * position, which may be null.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.adapter

import android.widget.FrameLayout

interface CardAdapter {

    companion object {
        const val MAX_ELEVATION_FACTOR = 3
    }


    fun getCount(): Int

    fun getBaseElevation(): Float

    fun getCardViewAt(position: Int): FrameLayout?

}
