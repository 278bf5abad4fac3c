/*
 * Lets a reviewer step through a list of work-call records one at a time, choose pass or reject
 * for each, and commit that decision. The id list and starting position arrive as intent extras.
 * `init` wires the views and asks the presenter for the first record. The presenter answers
 * through `showLogList`, which clears any earlier choice. A successful commit removes the record
 * from `idList`, raises the audited count and moves on to the next record; the screen closes once
 * the list is empty.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter.WorkCallLogAdapter
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.IdBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallCommitBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallLogBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.WorkCallAuditDetailActivityContract
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.WorkCallAuditDetailActivityPresenter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.BigPhotoActivity
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.showSingleInfoTwoButton
import com.eldetia.xtyd.widget.showTitleContentInfoTwoButton
import kotlinx.android.synthetic.main.activity_work_call_audit_detail.*
import java.io.Serializable

class WorkCallAuditDetailActivity : BaseActivity(), WorkCallAuditDetailActivityContract.View {

    /**
     * 0 means no choice yet, 2 means pass and 1 means reject; it is sent as a string in the commit
     * bean, and any non-zero value makes leaving or skipping ask for confirmation first.
     */
    private var auditResult = 0
    private var currentIndex = 0
    private var hasAuditNum = 0

    companion object {
        /**
         * The ids travel under "ids" and the position under "currentPosition", the keys `init`
         * reads back; with a null context nothing is started.
         */
        fun start(
            context: Context?,
            currentPosition: Int,
            ids: List<IdBean>
        ) {
            val starter = Intent(context, WorkCallAuditDetailActivity::class.java)
            starter.putExtra("ids", ids as Serializable)
            starter.putExtra("currentPosition", currentPosition)
            context?.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置状态栏字色-黑色
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    private val mPresenter by lazy { WorkCallAuditDetailActivityPresenter(this) }

    override fun init() {
        // The list is kept as a mutable ArrayList because `commitSuccess` removes entries from it,
        // and `currentPosition` must be a valid index into it.
        idList = intent.getSerializableExtra("ids") as ArrayList<IdBean>
        currentIndex = intent.getIntExtra("currentPosition", 0)
        currentStudentId = idList[currentIndex].student_id
        currentLessonWorkId = idList[currentIndex].lesson_work_id

        stateView.inflateStateView()
        ivBack.setOnClickListener {
            onBackPressed()
        }
        tvCurrentNum.text = hasAuditNum.toString()
        // The total label is set only here, so it keeps the starting count while audited records
        // are removed from `idList`.
        tvTotalNum.text = "/" + idList.size.toString()

        // With a single record there is nothing to skip to.
        tvNext.isEnabled = idList.size > 1
        recycleView.adapter = workCallLogAdapter

        // A child click opens that log's `material` as a single image at position 0.
        workCallLogAdapter.setOnItemChildClickListener { adapter, _, position ->
            val bean: WorkCallLogBean = adapter.data[position] as WorkCallLogBean

            val imageList = arrayListOf<String>()
            imageList.add(bean.material)
            BigPhotoActivity.start(this, imageList, 0)
        }

        tvNext.setOnClickListener {
            // Confirmation is needed only when a decision was picked, because the reload that
            // `toNext` triggers ends in `showLogList`, which wipes it.
            if (checkHasAction()) {
                showTitleContentInfoTwoButton(
                    this,
                    "确认切换到下一项?",
                    "当前审核未完成，切换后审核内容会清空！",
                    "返回",
                    "确认",
                    object : OnBtnInSingleClickedListener {
                        override fun onClicked() {
                        }
                    },
                    object : OnBtnInSingleClickedListener {
                        override fun onClicked() {
                            toNext()
                        }
                    }
                )
            } else {
                toNext()
            }
        }

        tvResultPass.setOnClickListener {
            tvResultPass.isSelected = true
            tvResultReject.isSelected = false
            rlReason.visibility = View.GONE
            // Clearing the text fires the watcher, which disables commit, so enabling commit must
            // come after this line.
            etRemark.setText("")
            auditResult = 2
            btCommit.isEnabled = true
        }

        // Reject needs a reason, so commit stays disabled until the watcher sees non-empty remark
        // text.
        tvResultReject.setOnClickListener {
            tvResultPass.isSelected = false
            tvResultReject.isSelected = true
            rlReason.visibility = View.VISIBLE
            etRemark.setText("")
            auditResult = 1
            btCommit.isEnabled = false
        }

        etRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The count reads characters against 50, for example "abc" shows "3/50".
                btCommit.isEnabled = s.toString().isNotEmpty()
                if (s.toString().isNotEmpty()) {
                    tvTextNum.text = "${s.toString().length}/50"
                } else {
                    tvTextNum.text = "0/50"

                }
            }
        })

        btCommit.setOnClickListener {
            // `callId` is the id of the first log from the most recent `showLogList`.
            mPresenter.commitAudit(WorkCallCommitBean(callId, auditResult.toString(), etRemark.text.toString()))
        }
        mPresenter.getDetail(currentStudentId, currentLessonWorkId)
    }

    /**
     * Moves forward with wrap-around: with 3 ids at index 2 it goes back to 0, then reloads the
     * detail for the new ids.
     */
    fun toNext() {
        // Re-checked because commits shrink the list, and this runs after every removal.
        tvNext.isEnabled = idList.size > 1
        if (currentIndex < idList.size - 1) {
            currentIndex += 1
            currentStudentId = idList[currentIndex].student_id
            currentLessonWorkId = idList[currentIndex].lesson_work_id
        } else {
            currentIndex = 0
            currentStudentId = idList[0].student_id
            currentLessonWorkId = idList[0].lesson_work_id

        }
        mPresenter.getDetail(currentStudentId, currentLessonWorkId)
    }

    private val workCallLogAdapter = WorkCallLogAdapter()

    private var currentStudentId: String = ""
    private var currentLessonWorkId: String = ""
    private var callId: String = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_work_call_audit_detail
    }

    private lateinit var idList: ArrayList<IdBean>

    override fun showLoading(isLoading: Boolean) {
        stateView?.showLoading(isLoading)
        // The content is hidden while the state view shows loading.
        llContent.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    override fun showDialogLoading(isLoading: Boolean) {
        if (isLoading) loadingDialog.show() else loadingDialog.dismiss()
    }

    override fun commitSuccess() {
        // Other screens listening on "event_audit_one" are told that one record was audited.
        LiveEventBus.get("event_audit_one").post(true)
        // Example: with 3 ids at index 1, removing it leaves 2, index drops to 0, and `toNext`
        // loads index 1, the former third record; removing the last index 2 leaves index 1, which
        // wraps to 0.
        idList.removeAt(currentIndex)
        hasAuditNum++
        tvCurrentNum.text = hasAuditNum.toString()
        if (idList.size == 0) {
            finish()
        } else {
            // Steps back so toNext lands on the record that moved into the removed slot.
            currentIndex--
            toNext()
        }
    }

    /**
     * Each loaded record starts undecided, and the teacher name, student name and `callId` are
     * taken from the first log entry.
     */
    override fun showLogList(list: List<WorkCallLogBean>) {
        auditResult = 0
        rlReason.visibility = View.GONE
        tvResultPass.isSelected = false
        tvResultReject.isSelected = false
        etRemark.setText("")
        btCommit.isEnabled = false
        tvTeacher.text = list[0].teacher_name
        tvStudent.text = list[0].student_name
        callId = list[0].id
        workCallLogAdapter.setNewData(list)
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    fun checkHasAction(): Boolean {
        // Only a chosen pass or reject counts; typed remark text alone does not.
        return auditResult != 0
    }

    override fun onBackPressed() {
        // Back asks before discarding a chosen decision; otherwise the screen closes at once.
        if (checkHasAction()) {
            showSingleInfoTwoButton(
                this,
                "是否放弃当前操作？",
                "取消",
                "确认",
                object : OnBtnInSingleClickedListener {
                    override fun onClicked() {
                    }
                },
                object : OnBtnInSingleClickedListener {
                    override fun onClicked() {
                        finish()
                    }
                }
            )
        } else {
            finish()
        }
    }
}
