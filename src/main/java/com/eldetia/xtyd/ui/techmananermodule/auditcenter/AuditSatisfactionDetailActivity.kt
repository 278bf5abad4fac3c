/*
 * Reviews satisfaction cards one at a time. init builds the queue of ids from the intent, the
 * presenter loads each card into showData, and the pass and reject buttons work with the remark
 * watcher to decide when commit is enabled. After a commit, commitSuccess removes the card, counts
 * it, posts events for the card list, and either shows the next card or finishes. auditResult is
 * state shared across the screen: showData resets it, and checkHasAction reads it so that skipping
 * or leaving with an unfinished choice asks for confirmation first.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter.AuditItemInfoAdapter
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter.AuditStepAdapter
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditItemInfoBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionDetailBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CommitBodyBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.AuditSatisfactionDetailContract
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.AuditSatisfactionDetailPresenter
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.showSingleInfoTwoButton
import com.eldetia.xtyd.widget.showTitleContentInfoTwoButton
import kotlinx.android.synthetic.main.activity_audit_satisfaction_detail.*

/**
 *    desc: 满意度卡片审核. Walks the period's card ids one at a time, starting at the tapped one.
 *    auditResult is 0 when nothing is picked, 1 for reject and 2 for pass.
 */
class AuditSatisfactionDetailActivity : BaseActivity(), AuditSatisfactionDetailContract.View {

    // Created on first use, which is the getDetail call at the end of init.
    private val mPresenter by lazy { AuditSatisfactionDetailPresenter(this) }
    private val infoAdapter = AuditItemInfoAdapter()
    private val stepAdapter = AuditStepAdapter()

    // Assigned in init before any other use. init may prepend the tapped id, and commitSuccess
    // removes each committed id, so the size shrinks as work is done.
    private lateinit var idList: ArrayList<String>
    // Index into idList of the card now shown. commitSuccess may briefly set it to -1 before
    // toNext corrects it.
    private var currentIndex = 0
    // Cards committed on this screen, shown in tvCurrentNum.
    private var hasAuditNum = 0
    private var auditResult = 0

