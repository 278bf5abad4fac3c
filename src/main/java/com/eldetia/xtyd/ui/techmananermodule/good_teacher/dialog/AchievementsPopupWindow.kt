/*
 * Shows a full-screen popup that breaks down one phase's scores into homework rows, assessment
 * rows with a deduction row, and a coloured overall total. Callers build it with the one-argument
 * constructor, then call getData with a PhaseScoreResponse, which fills the header figures, works
 * out pass or fail and rebuilds both row lists. showAtLocation dims the host through
 * setBackgroundAlpha and dismiss restores it, so every show needs a matching dismiss. The close
 * button and the outer item layout both dismiss the popup.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil

import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.databinding.ItemAcheieBinding
import com.eldetia.xtyd.databinding.LayoutPopupGradsBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.Assessment
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.PhaseScoreHomework
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.PhaseScoreResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setBackgroundAlpha
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.to0
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toFormat

import io.reactivex.disposables.Disposable

class AchievementsPopupWindow : PopupWindow {
    /**
     * Data binding for the popup layout, inflated once in initView and used by every later method.
     */
    private var binging: LayoutPopupGradsBinding? = null
    /**
     * Only onDestroy touches this, disposing it when it is non-null.
     */
    private var disposable: Disposable? = null
    /**
     * Assigned only by the one-argument constructor; showAtLocation, dismiss and the row inflaters
     * all depend on it.
     */
    private var context: Context? = null

    constructor(context: Context) : super(context) {
        this.context = context
        initView()
    }

    /**
     * Full-screen, focusable and not dismissed by outside touches, so only the close button or the
     * item layout closes it.
     */
    private fun initView() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = false
        update()
        // A transparent drawable so the inflated layout supplies all the visible background.
        setBackgroundDrawable(ColorDrawable(0))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // Inflated with no parent; it becomes the popup's content view further down.
        binging = DataBindingUtil.inflate(
            LayoutInflater.from(
                context
            ), R.layout.layout_popup_grads, null, false
        )
        binging?.close?.setOnClickListener {
            dismiss()
        }
        binging?.itemLayout?.setOnClickListener {
            dismiss()
        }
        contentView = binging?.root

    }

    /**
     * Leaves context unset and skips initView, so it has no content view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Overall total = homeworkTotal + assessmentTotal - deduct_points, compared with passingScore.
     * Example: 40 + 50 - 5 = 85 against a pass mark of 60 is a pass, so it is drawn in blue; below
     * 60 it uses the orange-red colour. A null response changes nothing.
     */
    fun getData(data: PhaseScoreResponse?) {
        if (data != null) {
            binging?.scoreWork?.text =
                if (TextUtils.isEmpty(data.data.homeworkTotal)) "—" else toFormat(data.data.homeworkTotal)
            // The assessment figure shown already has the deduction subtracted, e.g. 50 - 5 shows
            // 45.
            binging?.scoreCheck?.text =
                if (TextUtils.isEmpty(data.data.assessmentTotal)) "—" else toFormat(
                    (to0(data.data.assessmentTotal).toDouble() - to0(data.data.deduct_points).toDouble()).toString()
                )

            if (!TextUtils.isEmpty(data.data.homeworkTotal) && !TextUtils.isEmpty(data.data.assessmentTotal)) {
                val isPassed =
                    (to0(data.data.homeworkTotal).toDouble() + to0(data.data.assessmentTotal).toDouble() - to0(
                        data.data.deduct_points
                    ).toDouble()) >= to0(data.data.passingScore).toDouble()
                setScore(
                    toFormat(
                        (to0(data.data.homeworkTotal).toDouble() + to0(data.data.assessmentTotal).toDouble() - to0(
                            data.data.deduct_points
                        ).toDouble()).toString()
                    ), if (isPassed) "#1A66FF" else "#FFFF4B10"
                )
            } else {
                // Without both totals no pass check is made, and the dash is drawn in the dark
                // text colour.
                setScore("—", "#FF0F1B33")
            }
            addWorkLayout(data.data.homework)
            addAssessmentLayout(
                data.data.assessment,
                if (TextUtils.isEmpty(data.data.assessmentTotal)) null else data.data.deduct_points
            )
        }
    }


    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Dims the host after the popup is shown.
        setBackgroundAlpha(this, 0.5f, context!!)
    }

    override fun dismiss() {
        super.dismiss()
        // Returns the host to full opacity.
        setBackgroundAlpha(this, 1f, context!!)
    }

    @SuppressLint("CheckResult")
    private fun addWorkLayout(list: List<PhaseScoreHomework>) {
        binging?.workLayout?.setVisibility(list.isNull())
        // Clearing first means repeated getData calls replace the rows instead of appending to
        // them.
        binging?.workLayout?.removeAllViews()
        list.forEach {
            val item: ItemAcheieBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_acheie,
                binging?.workLayout,
                false
            )
            item.name.text = it.name
            // Homework scores go through toFormat, while assessment scores below are shown as
            // received.
            item.input.text = if (TextUtils.isEmpty(it.num_score)) "—" else toFormat(it.num_score)
            binging?.workLayout?.addView(item.root)
        }
    }

    @SuppressLint("CheckResult")
    private fun addAssessmentLayout(list: List<Assessment>, deduct_points: String?) {
        binging?.checkLayout?.setVisibility(list.isNull())
        binging?.checkLayout?.removeAllViews()
        list.forEach {
            val item: ItemAcheieBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_acheie,
                binging?.checkLayout,
                false
            )
            item.name.text = it.name
            item.input.text = if (TextUtils.isEmpty(it.num_score)) "—" else it.num_score
            binging?.checkLayout?.addView(item.root)
        }
        // One more row after the assessment items, always added even when the list is empty.
        val item: ItemAcheieBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_acheie,
            binging?.checkLayout,
            false
        )
        item.name.text = "扣减分"
        // A deduction of 5 shows as "-5".
        item.input.text = if (TextUtils.isEmpty(deduct_points)) "—" else "-" + deduct_points
        binging?.checkLayout?.addView(item.root)
    }


    fun onDestroy() {
        disposable?.dispose()
    }

    /**
     * The integer part before the first dot is drawn bold at 40sp and the remainder of topText at
     * 18sp, all in the given colour. Example: "90" gives score "90" and topText "90分", so "90" is
     * large and "分" small, followed by the caption line. For "—" both strings are a dash and the
     * 18sp span is empty.
     */
    private fun setScore(scores: String?, cloror: String = "#1A66FF") {
        var score = if (scores?.contains("—")!!) "—" else scores?.split(".")!![0]
        var topText = if (scores.isNullOrEmpty() || scores!!.contains("—")) {
            "—"
        } else {
            if (scores.split("\\.").size == 2) scores + scores.split("\\.")[1] + "分" else scores + "分"
        }

        Log.e("长度", "score=${score},topText=${topText}")
        val ssb = SpannableString("$topText\n 阶段总成绩")
        ssb.setSpan(AbsoluteSizeSpan(ScreenUtils.sp2px(40f)), 0, score.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(
            AbsoluteSizeSpan(ScreenUtils.sp2px(18f)),
            score.length,
            topText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(StyleSpan(Typeface.BOLD), 0, score.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor(cloror)),
            0,
            topText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(StyleSpan(Typeface.BOLD), 0, topText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binging?.scoreText?.setText(ssb)
    }


}
