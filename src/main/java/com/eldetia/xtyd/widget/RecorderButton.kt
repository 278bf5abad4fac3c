/*
 * Filled button that animates from a pill shape into a smaller rounded square. onSizeChanged
 * records the first measured size, sets the corner radius to half the height and builds the
 * animators once. onDraw fills the whole current bounds with a rounded rectangle at the current
 * radius. start plays the corner and size animations together; when the set ends, animationFinish
 * is called, and clicks go to onClickListener.
 */
package com.eldetia.xtyd.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator

class RecorderButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    /**
     * -1 means not yet measured; these are set only once, so resizes caused by the shrink
     * animation never replace the original size.
     */
    private var mWidth: Int = -1
    private var mHeight: Int = -1

    private val bgColor = Color.parseColor("#1A66FF")
    private val duration = 500L
    private val rectf = RectF()
    private var paint = Paint()

    //1.圆圈的角  2.按钮的大小
    private val animatorSet = AnimatorSet()
    private var animator_circle_to_angle: ValueAnimator? = null
    /**
     * Corner radius read by onDraw; it is animated from half the height down to 12.
     */
    private var circleAngle: Int = 0


    init {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = bgColor

        setOnClickListener {
            animationButtonListener?.onClickListener()
        }
        // An Animator also calls onAnimationEnd after it is cancelled, so stop triggers
        // animationFinish too.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                animationButtonListener?.animationFinish()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (mWidth < 0 || mHeight < 0) {
            mWidth = w
            mHeight = h
            //设置半圆
            circleAngle = mHeight / 2
        }
        // Built once, after the size is known, because the starting corner radius depends on
        // mHeight.
        if (null == animator_circle_to_angle) {
            initAnimation()
        }
    }

    private fun initAnimation() {
        //圆形到圆角矩形
        animator_circle_to_angle = ValueAnimator.ofInt(mHeight / 2, 12)
        animator_circle_to_angle!!.duration = duration
        animator_circle_to_angle!!.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            circleAngle = animation.animatedValue as Int
            invalidate()
        })

        //大小变化
        val animatoe_width = ValueAnimator.ofFloat(1.0f, 0.5f)
        animatoe_width.duration = duration
        animatoe_width.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val fraction = animation.animatedValue as Float
            // Scales from the stored original size, so at 0.5 a 200x120 view becomes 100x60. The
            // interpolator can briefly push the fraction above 1.0 or below 0.5.
            layoutParams.height = (mHeight * fraction).toInt()
            layoutParams.width = (mWidth * fraction).toInt()
            requestLayout()
        })
        animatorSet.playTogether(animator_circle_to_angle, animatoe_width) //两个动画同时播放
        // Setting the interpolator on the set applies it to both child animators.
        animatorSet.interpolator = AnticipateOvershootInterpolator()

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        rectf.left = 0f
        rectf.top = 0f
        // Uses the current width and height, so the drawn shape follows the animated layout size.
        rectf.right = width.toFloat()
        rectf.bottom = height.toFloat()

        // 绘制圆角矩形, radius为圆角的弧度
        canvas?.drawRoundRect(rectf, circleAngle.toFloat(), circleAngle.toFloat(), paint)

    }


    interface AnimationButtonListener {
        fun onClickListener()   //按钮单击事件
        fun animationFinish()   //动画结束事件
    }

    var animationButtonListener: AnimationButtonListener? = null

    /**
     * 开始动画
     */
    public fun start() {
        animatorSet.start()
    }

    /**
     * 停止动画
     */
    public fun stop() {
        // Cancelling leaves the view at its current size and corner radius without resetting them.
        if (animatorSet.isRunning) {
            animatorSet.cancel()
        }

    }


}
