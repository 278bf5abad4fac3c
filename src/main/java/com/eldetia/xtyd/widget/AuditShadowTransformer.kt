/*
 * Fades the two cards on either side of a ViewPager swipe and keeps a round indicator in step with
 * the pager. The constructor registers the instance as the pager's page-change listener, so scroll
 * and selection callbacks arrive with no further wiring. The page-transform callback is left
 * empty, so all fading happens in the scroll callback. onPageScrolled compares the new offset with
 * the previous one to tell the swipe direction, then sets alphas between 0.5 and 1 on cards
 * fetched from the adapter. onPageSelected restores full alpha on the card the pager lands on.
 */
package com.eldetia.xtyd.widget

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.eldetia.xtyd.common.http.util.LogUtil
import com.eldetia.xtyd.ui.techmananermodule.homework.adapter.CardAdapter
import com.eldetia.xtyd.widget.indicator.MyRoundIndicator

class AuditShadowTransformer(
    private val mViewPager: ViewPager,
    private val mIndicator: MyRoundIndicator,
    private val mAdapter: CardAdapter
) : ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /**
     * Offset from the previous onPageScrolled call. An offset that falls below it is read as a
     * swipe back toward the lower page.
     */
    private var mLastOffset: Float = 0.0f
    init {
        mViewPager.addOnPageChangeListener(this)
    }

    override fun transformPage(page: View, position: Float) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        //实现指示器滚动
        mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        //得到初始的基础海拔高度，最大值
        val baseElevation: Float = mAdapter.getBaseElevation()
        // 当前的 item
        var currentPosition = position
        // 计算出来的偏移量
        var realOffset = positionOffset
        // 下一个 item
        var nextPosition = currentPosition + 1
        // When swiping back, position+1 is the card being left and realOffset measures how far it
        // has moved away; for example, an offset of 0.3 gives a realOffset of 0.7.
        if(mLastOffset>positionOffset){
            currentPosition=position+1
            realOffset =1 - positionOffset
            nextPosition=position
        }else{
            currentPosition=position
        }

        // 确保不会出现最后一个 item 的下一个，不然数组会越界异常
        if (nextPosition > mAdapter.getCount() - 1 ||
            currentPosition > mAdapter.getCount() - 1
        ) {
            return
        }
        val currentCard: View? = mAdapter.getCardViewAt(currentPosition)

        // 这是当前 item
        if (currentCard != null) {
            LogUtil.d(" currentCard  realOffset = " + (realOffset))
            // This equals 1 - realOffset/2, so the card fades from 1 down to 0.5. At a realOffset
            // of 0.4 it gets 0.8, while the next card gets 0.7.
            currentCard.setAlpha(1f-realOffset+realOffset/2)
        }
        val nextCard: View? = mAdapter.getCardViewAt(nextPosition)

        // 这是下一个 item
        if (nextCard != null) {
            LogUtil.d(" nextCard  realOffset = " + (realOffset))
            nextCard.setAlpha(realOffset/2+0.5f)

        }
        mLastOffset=positionOffset
    }

    override fun onPageSelected(position: Int) {
        val currentCard: View? = mAdapter.getCardViewAt(position)

        // 这是当前 item
        if (currentCard != null) {
            currentCard.setAlpha(1f)
        }
        mIndicator.onPageSelected(position)

    }

}
