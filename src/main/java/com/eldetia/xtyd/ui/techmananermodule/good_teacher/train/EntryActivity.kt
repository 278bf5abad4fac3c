/*
 * Runs a score-entry screen for one training plan phase. It loads an employee record with
 * assessment items from UserRepository, lets the user type a score for each item plus a deduction,
 * and submits them. One input method handles both loading (type 0, no items sent) and submitting
 * (type 1). Every successful response with data refills the header, the item list and the progress
 * counter. The adapter's change callback and the deduction TextWatcher both recompute the total as
 * the summed item scores minus the deduction, and both take the deduction cap from getSubtract.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.train

import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.InputAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog.EntryDialog
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.formatScore
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.rmbZero
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showDialog
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.to0
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toPhone
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setColor
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository
import kotlinx.android.synthetic.main.activity_entry.*

class EntryActivity : BaseActivity() {

    private var trainingPlanId: String = ""// 培训计划ID
    private var trainingPlanPhaseId: String = "" // 培训计划阶段ID
    private var employeeId: String = "" // 员工ID
    private val repository by lazy { UserRepository() }
    // Counts the submissions that succeeded on this screen. It is the numerator of the progress
    // text and is also added back into its denominator.
    private var correctingSuccessful = 0
    private val adapter by lazy { InputAdapter() }
    // Created in initDialog before the first input call, because a submit response with null data
    // calls dialog.show().
    private lateinit var dialog: EntryDialog
    override fun init() {
        titleText.text = "录入台"
        trainingPlanId = intent.getStringExtra("training_plan_id")
        trainingPlanPhaseId = intent.getStringExtra("training_plan_phase_id")
        employeeId = intent.getStringExtra("employeeId")
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        initDialog()
        initRecycleView()
        // The initial load sends no items, an empty deduction and an empty score, so it only
        // fetches the record to fill in.
        input()
        initText()
        submit.setOnClickListener {
            // Only submits after isWrite has checked every item score and the deduction.
            if (isWrite()) {
                input(1)
            }
        }
        black.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initDialog() {
        dialog = EntryDialog(this)
        dialog.setText("待录入")
    }

    /**
     * 初始化RecycleView
     */
    private fun initRecycleView() {
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = adapter
        adapter.setActivity(this)
        adapter.setChanger(object : InputAdapter.OnChangerListener {
            override fun onChanger() {
                // Total is summed integer item scores minus the deduction, for example items 8 and
                // 6 with deduction 3 give 11.
                total_score.text =
                    (getResults() - to0(deductions.text.toString()).toInt()).toString().rmbZero()
                submit.setBackgroundResource(
                    when {
                        isResults() -> R.drawable.shape_8_round_corner_1a66ff_bg
                        else -> R.drawable.shape_8_round_corner_301a66ff_bg
                    }
                )
                // Submit is enabled as soon as at least one item has a non-empty score.
                submit.isEnabled = isResults()
                Log.e("限制分数", getSubtract().toString())
                deductions.hint = "0-${getSubtract().toString().rmbZero()}的整数"
            }
        })
    }

    /**
     * 初始化字段
     */
    private fun initText() {
        deductions.addTextChangedListener(object : TextWatcher {
            private var beforeText = ""

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                beforeText = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Stops leading zeros before a digit. For example "05" is reset to "0", while
                // "0.5" passes because its second character is a dot.
                if (s.toString().startsWith("0") && s.toString().trim().length > 1 && s.toString()
                        .substring(1, 2) != "."
                ) {
                    // setText re-enters this watcher with "0". That text has length 1, so it falls
                    // through to the cap check and the total update.
                    deductions.setText(s.subSequence(0, 1))
                    deductions.setSelection(1)
                    return
                }

                // Rejects a deduction above the integer part of getSubtract. With a cap of 5.5,
                // typing 6 restores the previous text and 5 is accepted.
                if (to0(s.toString()).toInt() > getSubtract().toInt()) {
                    deductions.setText(beforeText)
                    deductions.setSelection(start + before)
                    return
                }

                total_score.text =
                    (getResults() - to0(s.toString()).toInt()).toString().rmbZero()
                // Keeps submit enabled without any item scores as long as the total text is
                // non-empty.
                submit.isEnabled =
                    (if (!isResults()) !TextUtils.isEmpty(total_score.text.toString()) else true)
                submit.setBackgroundResource(
                    when {
                        !isResults() -> when {
                            TextUtils.isEmpty(total_score.text.toString()) -> R.drawable.shape_8_round_corner_301a66ff_bg
                            else -> R.drawable.shape_8_round_corner_1a66ff_bg
                        }
                        else -> R.drawable.shape_8_round_corner_1a66ff_bg
                    }
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    // Returns true on the first item whose assessItemScore is non-empty, and false for an empty
    // list.
    private fun isResults(): Boolean {
        adapter.data.forEach {
            if (!TextUtils.isEmpty(it.assessItemScore))
                return true
        }
        return false
    }

    // Adds each item's score after to0 and conversion to Int. An empty list gives 0.
    private fun getResults(): Int {
        var results = 0
        adapter.data.forEach {
            results += to0(it.assessItemScore).toInt()
        }
        return results
    }

    // Builds the deduction cap as the sum of score times coefficient. For example scores 8 and 6
    // with coefficients 0.5 and 0.25 give 4 + 1.5 = 5.5.
    private fun getSubtract(): Double {
        var result = 0.0
        adapter.data.forEach {
            Log.e("遍历中的成绩", to0(it.full_score).toInt().toString())
            result += to0(it.assessItemScore).toInt() * to0(it.coefficient).toDouble()
        }
        Log.e("遍历出来的成绩", result.toString())
        return result
    }

    /**
     * 是否写入
     */
    private fun isWrite(): Boolean {
        // Checks the items in list order and stops at the first one that is empty or whose score
        // formatScore flags, so only one message is shown.
        adapter.data.forEach {
            when {
                TextUtils.isEmpty(it.assessItemScore) -> {
                    toast("请填写${it.assessItemName}")
                    return false
                }
                formatScore(it.assessItemScore) -> {
                    showDialog(
                        "得分格式有误",
                        "",
                        confirmText = "我知道了",
                        isShowCancel = true
                    )
                    return false
                }
            }
        }
        when {
            // Compares against the Double cap here, while the watcher compares against its Int
            // part. Both accept 5 against 5.5.
            to0(deductions.text.toString()).toInt() > getSubtract() -> {
                toast("扣减分不得大于${getSubtract().toString().rmbZero()}分，${getSubtract().toString().rmbZero()}分由各考核项*系数累加得到\n")
                return false
            }
            formatScore(deductions.text.toString()) -> {
                showDialog(
                    "得分格式有误",
                    "",
                    confirmText = "我知道了",
                    isShowCancel = true
                )
                return false
            }
        }
        return true
    }

    private fun input(type: Int = 0) {
        // The loading dialog only appears for submissions. The success and error callbacks dismiss
        // it again.
        if (type == 1)
            loadingDialog.show()
        repository.input(
                training_plan_id = trainingPlanId,
                training_plan_phase_id = trainingPlanPhaseId,
                employee_id = employeeId,
                item = if (type == 1) adapter.data else null,
                deduct_points = if (type == 1) deductions.text.toString() else "",
                score = if (type == 1) total_score.text.toString() else ""
            ).compose(bindToLifecycle()).subscribes({
        loadingDialog.dismiss()
        // Null data ends the callback before any field is touched. After a submit it shows the
        // "待录入" dialog, and on the initial load nothing changes.
        if (it.data == null) {
            when (type) {
                1 -> {
                    dialog.show()
                }
            }
            return@subscribes
        }
        // After a successful submit, the form is cleared and the counter raised before the fresh
        // record below fills the screen.
        when (type) {
            1 -> {
                loadingDialog.dismiss()
                deductions.setText("")
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                total_score.text = "—"
                toast("提交成功")
                correctingSuccessful++
                submit.isEnabled = false
                submit.setBackgroundResource(R.drawable.shape_8_round_corner_301a66ff_bg)
            }
        }
        GlideApps.loadImage(
            head_image, it.data.info.employeeImage,
            8
        )
        name.text = it.data.info.employeeName
        phone.text = it.data.info.phone.toPhone()
        titles.text = it.data.info.trainingPlanName
        class_name.text = it.data.info.phase_rank_name
        // Replaces the employee ID with the returned one, so the next submission goes to the
        // record now on screen.
        employeeId = it.data.info.employeeId
        adapter.data.clear()
        adapter.setNewData(it.data.assessItemArr)
        recycleView.adapter = adapter
        // The denominator is allCount minus inputtedCount plus correctingSuccessful. For example,
        // with 10, 4 and 1 the text reads "1/7".
        setPosition(correctingSuccessful.toString(),
            (to0(it.data.allCount).toInt() - to0(it.data.inputtedCount)
                .toInt() + correctingSuccessful).toString()
        )
        // Submit starts enabled only when the loaded items already carry scores that add up to
        // more than zero.
        submit.isEnabled = !(getResults() <= 0)
    }, {
        when (type) {
            1 -> {
                loadingDialog.dismiss()
            }
        }
    })
    }

    private fun setPosition(position: String, count: String) {
        val positionText: String = position
        rightText.setColor(R.color.color_FF9399A4)
        val spannable: SpannableString = SpannableString("$position/$count")
        // Colors only the first position.length characters, so in "12/30" the "12" is drawn blue.
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#1A66FF")), 0,
            positionText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        rightText.text = spannable
    }

    override fun onBackPressed() {
        // Leaves at once only if the item scores add up to 0 or less and the deduction is empty.
        // Otherwise it asks for confirmation, and confirming calls finish.
        when {
            getResults() <= 0 && TextUtils.isEmpty(deductions.text.toString()) -> super.onBackPressed()
            else -> showDialog(
                "确认退出考核?",
                "此份考核未录入完，退出后录入的内容会清空！",
                cancel = {
                    it.dismiss()
                },
                confirm = {
                    finish()
                },
                confirmText = "确认"
            )
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_entry
    }

}
