/*
 * Shows one home-school audit record at a time and lets the reviewer pass or reject it, then step
 * through a list of record ids received from the launching screen. The activity acts as the view
 * for SpotCheckAuditPresenter: it asks for a record's detail by id, and the presenter calls back
 * getDetailSuccess, commitSuccess, onTaskNotExit, showMessage or showLoading. State shared across
 * these callbacks is the id list, currentIndex into it, the chosen result code and the count limit
 * for the reject form. After a successful commit the id is removed from the list and the next
 * remaining record is loaded, and the screen closes once the list is empty.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckAuditDetailEntity
import com.eldetia.xtyd.ui.techmananermodule.communicate.mvp.SpotCheckAuditContract
import com.eldetia.xtyd.ui.techmananermodule.communicate.mvp.SpotCheckAuditPresenter
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.photoview.FullScreenImageActivity
import com.eldetia.xtyd.widget.showTitleContentInfoTwoButton

import kotlin.LazyThreadSafetyMode

import kotlinx.android.synthetic.main.activity_home_school_audit_detail.*

import net.lucode.hackware.magicindicator.buildins.UIUtil

class HomeSchoolAuditDetailActivity : BaseActivity(), SpotCheckAuditContract.View {
    companion object {
        /**
         * The ids travel as an Integer ArrayList extra, and index selects which of them is loaded
         * first.
         */
        fun start(context: Context, index: Int, ids: ArrayList<Int>) {
            val intent = Intent(context, HomeSchoolAuditDetailActivity::class.java)
            intent.putExtra("index", index)
            intent.putIntegerArrayListExtra("ids", ids)
            context.startActivity(intent)
        }
    }

    /**
     * Read once on first use and then changed in place by commitSuccess, so the removals persist
     * for the life of the activity.
     */
    private val idList by lazy(LazyThreadSafetyMode.NONE) {
        intent.getIntegerArrayListExtra("ids")
    }

    private var currentIndex: Int = 0

    private val presenter = SpotCheckAuditPresenter(this)

    private var maxNum: Int = 0
    /**
     * 0 means no choice yet, 1 is reject and 2 is pass; it is sent to the presenter as is.
     */
    private var auditResult: Int = 0
    /**
     * Counts successful commits on this screen and is shown as the current number.
     */
    private var hasAuditNum: Int = 0
    /**
     * Set per record from checkTaskNum; true when that value is not 1, and only read when the
     * reject option is chosen.
     */
    private var isNotNumVisiable: Boolean = false

    override fun getContentViewId(): Int = R.layout.activity_home_school_audit_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun init() {
        // Without an index extra the first id is used; the list is assumed to be non-empty.
        currentIndex = intent.getIntExtra("index", 0)
        presenter.getDetail(getIds()[currentIndex])
        ivBack.setOnClickListener {
            onBackPressed()
        }
        // Scrolls to the reason field whenever the soft keyboard opens or closes so the field
        // stays in view.
        KeyboardUtils.registerSoftInputChangedListener(this) {
            scrollView.scrollTo(0, etNotPassReason.bottom)
        }
        tvCurrentNum.text = "${hasAuditNum}"
        tvTotalNum.text = "/${getIds().size}"
        tvNext.isEnabled = getIds().size > 1
        tvNext.setOnClickListener {
            // A chosen result counts as unfinished work, so the user must confirm before the next
            // record replaces it.
            if (checkHasAction()) {
                showTitleContentInfoTwoButton(this@HomeSchoolAuditDetailActivity,
                    "确认切换到下一项?",
                    "当前审核未完成，切换后审核内容会清空！",
                    "下一份",
                    "继续审核",
                    object : OnBtnInSingleClickedListener {
                        override fun onClicked() {
                            toNext()
                        }
                    },
                    object : OnBtnInSingleClickedListener {
                        override fun onClicked() {
                        }
                    })
            } else {
                toNext()
            }
        }
        // Submit stays disabled until a result is picked and, for a reject, the required fields
        // are filled.
        btnSubmit.isEnabled = false
        checkSubmitEnable()
        notNumGroup.visibility = View.GONE
        tvResultPass.setOnClickListener {
            tvResultPass.isSelected = true
            tvResultReject.isSelected = false
            auditResult = 2
            bottomGroup.visibility = View.GONE
            btnSubmit.isEnabled = true
            notNumGroup.visibility = View.GONE
        }
        tvResultReject.setOnClickListener {
            tvResultPass.isSelected = false
            tvResultReject.isSelected = true
            auditResult = 1
            bottomGroup.visibility = View.VISIBLE
            // The count field only appears for records whose checkTaskNum is not 1.
            notNumGroup.visibility = if (isNotNumVisiable) View.VISIBLE else View.GONE
            setSubmitState()
        }
        btnSubmit.setOnClickListener {
            presenter.commit(getIds()[currentIndex], auditResult,
                etNotNum.text.toString(),
                etNotPassReason.text.toString())
        }
    }

    /**
     * Moves currentIndex forward and wraps to 0 after the last id, then loads that record. For
     * example, with 3 ids and index 2 it goes to 0.
     */
    fun toNext() {
        tvNext.isEnabled = getIds().size > 1
        // After commitSuccess sets the index to -1, this branch brings it back to 0, because -1 is
        // less than size - 1.
        if (currentIndex < getIds().size - 1) {
            currentIndex++
        } else {
            currentIndex = 0
        }
        presenter.getDetail(getIds()[currentIndex])
    }

    /**
     * Like the next button, this asks for confirmation only when a pass or reject choice has been
     * made.
     */
    override fun onBackPressed() {
        if (checkHasAction()) {
            showTitleContentInfoTwoButton(this@HomeSchoolAuditDetailActivity,
                "确认返回至审核列表？",
                "当前审核未完成,返回后审核内容会清空！",
                "返回",
                "继续审核",
                object : OnBtnInSingleClickedListener {
                    override fun onClicked() {
                        finish()
                    }
                },
                object : OnBtnInSingleClickedListener {
                    override fun onClicked() {
                    }
                })
        } else {
            finish()
        }
    }

    fun checkHasAction(): Boolean {
        return auditResult != 0
    }


    private fun checkSubmitEnable() {
        etNotNum.addTextChangedListener(MyTextWatcher(etNotNum))
        etNotPassReason.addTextChangedListener(MyTextWatcher(etNotPassReason))
    }

    /**
     * For a reject with the count field shown, both the count and the reason must be non-empty;
     * otherwise only the reason is needed.
     */
    private fun setSubmitState() {
        btnSubmit.isEnabled =
            if (notNumGroup.visibility == View.VISIBLE)
                ((etNotNum.text.toString().length > 0) && (etNotPassReason.text.toString().length > 0))
            else (etNotPassReason.text.toString().length > 0)
    }

    /**
     * Rebuilds the thumbnail row from scratch. Three or more images get smaller 99x73 dp tiles and
     * fewer get 155x116 dp, each with a 12 dp left margin.
     */
    private fun createImageView(images: List<String>) {
        llPicContainer.removeAllViews()
        if (images.isEmpty()) return
        val width = UIUtil.dip2px(this, if (images.size > 2) 99.0 else 155.0)
        val height = UIUtil.dip2px(this, if (images.size > 2) 73.0 else 116.0)
        val space = UIUtil.dip2px(this, 12.0)
        for (i in 0 until images.size) {
            val imageView: QMUIRadiusImageView = QMUIRadiusImageView(this)
            val lp = LinearLayout.LayoutParams(width, height)
            lp.setMargins(space, 0, 0, 0)
            imageView.layoutParams = lp
            imageView.setBorderColor(Color.parseColor("#e8e8e8"))
            imageView.setCornerRadius(UIUtil.dip2px(imageView.context, 8.0))
            Glide.with(imageView)
                .load(images[i])
                .centerCrop()
                .into(imageView)
            llPicContainer.addView(imageView)
            imageView.setOnClickListener {
                // Opens the full-screen viewer at the tapped image's position in the same list.
                FullScreenImageActivity.launch(this, images, i)
            }
        }
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) loadingDialog.show() else loadingDialog.dismiss()
    }

    /**
     * Resets every input for the newly loaded record, so an unfinished choice on the previous
     * record is discarded.
     */
    override fun getDetailSuccess(data: SpotCheckAuditDetailEntity) {
        auditResult = 0
        tvTaskTitle.text = data.taskTitle
        tvTeacher.text = data.teacherName
        tvStudent.text = "${data.studentName} ${data.phone}"
        tvTime.text = "提交时间: ${data.finishTime}"
        etNotNum.hint = "允许输入的上限为${data.checkTaskNum}"
        isNotNumVisiable = (data.checkTaskNum != 1)
        maxNum = (data.checkTaskNum)
        tvResultPass.isSelected = false
        tvResultReject.isSelected = false
        // Clearing the fields fires MyTextWatcher, which recomputes the submit state and the
        // reason counter.
        etNotNum.setText("")
        etNotPassReason.setText("")
        notNumGroup.visibility = View.GONE
        bottomGroup.visibility = View.GONE
        createImageView(data.images)
    }

    override fun onTaskNotExit() {
        LiveEventBus.get("home_school_audit_refresh", Boolean::class.java).post(true)
        finish()
    }

    override fun commitSuccess() {
        LiveEventBus.get("home_school_audit_refresh", Boolean::class.java).post(true)
        hasAuditNum++
        getIds().removeAt(currentIndex)
        // The id was just removed, so later ids have shifted down by one. Stepping back one lets
        // toNext land on the id that took its place. For example, with ids [4,7,9] and index 1,
        // after removal [4,9] and index 0, so toNext shows 9.
        currentIndex--
        tvCurrentNum.text = "${hasAuditNum}"
        if (getIds().size == 0) {
            finish()
        } else {
            toNext()
        }
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    /**
     * One watcher is shared by both edit fields; the view id tells it which field changed.
     */
    inner class MyTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            setSubmitState()
            // The counter shows the reason length against 50.
            if (view.id == R.id.etNotPassReason) {
                tvTextNum.text = "${s?.length ?: 0}/50"
            }
            // Drop the last typed character while the count is outside 1..maxNum
            if (view.id == R.id.etNotNum && s != null && s.isNotEmpty()) {
                // A deletion made here re-runs afterTextChanged, so with maxNum 5, typing 57 makes
                // it 5, which is then accepted.
                val num = s.toString().toIntOrNull()
                if (num == null || num > maxNum || num < 1) {
                    s.delete(s.length - 1, s.length)
                }
            }
        }
    }

    private fun getIds(): java.util.ArrayList<Int> {
        return idList!!
    }
}
