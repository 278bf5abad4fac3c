/*
 * Screen where a reviewer audits a queue of submitted lesson materials one at a time, delegating
 * all loading and submitting to AuditDetailActivityPresenter and rendering its callbacks. The
 * presenter first supplies the id list for the queue and then a detail for each id; each detail
 * resets the form and picks a picture or video adapter. Picture edits come back from
 * PhotoEditActivity into picLists, which the commit call sends along with the score, pass/reject
 * result and remark. After each successful commit the id leaves the queue, and the screen finishes
 * with a result once the queue is empty.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.audit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.bumptech.glide.Glide
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.deleteDoodlePic
import com.eldetia.xtyd.common.scanFile
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.BigPhotoActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.PhotoEditActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter.AuditPicAdapter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter.AuditVideoAdapter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditCommitDetailBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLessonCommitBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLogBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SubmitAuditBody
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog.AuditFinishDialog
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog.AuditLogDialog
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.AuditDetailActivityContract
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.AuditDetailActivityPresenter
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.showSingleInfoButton
import com.eldetia.xtyd.widget.showSingleInfoTwoButton

import kotlinx.android.synthetic.main.activity_audit_detail.*

class AuditDetailActivity : BaseActivity(), AuditDetailActivityContract.View {

    companion object {
        private const val TITLE = "title"
        private const val TYPE = "type"
        private const val ID = "id"
        private const val NUM = "num"

        /**
         * Launches with request code 1000; the caller gets back the type and isCommit extras set
         * in finishSetResult.
         */
        fun start(context: Activity?, type: String, id: String, num: String, title: String) {
            val intent = Intent(context, AuditDetailActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(TYPE, type)
            intent.putExtra(ID, id)
            intent.putExtra(NUM, num)
            context?.startActivityForResult(intent, 1000)
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_audit_detail

    private val mPresenter: AuditDetailActivityPresenter by lazy { AuditDetailActivityPresenter(this) }

    private var title = ""
    private var type = ""
    private var id = ""
    private var num = ""

    private var auditResult = 0                                                     //审核结果 1合格 2不合格
    // Set on any commit callback, even a failed one, and reported to the caller so it can tell
    // whether anything was submitted.
    private var isCommit: Boolean = false
    private val auditPicAdapter: AuditPicAdapter = AuditPicAdapter()
    private val auditVideoAdapter: AuditVideoAdapter = AuditVideoAdapter()

    // Ids still waiting for audit; committed ids are removed, so its size is the remaining count.
    private var ids = arrayListOf<String>()
    // Position of currentId inside ids; toNext advances it and wraps to 0 past the end.
    private var currentIndex = 0
    private var currentId = ""
    // Number of successful commits in this session, shown in tvCurrentNum.
    private var hasAuditNum = 0
    // Pictures of the current submission; editUrl is filled only after a round trip through
    // PhotoEditActivity.
    private var picLists = arrayListOf<WorkPicBean>()
    private val auditFinishDialog: AuditFinishDialog by lazy { AuditFinishDialog(this) }
    private val auditLogDialog: AuditLogDialog by lazy { AuditLogDialog(this) }
    private var logList = arrayListOf<AuditLogBean>()

    // Assigned in getDetailSuccess; the commit button and score watcher read it, so they assume a
    // detail has loaded.
    private lateinit var auditCommitDetailBean: AuditCommitDetailBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    // Intent extras must be read before initView sets the title and before initData requests the
    // list.
    override fun init() {
        getIntentData()
        initView()
        initClickListener()
        initData()
    }

    private fun getIntentData() {
        title = intent.getStringExtra(TITLE)
        type = intent.getStringExtra(TYPE)
        id = intent.getStringExtra(ID)
        num = intent.getStringExtra(NUM)
    }

    private fun initView() {
        stateView.inflateStateView()
        tvTitle.text = title
    }

    private fun initData() {
        mPresenter.getCommitList(type, id, num)
    }

    private fun initClickListener() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        // If the reviewer has already acted, a confirmation dialog asks before moving on, because
        // getDetailSuccess clears the form; the second button leaves things as they are.
        tvNext.setOnClickListener {
            if (checkHasAction()) {
                showSingleInfoTwoButton(this, "确认切换到下一份?\n当前未审核完，切换后审核内容会清空！",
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
                    }
                )
            } else {
                toNext()
            }
        }
        tvToEditPic.setOnClickListener {
            if (picLists.isNotEmpty()) {
                PhotoEditActivity.start(this, picLists, 0, false, true)
            }
        }
        // Picking a result reveals the remark field; a pass makes the remark optional, a reject
        // makes it required (checked in the commit listener).
        tvResultPass.setOnClickListener {
            tvResultPass.isSelected = true
            tvResultReject.isSelected = false
            etRemark.visibility = View.VISIBLE
            etRemark.hint = "请输入备注(选填)，不能超过200字"
            auditResult = 1
        }
        tvResultReject.setOnClickListener {
            tvResultPass.isSelected = false
            tvResultReject.isSelected = true
            etRemark.visibility = View.VISIBLE
            etRemark.hint = "请输入评语(必填)，不能超过200字"
            auditResult = 2
        }
        // Shows each picture in full size, preferring the edited version when editUrl is set and
        // the original url otherwise.
        auditPicAdapter.setOnItemClickListener { adapter, view, position ->
            var list = arrayListOf<String>()
            (adapter.data as List<WorkPicBean>).forEach {
                if (it.editUrl.isEmpty()) {
                    list.add(it.url)
                } else {
                    list.add(it.editUrl)
                }
            }
            BigPhotoActivity.start(this, list, position)
        }

        // Validation runs in order: score is required only when score_status is 1, a result must
        // be picked, and a reject needs a remark. Any gap shows the same "not finished" dialog and
        // nothing is sent.
        btCommit.setOnClickListener {
            if (auditCommitDetailBean.score_status == 1) {
                if (etScore.text.isNullOrEmpty()) {
                    showNotInputAllData()
                    return@setOnClickListener
                }
            }
            if (auditResult == 0) {
                showNotInputAllData()
                return@setOnClickListener
            }
            if (auditResult == 2) {
                if (etRemark.text.isNullOrEmpty()) {
                    showNotInputAllData()
                    return@setOnClickListener
                }
            }
            // The log id of the detail identifies the audit; pictures and the original file urls
            // go along for the presenter to upload or reference.
            mPresenter.commit(SubmitAuditBody(
                    id = auditCommitDetailBean.log_id,
                    status = auditResult,
                    score = etScore.text.toString(),
                    comments = etRemark.text.toString()
            ), picLists, auditCommitDetailBean.file_url)
        }
        // Clamps the score to total_score as it is typed. Example: total "100", typing "150" shows
        // a notice, resets the text to "100" and puts the cursor at index 3. The reset fires this
        // watcher again, but 100 is not above 100, so it stops there.
        etScore.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    if (Integer.parseInt(s.toString()) > Integer.parseInt(auditCommitDetailBean.total_score)) {
                        showSingleInfoButton(this@AuditDetailActivity, "得分超过总分", "我知道了")
                        etScore.setText(auditCommitDetailBean.total_score)
                        etScore.setSelection(auditCommitDetailBean.total_score.length)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Pauses any playing video so it does not keep running behind the log dialog.
        tvLookLog.setOnClickListener {
            if (logList.isNotEmpty()) {
                auditLogDialog.updateList(logList)
                auditLogDialog.show()
                GSYVideoManager.onPause()
            }
        }
        // Remembers when a log video goes full screen so onBackPressed can reopen the dialog after
        // leaving full screen.
        auditLogDialog.setClickListenerCallBack(object : AuditLogDialog.ClickListenerCallBack {
            override fun videoFullScreen() {
                isLogVideoFullScreen = true
            }

            override fun hideVideoFullScreen() {
                isLogVideoFullScreen = false
            }
        })
    }

    private fun showNotInputAllData() {
        showSingleInfoButton(this, "未完成所有审批内容", "我知道了")
    }

    // True when the reviewer has done anything that switching or leaving would discard: an edited
    // picture, a typed score or a chosen result. The remark alone does not count, since it is
    // hidden until a result is chosen.
    internal fun checkHasAction(): Boolean {
        if (picLists.isNotEmpty()) {
            picLists.forEach {
                if (it.editUrl.isNotEmpty()) return true
            }
        }
        if (!etScore.text.isNullOrEmpty()) {
            return true
        }
        if (auditResult != 0) {
            return true
        }

        return false
    }

    override fun showEmptyView(isShow: Boolean) {
        stateView.showLoading(false)
        stateView.showEmpty(isShow)
    }

    // Hides the content while loading so stale fields of the previous submission are not shown.
    override fun showLoading(isLoading: Boolean) {
        stateView.showLoading(isLoading)
        if (isLoading) {
            llContent.visibility = View.GONE
        } else {
            llContent.visibility = View.VISIBLE
        }
    }

    override fun showCommitLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    // Next is enabled only when more than one id is queued, as with a single id toNext would
    // reload the same one.
    override fun getTotalIdSuccess(auditLessonCommitBean: AuditLessonCommitBean) {
        ids = auditLessonCommitBean.data as ArrayList<String>
        tvTotalNum.text = "/" + auditLessonCommitBean.data.size
        tvNext.isEnabled = ids.size > 1
    }

    // Fills the screen with one submission and resets all reviewer input, so each id starts from a
    // blank form.
    @SuppressLint("SetTextI18n")
    override fun getDetailSuccess(auditCommitDetailBean: AuditCommitDetailBean) {
        this.auditCommitDetailBean = auditCommitDetailBean
        currentId = auditCommitDetailBean.id.toString()
        Glide.with(this).load(auditCommitDetailBean.avatar).into(ivTeacherHead)
        tvTeacherName.text = auditCommitDetailBean.teacher_name
        tvCommitTime.text = "提交于 " + auditCommitDetailBean.created_at
        picLists.clear()
        // Type 1 shows file_url as pictures in auditPicAdapter; any other type hands the raw urls
        // to auditVideoAdapter.
        if (Integer.parseInt(type) == 1) {
            auditCommitDetailBean.file_url.run {
                if (!isNullOrEmpty()) {
                    // Picture editing is offered only when image_correcting is the string "1".
                    if (auditCommitDetailBean.image_correcting == "1") {
                        llImgEdit.visibility = View.VISIBLE
                    } else {
                        llImgEdit.visibility = View.GONE
                    }
                    forEach {
                        picLists.add(WorkPicBean(url = it))
                    }
                    recycleViewPic.adapter = auditPicAdapter
                    auditPicAdapter.setNewData(picLists)
                } else {
                    llImgEdit.visibility = View.GONE
                    auditPicAdapter.setNewData(picLists)
                }
            }
        } else {
            llImgEdit.visibility = View.GONE
            recycleViewPic.adapter = auditVideoAdapter
            auditVideoAdapter.setNewData(auditCommitDetailBean.file_url)
        }
        // Logs are fetched only when has_log is nonzero; otherwise the button stays hidden but
        // keeps its space (INVISIBLE).
        if (auditCommitDetailBean.has_log == 0) {
            tvLookLog.visibility = View.INVISIBLE
        } else {
            tvLookLog.visibility = View.VISIBLE
            mPresenter.getLogList(type, currentId)
        }
        etScore.hint = "总分：${auditCommitDetailBean.total_score}"
        etScore.setText("")
        if (auditCommitDetailBean.score_status == 1) {
            tvScoreStr.visibility = View.VISIBLE
            etScore.visibility = View.VISIBLE
        } else {
            tvScoreStr.visibility = View.GONE
            etScore.visibility = View.GONE
        }
        // Clearing the result and remark also makes checkHasAction false again for the new
        // submission.
        auditResult = 0
        tvResultPass.isSelected = false
        tvResultReject.isSelected = false
        etRemark.visibility = View.GONE
        etRemark.setText("")
    }

    // Temporary doodle pictures are deleted and the media scan run after every commit attempt,
    // successful or not.
    override fun commitSuccess(isSuccess: Boolean) {
        isCommit = true
        deleteDoodlePic()
        scanFile(this)
        if (isSuccess) {
            hasAuditNum++
            tvCurrentNum.text = "$hasAuditNum"

            ids.remove(currentId)
            if (ids.size == 0) {
                auditFinishDialog.show()
                auditFinishDialog.setOnDismissListener {
                    finishSetResult()
                }
            } else {
                // Removing the id shifts later ids one slot left, so stepping back lets toNext
                // land on the item that moved in. Example: ids [a,b,c] at index 1 (b); after
                // removal [a,c], index 0, toNext loads c. At index 2 (c): [a,b], index 1, toNext
                // wraps to a.
                currentIndex--
                toNext()
            }
        } else {
            toast("审核失败")
        }
    }

    override fun getLogListSuccess(list: MutableList<AuditLogBean>) {
        logList = list as ArrayList<AuditLogBean>
    }

    // Picks the id after currentIndex, wrapping to the first, and asks the presenter for its
    // detail; the form is reset when getDetailSuccess arrives.
    internal fun toNext() {
        tvNext.isEnabled = ids.size > 1
        if (currentIndex < ids.size - 1) {
            currentId = ids[++currentIndex]
        } else {
            currentIndex = 0
            currentId = ids[currentIndex]
        }
        // The request is made even when the wrap lands on the same id, which reloads it.
        mPresenter.getCommitDetail(type, currentId)
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    // Set through the log dialog callback; read once in onBackPressed and cleared there.
    private var isLogVideoFullScreen = false

    // Leaving full-screen video takes priority over leaving the screen. If the full-screen video
    // came from the log dialog, the dialog is shown again. Otherwise pending work triggers a
    // discard confirmation, and only its confirming listener finishes.
    override fun onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            if (isLogVideoFullScreen) {
                isLogVideoFullScreen = false
                auditLogDialog.show()
            }
            return
        }
        if (checkHasAction()) {
            showSingleInfoTwoButton(this, "是否放弃当前操作?",
                    "取消",
                    "确认",
                object : OnBtnInSingleClickedListener {
                    override fun onClicked() {
                        finishSetResult()
                    }
                })
        } else {
            finishSetResult()
        }
    }

    // Always returns RESULT_OK; the caller must look at isCommit to know whether audits were
    // submitted.
    private fun finishSetResult() {
        val intent = Intent()
        intent.putExtra("type", type)
        intent.putExtra("isCommit", isCommit)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Stops playback when the screen leaves the foreground.
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    // Releases all players so they do not outlive the screen.
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    // Replaces picLists with the edited list that PhotoEditActivity returns under "picList"; its
    // editUrl values feed the preview, checkHasAction and the commit.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PhotoEditActivity.REQUEST_CODE_PHOTO_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                val list: ArrayList<WorkPicBean> = data?.getSerializableExtra("picList") as ArrayList<WorkPicBean>
                picLists = list
                auditPicAdapter.setNewData(picLists)
            }
        }
    }
}