    companion object {
        /**
         * The ids are copied into an ArrayList because putStringArrayListExtra only takes that
         * type.
         */
        fun start(context: Context?, id: String, ids: List<String>) {
            val starter = Intent(context, AuditSatisfactionDetailActivity::class.java)
            starter.putExtra("id", id)
            starter.putStringArrayListExtra("ids", ArrayList(ids))
            context?.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen draws under a translucent status bar with dark status icons.
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun getContentViewId(): Int = R.layout.activity_audit_satisfaction_detail

    override fun init() {
        // Missing extras fall back to an empty list and a fallback id. The fallback id is not in
        // the list, so it gets prepended and the queue always holds at least one id. Example: ids
        // [a,b,c] with id b gives currentIndex 1; id d gives [d,a,b,c] and index 0.
        idList = intent.getStringArrayListExtra("ids") ?: arrayListOf()
        val id = intent.getStringExtra("id") ?: ""
        // The tapped card goes first when the fetched id list does not hold it.
        if (!idList.contains(id)) idList.add(0, id)
        currentIndex = idList.indexOf(id)

        stateView.inflateStateView()
        ivBack.setOnClickListener { onBackPressed() }
        // Counts the cards committed here against the starting total, e.g. "2/5".
        tvCurrentNum.text = hasAuditNum.toString()
        tvTotalNum.text = "/" + idList.size.toString()
        // Next only makes sense when there is another card to move to.
        tvNext.isEnabled = idList.size > 1

        rvInfo.layoutManager = LinearLayoutManager(this)
        rvInfo.adapter = infoAdapter
        rvStep.layoutManager = LinearLayoutManager(this)
        rvStep.adapter = stepAdapter

        // With a choice made, moving on asks first, because toNext loads the next card and
        // showData clears the choice. Without a choice it moves on directly.
        tvNext.setOnClickListener {
            if (checkHasAction()) {
                showTitleContentInfoTwoButton(
                    this,
                    "确认切换到下一项?",
                    "当前审核未完成，切换后审核内容会清空！",
                    "返回",
                    "确认",
                    object : OnBtnInSingleClickedListener {
                        // "返回" leaves the current card and its choice in place.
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
            // Clearing the text runs the watcher, which disables commit, so commit is enabled after it.
            etRemark.setText("")
            auditResult = 2
            btCommit.isEnabled = true
        }

        tvResultReject.setOnClickListener {
            tvResultPass.isSelected = false
            tvResultReject.isSelected = true
            rlReason.visibility = View.VISIBLE
            etRemark.setText("")
            auditResult = 1
            // A rejection needs a reason: the watcher enables commit once the text is non-empty.
            btCommit.isEnabled = false
        }

        // The watcher also fires on each programmatic setText, so every reset of the remark
        // disables commit.
        etRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                btCommit.isEnabled = length > 0
                // Shows the typed length against 50, e.g. "12/50".
                tvTextNum.text = "$length/50"
            }
        })

        // Sends the current card alone, with auditResult as "1" or "2" and the remark, which is
        // empty for a pass. Commit is only enabled after a choice, so the result is never 0 here.
        btCommit.setOnClickListener {
            mPresenter.commitAudit(
                CommitBodyBean(arrayListOf(idList[currentIndex]), auditResult.toString(), etRemark.text.toString())
            )
        }
        // Loads the card the user tapped.
        mPresenter.getDetail(idList[currentIndex])
    }

    /**
     * Moves to the following card, wrapping to the first after the last.
     */
    fun toNext() {
        // This is checked again on each move because commits shrink the list. Once a single card
        // is left, next is disabled.
        tvNext.isEnabled = idList.size > 1
        // Example: with 3 cards, index 2 wraps to 0.
        currentIndex = if (currentIndex < idList.size - 1) currentIndex + 1 else 0
        mPresenter.getDetail(idList[currentIndex])
    }

    // True from a pass or reject tap until showData loads the next card.
    fun checkHasAction(): Boolean = auditResult != 0

    override fun showData(auditSatisfactionDetailBean: AuditSatisfactionDetailBean) {
        // Every loaded card starts with no choice, a hidden reason row, an empty remark and commit
        // disabled.
        auditResult = 0
        rlReason.visibility = View.GONE
        tvResultPass.isSelected = false
        tvResultReject.isSelected = false
        etRemark.setText("")
        btCommit.isEnabled = false
        with(auditSatisfactionDetailBean) {
            infoAdapter.setNewData(
                listOf(
                    AuditItemInfoBean("学期", term),
                    AuditItemInfoBean("校区", campus),
                    AuditItemInfoBean("课程类型", course_type),
                    AuditItemInfoBean("年级", grade),
                    AuditItemInfoBean("学科", subject),
                    AuditItemInfoBean("收费类型", charge_type),
                    AuditItemInfoBean("教师类型", teacher_type)
                )
            )
            stepAdapter.setNewData(step)
        }
    }

    override fun showLoading(isLoading: Boolean) {
        stateView?.showLoading(isLoading)
        // The content stays hidden while loading so the previous card is not shown under the
        // spinner.
        llContent.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    override fun showDialogLoading(isLoading: Boolean) {
        if (isLoading) loadingDialog.show() else loadingDialog.dismiss()
    }

    /**
     * The committed card leaves the queue. When none are left, the period's card list is closed too.
     */
    override fun commitSuccess() {
        // EVENT_AUDIT_ONE goes out on every commit; EVENT_AUDIT_All only when the queue empties.
        LiveEventBus.get(AuditSatisfactionSingleActivity.EVENT_AUDIT_ONE).post(true)
        // Example: in [a,b,c] at index 1, committing b leaves [a,c] and index 0, and toNext shows
        // c. Committing c at index 2 leaves [a,b] and index 1, which wraps to a. Committing at
        // index 0 gives -1, which toNext turns into 0.
        idList.removeAt(currentIndex)
        hasAuditNum++
        tvCurrentNum.text = hasAuditNum.toString()
        if (idList.isEmpty()) {
            LiveEventBus.get(AuditSatisfactionSingleActivity.EVENT_AUDIT_All).post(true)
            finish()
        } else {
            // Steps back so toNext lands on the card that moved into the removed slot.
            currentIndex--
            toNext()
        }
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    override fun onBackPressed() {
        // A pending pass or reject asks before leaving; without one the screen closes at once.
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
                    // Only "确认" closes the screen; "取消" keeps it and the choice.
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
