/*
 * Fades ViewPager cards during a swipe, passes scroll and selection on to a round indicator, and
 * reports each selected page to the callback. It registers itself as a page change listener when
 * constructed, and its transformPage is empty. The swipe direction is worked out by comparing each
 * offset with the previous one, kept in mLastOffset.
 */
package com.eldetia.xtyd.widget

import android.view.View
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.eldetia.xtyd.common.http.util.LogUtil
import com.eldetia.xtyd.ui.techmananermodule.homework.adapter.CardAdapter
import com.eldetia.xtyd.widget.indicator.MyRoundIndicator

class ShadowTransformer(private val mViewPager: ViewPager, private val mIndicator: MyRoundIndicator, private val mAdapter: CardAdapter,private val callback:(position: Int) -> Unit) : ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private var mLastOffset = 0f
    init {
        mViewPager.addOnPageChangeListener(this)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        var realCurrentPosition: Int
        var nextPosition: Int
        var realOffset: Float
        mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)

        val currentCard: FrameLayout?
        val nextCard: FrameLayout?

        mAdapter.getBaseElevation()

        // 根据滑动方向确定当前页和下一页
        if (mLastOffset > positionOffset) {
            // A shrinking offset means the swipe is heading back toward position, so position+1 is
            // treated as the current card and the offset is flipped. For example, position 2 at
            // offset 0.3 after 0.4 makes card 3 current with a realOffset of 0.7.
            realCurrentPosition = position + 1
            nextPosition = position
            realOffset = 1 - positionOffset
        } else {
            nextPosition = position + 1
            realCurrentPosition = position
            realOffset = positionOffset
        }

        // Returns early when the computed position runs past the adapter's last card, such as
        // while scrolling on the last page. In that case mLastOffset is not updated.
        if (nextPosition > mAdapter.getCount() - 1 || realCurrentPosition > mAdapter.getCount() - 1) {
            return
        }

        currentCard = mAdapter.getCardViewAt(realCurrentPosition)
        // As realOffset goes from 0 to 1, the current card fades from 1 to 0.5 and the next card
        // rises from 0.5 to 1. At 0.7 they are 0.65 and 0.85.
        if(currentCard!=null){
            LogUtil.d(" currentCard  realOffset = " + realOffset)
            //修改透明度
            currentCard.alpha = 1 - realOffset + realOffset /2
        }

        nextCard = mAdapter.getCardViewAt(nextPosition)
        if(nextCard!=null){
            LogUtil.d(" nextCard  realOffset = " + realOffset)
            //修改透明度
            nextCard.alpha = 0.5f+realOffset/2
        }

        mLastOffset = positionOffset
    }

    override fun onPageSelected(position: Int) {

        val currentCard = mAdapter.getCardViewAt(position)
        // The selected card is reset to full opacity, because a swipe can stop with its alpha left
        // partway.
        currentCard?.alpha = 1f

        mIndicator.onPageSelected(position)
        callback.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun transformPage(page: View, position: Float) {}


}
