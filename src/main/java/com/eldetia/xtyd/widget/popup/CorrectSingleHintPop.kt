/*
 * Shows a screen-width hint popup over a tinted background whose only button forwards its click to
 * a caller-supplied callback. Back presses are disabled and touches are reported as handled, so
 * closing it is left to that callback.
 */
package com.eldetia.xtyd.widget.popup

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.clickWithTrigger
import com.yalantis.ucrop.util.ScreenUtils
import razerdp.basepopup.BasePopupWindow

/**
 * 改正(新增，补签)单独签名提示语弹窗
 */
class CorrectSingleHintPop(context: Context) :
    BasePopupWindow(
        context,
        ScreenUtils.getScreenWidth(context),
        ViewGroup.LayoutParams.MATCH_PARENT
    ) {

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.layout_correct_single_hint)
    }

    init {
        setBackgroundColor(Color.parseColor("#b3000000"))
        setBackPressEnable(false)
        findViewById<Button>(R.id.btnKnow).clickWithTrigger {
            // The callback is read at click time, so a listener set after init still runs. With
            // none set, the click does nothing and the popup stays open.
            onBtnClick?.let { it() }
        }

    }

    private var onBtnClick: (() -> Unit)? = null
    fun setOnKnowClickListener(onBtnClick: () -> Unit) {
        this.onBtnClick = onBtnClick
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }
}
