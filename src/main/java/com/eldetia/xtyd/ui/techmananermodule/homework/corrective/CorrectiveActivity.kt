/*
 * Runs a teacher's marking screen that walks through a queue of student work ids and lets the
 * teacher correct one piece of work at a time with a score or rating, a text comment, edited
 * pictures and voice notes. Changing the companion LiveData curWorkId drives everything: its
 * observer asks CorrectivePresenter for the work detail, and showWorkDetail fills the form and
 * locks the work. The submit button hands the form to the presenter, and submitSuccess either
 * shows a share dialog or goes straight to nextWork. nextWork drops the id from the queue and
 * either schedules goNext through a weak-referenced Handler or, once the queue is empty, shows the
 * finish dialog. Audio recorded by the teacher and audio from the student play through a shared
 * FileCache/AudioPlayHelper pair whose callbacks land back in this activity.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldetia.xtyd.GlideApp
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.AudioPlayHelper
import com.eldetia.xtyd.common.FileCache
import com.eldetia.xtyd.common.StatusBarUtil
import com.eldetia.xtyd.common.StreamUtil
import com.eldetia.xtyd.common.deleteDoodlePic
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.scanFile
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.databinding.ActivityCorrectiveBinding
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.RecorderViewHolder
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.TeacherRecorderAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.WorkPicAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.WorkRecorderAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.CommentTemplateDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.CorrectFinishDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.RecorderFragmentDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.CorrectiveContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.CorrectivePresenter
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.OnShareClickedListener
import com.eldetia.xtyd.widget.RecycleGridDivider
import com.eldetia.xtyd.widget.ShareDialog
import com.eldetia.xtyd.widget.showHomeworkShareDialog
import com.eldetia.xtyd.widget.showSingleInfoButton
import com.eldetia.xtyd.widget.showSingleInfoTwoButton
import com.eldetia.xtyd.widget.showTitleContentInfoTwoButton
import com.eldetia.xtyd.widget.showTitleContentOneButton
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_corrective.*
import java.io.File
import java.lang.ref.WeakReference

/**
 * The activity itself listens for cache downloads, audio playback, recorder results, recorder item
 * clicks from both adapters, template selection and picture clicks, so all those callbacks share
 * its fields.
 */
class CorrectiveActivity : BaseActivity(), CorrectiveContract.View, View.OnClickListener,
    FileCache.CacheListener<RecorderViewHolder>,
    AudioPlayHelper.RecordPlayListener<RecorderViewHolder>,
    RecorderFragmentDialog.OnRecorderResultCallBack,
    TeacherRecorderAdapter.OnRecorderItemClickListener,
    WorkRecorderAdapter.OnRecorderItemClickListener,
    CommentTemplateDialog.OnSelectedTemplateListener, WorkPicAdapter.OnItemClickListener {

    /**
     * Lazy, so the presenter is built on first use with this activity as its view.
     */
    private val mPresenter: CorrectivePresenter by lazy {
        CorrectivePresenter(this)
    }
    private var mBinding: ActivityCorrectiveBinding? = null
    private var mSkeleton: SkeletonScreen? = null
    /**
     * Upper bound for the typed score, read by the text watcher; it stays 0.0 until a work detail
     * with score_type other than 2 sets it.
     */
    var totalScore: Double = 0.0
    private var recorderFragmentDialog: RecorderFragmentDialog? = null
    private var permissionDisposable: Disposable? = null
    /**
     * Created in init; stays null before that, so the `?.` calls on it do nothing until init has
     * run.
     */
    private var mHandel: WithoutLeakHandler? = null
    /**
     * Ids of the work still to be marked; nextWork removes each submitted id, and goNext cycles
     * through what is left.
     */
    private val mWaitList = arrayListOf<String>()
    /**
     * Titles kept by index alongside mWaitList when the caller supplied a title list; it is empty
     * when only one title was given.
     */
    private val mWaitTitleList = arrayListOf<String>()
    /**
     * Count of submissions in this session, shown in the approved view by its observer.
     */
    private val mApprovedSize by lazy { MutableLiveData<Int>() }
    private val mWorkAudioAdapter by lazy { WorkRecorderAdapter() }
    /**
     * Student pictures for the current work; setting it refreshes mWorkPicAdapter, and each bean's
     * isRevised flag feeds haveValidCorrective and onClickPic.
     */
    private val mWorkPicList by lazy {
        MutableLiveData<List<WorkPicBean>>()
    }
    private val mWorkPicAdapter by lazy {
        WorkPicAdapter()
    }
    /**
     * Downloads voice files into an "audio/cache" folder with an mp3 extension and reports back
     * through startDownload, onDownloadSucceed and onDownloadFailed.
     */
    private val mAudioFileCache: FileCache<RecorderViewHolder> by lazy {
        FileCache("audio/cache", "mp3", this)
    }
    private val mAudioPlayer: AudioPlayHelper<RecorderViewHolder> by lazy {
        AudioPlayHelper(this)
    }
    /**
     * The teacher's own voice notes for the current work; changing it resubmits the list to
     * mTeacherRecorderAdapter.
     */
    private val recorderList by lazy {
        MutableLiveData<MutableList<RecorderItem>>()
    }
    private val mTeacherRecorderAdapter by lazy {
        TeacherRecorderAdapter()
    }
    /**
     * Shown once the queue is empty; its dismiss listener broadcasts KEY_CORRECTIVE_FINISH_ALL and
     * closes the activity.
     */
    private val correctFinishDialog by lazy {
        CorrectFinishDialog(this)
    }
    /**
     * Starts true; after the share dialog reports a selected checkbox it becomes false and later
     * submissions skip the dialog.
     */
    private var isShowShareDialog: Boolean = true
    /**
     * True when the last submission chose to share, which makes nextWork defer the finish dialog.
     */
    private var isShareClick = false
    /**
     * Set by nextWork when the finish dialog must wait for the share flow; read by
     * showWaitingFinishDialog.
     */
    private var isResumeShowFinishDialog = false

    companion object {
        /**
         * Event-bus keys: FINISH_ALL is posted when the finish dialog closes, FINISH_ONE after
         * each successful submission.
         */
        const val KEY_CORRECTIVE_FINISH_ALL = "key_corrective_finish"
        const val KEY_CORRECTIVE_FINISH_ONE = "key_corrective_finish_one"
        private const val STUDENT_WORK_IDS = "student_work_ids"
        private const val ID_POSITION = "id_position"
        private const val TITLE = "title"
        private const val TITLE_LIST = "title_list"
        /**
         * Handler message code for the delayed move to the next work.
         */
        private const val GO_NEXT = 101
        /**
         * Shared at class level; setting it from init, goNext or nextWork makes the observer in
         * initObserve load that work's detail.
         */
        val curWorkId = MutableLiveData<String>()
        val lesson_work_id = MutableLiveData<String>()

        /**
         * Starts the screen with one shared title and an empty title list, so init falls back to
         * the TITLE extra.
         */
        fun launch(
            context: Context,
            studentWorkIds: Array<String>,
            title: String,
            position: Int = 0
        ) = context.apply {
            val intent = Intent(this, CorrectiveActivity::class.java)
            intent.putExtra(STUDENT_WORK_IDS, studentWorkIds)
            intent.putExtra(ID_POSITION, position)
            intent.putExtra(TITLE, title)
            intent.putStringArrayListExtra(TITLE_LIST, arrayListOf())
            startActivity(intent)
        }

        /**
         * Starts the screen with a title per work id; no TITLE extra is set, so init reads titles
         * from the list.
         */
        fun launch(
            context: Context,
            studentWorkIds: Array<String>,
            title: ArrayList<String>,
            position: Int = 0
        ) = context.apply {
            val intent = Intent(this, CorrectiveActivity::class.java)
            intent.putExtra(STUDENT_WORK_IDS, studentWorkIds)
            intent.putExtra(ID_POSITION, position)
            intent.putStringArrayListExtra(TITLE_LIST, title)
            startActivity(intent)
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a queued GO_NEXT message does not keep a
     * closed activity alive; if the activity has been collected, get() returns null and the
     * message is dropped.
     */
    private class WithoutLeakHandler(activity: CorrectiveActivity) :
        Handler() {
        private val mActivity: WeakReference<CorrectiveActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                GO_NEXT -> {
                    mActivity.get()?.goNext()
                }
            }

        }
    }

    override fun getContentViewId(): Int = R.layout.activity_corrective

    /**
     * Status bar colour, light status bar mode and a fixed portrait orientation are applied before
     * the base class onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarColor(this, Color.WHITE)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.StatusBarLightMode(this)
        super.onCreate(savedInstanceState)
    }

    override fun init() {
        mHandel = WithoutLeakHandler(this)
        mBinding = DataBindingUtil.bind(activityRoot)
        lessonTitle.text = intent.getStringExtra(TITLE)
        // Index of the work to open first; an index past the end falls back to 0 both for the
        // title here and for curWorkId below.
        val curPosition = intent.getIntExtra(ID_POSITION, 0)
        val ids: Array<String> = intent.getStringArrayExtra(STUDENT_WORK_IDS)
        mWaitList.addAll(ids)
        mWaitTitleList.addAll(intent.getStringArrayListExtra(TITLE_LIST))
        if (mWaitTitleList.isEmpty()) {
            lessonTitle.text = intent.getStringExtra(TITLE)
        } else {
            // getOrElse keeps a position beyond the title list from throwing: titles ["A","B"]
            // with position 5 shows "A".
            lessonTitle.text = mWaitTitleList.getOrElse(curPosition) { mWaitTitleList[0] }
        }
        // Shows the queue size as "/N"; the approved view supplies the number before the slash.
        pendingReview.text = "/${mWaitList.size}"
        backIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        btCorrectFinish.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The presenter receives the views themselves so it can decide which of score or
                // rating to read and validate; missing lists are sent as empty lists.
                mPresenter.submit(
                    curWorkId.value ?: "",
                    isRejectSb.isChecked,
                    scoreLayout,
                    scoreEt,
                    ratingLayout,
                    teacherRating,
                    analysisContent.text.toString().trim(),
                    mWorkPicList.value ?: arrayListOf(),
                    recorderList.value ?: arrayListOf()
                )
            }
        })
        // 监听失去焦点
        scoreEt.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                // A score left ending in "." when the field loses focus triggers a dialog whose
                // button clears the field.
                if (!hasFocus) {
                    // 失去焦点
                    val content = scoreEt.text.toString()
                    //提示弹窗
                    if (content.endsWith(".")) {
                        showSingleInfoButton(
                            this@CorrectiveActivity,
                            "得分格式有误",
                            "我知道了",
                            object : OnBtnInSingleClickedListener {
                                override fun onClicked() {
                                    scoreEt.setText("")
                                }
                            })
                    }
                }

            }
        }
        scoreEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            // Normalises the score while typing: at most two decimals, a lone "." becomes "0.", a
            // leading zero may only be followed by "." and the value may not exceed totalScore.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.contains(".")) {
                    // Counts the digits after the point: "12.345" has length 6 and the point at 2,
                    // so 6-1-2 = 3 > 2 and the text is cut to "12.34". Calling setText here
                    // re-enters this watcher with the shorter text.
                    if (charSequence.length - 1 - charSequence.toString().indexOf(".") > 2) {
                        val s = charSequence.toString()
                            .subSequence(0, charSequence.toString().indexOf(".") + 3)
                        scoreEt.setText(s)
                        scoreEt.setSelection(s.length)
                    }
                }
                val sequence: String = charSequence.toString().trim()
                // substring(0) is the whole trimmed text, so this only matches a field holding
                // just ".", which becomes "0." with the cursor after the point.
                if (".".equals(sequence.substring(0))) {
                    val numSrt = StringBuilder().append("0").append(charSequence).toString()
                    scoreEt.setText(numSrt)
                    scoreEt.setSelection(2)
                }
                if (charSequence.toString().startsWith("0")
                    && charSequence.toString().trim().length > 1
                ) {
                    // "0.5" passes untouched, while "05" is cut back to "0" and the method returns
                    // early, skipping the total-score check for that keystroke.
                    if (".".equals(charSequence.toString().substring(1, 2))) {

                    } else {
                        scoreEt.setText(charSequence.subSequence(0, 1))
                        scoreEt.setSelection(1)
                        return
                    }
                }
                // Text that does not parse counts as 0.0, so only a real number above totalScore
                // opens the over-total dialog, whose button clears the field.
                val score = scoreEt.text?.toString()?.toDoubleOrNull() ?: 0.0
                if (score > totalScore) {
                    showTitleContentOneButton(
                        this@CorrectiveActivity,
                        "得分超过总分",
                        "总分为${totalScore.toInt()}",
                        "我知道了",
                        object : OnBtnInSingleClickedListener {
                            override fun onClicked() {
                                scoreEt.setText("")
                            }
                        })
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        nextWork.setOnClickListener(this)
        recorderLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // At most five teacher voice notes; the count comes from the adapter, not from
                // recorderList.
                if (mTeacherRecorderAdapter.itemCount >= 5) {
                    toast("录音数已达上限")
                } else {
                    callRecorderDialog()
                }
            }
        })
        contentTemplateLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CommentTemplateDialog.show(
                    this@CorrectiveActivity.javaClass.name,
                    supportFragmentManager,
                    this@CorrectiveActivity
                )
            }
        })
        studentImageList.adapter = mWorkPicAdapter
        studentImageList.addItemDecoration(
            RecycleGridDivider(
                ConvertUtils.dp2px(12f)
            )
        )
        mWorkPicAdapter.onItemClickListener = this
        studentAudioList.adapter = mWorkAudioAdapter
        studentAudioList.addItemDecoration(
            RecycleGridDivider(
                ConvertUtils.dp2px(12f)
            )
        )
        mWorkAudioAdapter.setOnRecorderItemClickListener(this)
        // 老师点评
        analysisRecorder.adapter = mTeacherRecorderAdapter
        analysisRecorder.addItemDecoration(
            RecycleGridDivider(
                ConvertUtils.dp2px(12f)
            )
        )
        mTeacherRecorderAdapter.setOnRecorderItemClickListener(this)
        initObserve()

        // Setting the id here, after initObserve has registered the observer, is what triggers the
        // first detail request.
        if (curPosition < mWaitList.size) {
            curWorkId.value = mWaitList[curPosition]
        } else {
            curWorkId.value = mWaitList[0]
        }
        // Starts the approved counter at 0 so its observer shows a value at once.
        mApprovedSize.value = 0
    }

    /**
     * Reports whether the teacher has entered anything for the current work: a revised picture, a
     * score while the score row is visible, a rating while the rating row is visible, or any
     * comment text. Both leaving the screen and switching work ask for confirmation when it
     * returns true.
     */
    private fun haveValidCorrective(): Boolean {
        //图片
        val imageList = mWorkPicList.value
        if (!imageList.isNullOrEmpty()) {
            imageList.forEach {
                if (it.isRevised) {
                    return true
                }
            }
        }
        //得分
        if (scoreLayout != null && scoreLayout.visibility == View.VISIBLE) {
            val score = scoreEt.text.toString()
            if (score.length > 0) {
                return true
            }
        }
        //星级
        if (ratingLayout != null && ratingLayout.visibility == View.VISIBLE) {
            val rating = teacherRating.rating!!
            if (rating.isNotEmpty()) {
                return true
            }
        }
        //文本点评
        val content = analysisContent?.text.toString()
        if (content.length > 0) {
            return true
        }
        return false
    }

    private fun initObserve() {
        mApprovedSize.observe(this, Observer {
            approved.text = it.toString()
        })
        curWorkId.observe(this, Observer<String> {
            // Next is only enabled when there is another work to switch to; an empty id skips the
            // detail request.
            nextWork.isEnabled = mWaitList.size > 1
            if (it.isNotEmpty()) {
                mPresenter.requestWorkDetail(it)
            }
        })
        mWorkPicList.observe(this, Observer<List<WorkPicBean>> {
            // notifyDataSetChanged follows submitList so the grid is redrawn even when the same
            // list instance is submitted again.
            mWorkPicAdapter.submitList(it)
            mWorkPicAdapter.notifyDataSetChanged()
        })
        recorderList.observe(this, Observer<List<RecorderItem>> {
            mTeacherRecorderAdapter.submitList(it)
            mTeacherRecorderAdapter.notifyDataSetChanged()
        })
    }

    override fun onClick(v: View) {
        // Handles the next-work button: unsaved input asks for confirmation, whose "next" choice
        // switches at once with a 0 ms delay; with nothing entered the switch is scheduled after
        // the default 500 ms.
        if (haveValidCorrective()) {
            showSingleInfoTwoButton(
                context = this,
                msg = "确认切换到下一份?\n当前未批改完，切换后批改内容会清空！",
                leftBtnText = "下一份",
                rightBtnText = "继续批改",
                leftListener = object : OnBtnInSingleClickedListener {
                    override fun onClicked() {
                        sendGoNextMessage(0)
                    }
                },
                object : OnBtnInSingleClickedListener {
                    override fun onClicked() {

                    }
                })
        } else {
            sendGoNextMessage()
        }
    }

    /**
     * Removing any pending GO_NEXT first means repeated taps schedule a single switch.
     */
    private fun sendGoNextMessage(delay: Long = 500) {
        mHandel?.removeMessages(GO_NEXT)
        val message: Message = Message.obtain()
        message.what = GO_NEXT
        mHandel?.sendMessageDelayed(message, delay)
    }

    /**
     * Moves to the work after the current one, wrapping to the first, and clears every input of
     * the form.
     */
    private fun goNext() {
        val curPosition: Int = mWaitList.indexOf(curWorkId.value)
        // When the current id is no longer in the list, as after nextWork removed it, indexOf
        // returns -1, which is below size-1, so index 0 is chosen: queue [b, c] after submitting a
        // opens b.
        if (curPosition < mWaitList.size - 1) {
            curWorkId.value = mWaitList[curPosition + 1]
            if (mWaitTitleList.isNotEmpty()) {
                // Titles are indexed like ids, so the same curPosition+1 (or 0 on wrap) picks the
                // matching title.
                lessonTitle.text = mWaitTitleList[curPosition + 1]
            }
        } else {
            curWorkId.value = mWaitList[0]
            if (mWaitTitleList.isNotEmpty()) {
                lessonTitle.text = mWaitTitleList[0]
            }
        }
        // Clears the form before the new detail arrives: comment, rating, score, playback,
        // pictures, student audio and teacher notes.
        analysisContent?.setText("")
        teacherRating?.clear()
        scoreEt?.setText("")
        mAudioPlayer.stop()
        mWorkPicList.value = emptyList()
        mWorkAudioAdapter.submitList(null)
        mWorkAudioAdapter.notifyDataSetChanged()
        recorderList.value = arrayListOf()
    }

    /**
     * Asks for microphone and storage access together; a combined grant opens the recorder dialog
     * and registers this activity for its result.
     */
    private fun callRecorderDialog() {
        permissionDisposable = RxPermissions(this)
            .requestEachCombined(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe(object : Consumer<Permission> {
                override fun accept(permission: Permission) {
                    // Any playing audio is stopped before the recorder opens so playback and
                    // recording do not overlap.
                    if (mAudioPlayer.isPlaying()) {
                        mAudioPlayer.stop()
                    }
                    if (permission.granted) {
                        recorderFragmentDialog = RecorderFragmentDialog.show(
                            this@CorrectiveActivity.javaClass.name,
                            supportFragmentManager
                        )
                        recorderFragmentDialog?.setOnRecorderResultCallBack(this@CorrectiveActivity)
                    } else {
                        ToastUtils.showShort("未获得权限")
                    }
                }
            })
    }

    override fun showWorkDetail(workDetailBean: WorkDetailBean) {
        // Responses for an id other than the current one are ignored, so a late reply after the
        // teacher has switched work cannot overwrite the form.
        if (workDetailBean.id.toString() == curWorkId.value) {
            refreshUI(workDetailBean)
            mSkeleton?.hide()
            // The lock request follows only after the matching detail has been shown.
            mPresenter.requestLockWork(workDetailBean.id)
        }

    }

    /**
     * Fills the form from the detail through the data binding and configures which scoring
     * controls appear.
     */
    private fun refreshUI(workDetailBean: WorkDetailBean) {
        mBinding?.let {
            it.flFinish.visibility = View.VISIBLE
            GlideApp.with(this@CorrectiveActivity)
                .load(workDetailBean.student_avatar)
                .placeholder(R.drawable.login_default_avatar)
                .error(R.drawable.login_default_avatar)
                .centerCrop()
                .into(it.studentLogo)
            lesson_work_id.value = workDetailBean.lesson_work_id
            it.studentName.text = workDetailBean.student_name
            it.commitNum.text = workDetailBean.commit_num
            it.submitTime.text = "提交于 " + workDetailBean.submit_at
            it.studentWorkContent.visibility =
                if (workDetailBean.student_content.isEmpty()) View.GONE else View.VISIBLE
            it.studentWorkContent.text = workDetailBean.student_content
            // A missing can_edit is treated as 1, which keeps the reject switch visible.
            it.rejectGroup.visibility =
                if ((workDetailBean.can_edit ?: 1) == 1) View.VISIBLE else View.GONE
            //录音
            if (!workDetailBean.student_voice_url.isNullOrEmpty()) {
                it.studentAudioList.show()
                // Each student voice URL becomes a RecorderItem; the text after the last "#" is
                // parsed as an Int for the second argument, so "a#b#15" gives 15, and a URL
                // without "#" gives 0.
                val audioList = arrayListOf<RecorderItem>()
                workDetailBean.student_voice_url?.forEach { url ->
                    if (url.contains("#")) {
                        val array = url.split("#".toRegex()).toTypedArray()
                        audioList.add(RecorderItem(url, array[array.lastIndex].toInt()))
                    } else {
                        audioList.add(RecorderItem(url, 0))
                    }
                }
                mWorkAudioAdapter.submitList(audioList)
                mWorkAudioAdapter.notifyDataSetChanged()
            } else {
                it.studentAudioList.gone()
            }
            // 图片
            if (!workDetailBean.student_file_url.isNullOrEmpty()) {
                // Pictures go through mWorkPicList rather than the adapter directly, so the
                // observer and the isRevised checks see the same list.
                val picList: MutableList<WorkPicBean> = arrayListOf()
                workDetailBean.student_file_url!!.forEach { s ->
                    picList.add(WorkPicBean(s))
                }
                it.studentImageList.show()
                mWorkPicList.value = picList
            } else {
                it.studentImageList.gone()
            }
            // Score type 2 uses only the star rating, so it neither sets totalScore nor the score
            // hint.
            if (workDetailBean.score_type != 2) {
                totalScore = workDetailBean.task.total_score
                it.scoreEt.hint = "总分:${workDetailBean.task.total_score}"
            }
            // Type 2 shows only the rating, type 1 only the score, and any other value shows both.
            when (workDetailBean.score_type) {
                2 -> {
                    it.scoreLayout.gone()
                    it.ratingLayout.show()
                }
                1 -> {
                    it.scoreLayout.show()
                    it.ratingLayout.gone()
                }
                else -> {
                    it.scoreLayout.show()
                    it.ratingLayout.show()
                }
            }
            // Each work starts with the reject switch off; executePendingBindings applies the
            // bound values right away.
            it.isRejectSb.isChecked = false
            it.executePendingBindings()
        }
    }

    /**
     * The skeleton is built once over workRoot and reused on later loads; showWorkDetail hides it.
     */
    override fun showLoadingWork() {
        if (mSkeleton == null) {
            mSkeleton = Skeleton.bind(workRoot)
                .load(R.layout.skeleton_work_detail)
                .duration(1200)
                .shimmer(true)
                .color(R.color.default_shimmer_color)
                .angle(20)
                .show()
        } else {
            mSkeleton?.show()
        }
    }

    /**
     * After a successful submit, doodle pictures are deleted and a file scan runs before the share
     * choice or the move to the next work.
     */
    override fun submitSuccess() {
        deleteDoodlePic()
        scanFile(this)
        if (isShowShareDialog) {
            showHomeworkShareDialog(this, object : OnShareClickedListener {
                override fun onClicked(isSelect: Boolean) {
                    isShareClick = false
                    // A selected checkbox turns the share dialog off for the rest of this
                    // activity's life.
                    isShowShareDialog = !isSelect
                    nextWork()
                }
            }, object : OnShareClickedListener {
                override fun onClicked(isSelect: Boolean) {
                    isShareClick = true
                    isShowShareDialog = !isSelect
                    // Share data is requested for the work just submitted; its reply arrives in
                    // getShareInfoSuccess or getShareInfoFail, while nextWork runs straight away.
                    mPresenter.getShareSingleInfo(curWorkId.value.toString())
                    nextWork()
                }
            })
        } else {
            isShareClick = false
            nextWork()
        }
    }

    /**
     * Records a finished submission and decides between moving on and ending the session.
     */
    private fun nextWork() {
        mApprovedSize.value = (mApprovedSize.value ?: 0) + 1
        // Removing the id here is what makes goNext's indexOf return -1 and land on the first
        // remaining work.
        mWaitList.remove(curWorkId.value.toString())
        if (mWaitTitleList.isNotEmpty()) {
            // The shown title is removed from the title list; the try/catch keeps an exception
            // there from stopping the rest of this method.
            try {
                mWaitTitleList.remove(lessonTitle.text)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Posted after every successful submission, before checking whether the queue is empty.
        LiveEventBus.get(KEY_CORRECTIVE_FINISH_ONE).post(true)
        if (mWaitList.isEmpty()) {
            // After a share click the finish dialog is not shown now but once the share ends: on the
            // next onResume, or when the share dialog is closed or the share request fails.
            if (isShareClick) {
                isResumeShowFinishDialog = true
            } else {
                // Dismissing the finish dialog in any way posts FINISH_ALL and closes the
                // activity.
                correctFinishDialog.show()
                correctFinishDialog.setOnDismissListener {
                    LiveEventBus.get(KEY_CORRECTIVE_FINISH_ALL).post(true)
                    finish()
                }
            }
        } else {
            toast("批改完成", R.drawable.ic_toast_success)
            // Any pending switch is replaced by one 500 ms after the success toast.
            mHandel?.removeMessages(GO_NEXT)
            val message: Message = Message.obtain()
            message.what = GO_NEXT
            mHandel?.sendMessageDelayed(message, 500)
        }
    }

    /**
     * Coming back to the screen, for example after leaving it to share, shows a finish dialog that
     * was held back.
     */
    override fun onResume() {
        super.onResume()
        showWaitingFinishDialog()
    }

    /** Shows the finish dialog that a share click on the last work held back. */
    private fun showWaitingFinishDialog() {
        if (isResumeShowFinishDialog) {
            correctFinishDialog.show()
            correctFinishDialog.setOnDismissListener {
                LiveEventBus.get(KEY_CORRECTIVE_FINISH_ALL).post(true)
                finish()
            }
        }
    }

    /**
     * showLoadingDialog and showLoading both drive the same loadingDialog.
     */
    override fun showLoadingDialog(isShow: Boolean) {
        if (isShow) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    override fun submitFail(message: String) {
        toast(message)
    }

    /**
     * Shown by the presenter when a submit is missing required marking input.
     */
    override fun showNotEditAllInfoDialog() {
        showSingleInfoButton(this, "未完成所有批改内容", "我知道了")
    }

    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * The cancel listener gives a held-back finish dialog a path to appear even though the
     * activity never paused.
     */
    override fun getShareInfoSuccess(xShareBean: WxShareBean) {
        val shareDialog = ShareDialog(this)
        shareDialog.setShareData(xShareBean)
        // Closing the share dialog without sharing brings no onResume.
        shareDialog.setOnCancelListener { showWaitingFinishDialog() }
        shareDialog.show()
    }

    /**
     * A failed share request shows a held-back finish dialog at once.
     */
    override fun getShareInfoFail() = showWaitingFinishDialog()

    override fun showMessage(message: String) {
        toast(message)
    }

    /**
     * Appends a finished recording; the value is set again on the same list so the observer fires
     * and the adapter refreshes.
     */
    override fun recorderResult(recorderItem: RecorderItem) {
        val recorderList = recorderList.value
        if (recorderList.isNullOrEmpty()) {
            this.recorderList.value = mutableListOf(recorderItem)
        } else {
            this.recorderList.value = recorderList.also {
                it.add(recorderItem)
            }
        }
    }

    /**
     * First callback of a cache download; the holder shows its own progress state.
     */
    override fun startDownload(holder: RecorderViewHolder) {
        holder.startDownload()
    }

    /**
     * Playback is started from the UI thread whichever thread reports the finished download.
     */
    override fun onDownloadSucceed(holder: RecorderViewHolder, file: File) {
        runOnUiThread(object : Runnable {
            override fun run() {
                mAudioPlayer.trigger(holder, file.absolutePath)
            }
        })
    }

    /**
     * Download and playback errors only show a toast; the holder's state is left as is.
     */
    override fun onDownloadFailed(holder: RecorderViewHolder) {
        ToastUtils.showShort("下载失败")
    }

    override fun onPlayStart(holder: RecorderViewHolder) {
        holder.onPlayStart()
    }

    override fun onPlayStop(holder: RecorderViewHolder) {
        holder.onPlayStop()
    }

    override fun onPlayError(holder: RecorderViewHolder) {
        ToastUtils.showShort("播放失败")
    }

    /**
     * While the note being deleted is playing it is passed to trigger first, then it leaves the
     * list and its file at voice_url is deleted.
     */
    override fun onDeleteRecorderClick(holder: RecorderViewHolder, recorderItem: RecorderItem) {
        if (mAudioPlayer.isPlaying(recorderItem.voice_url)) {
            mAudioPlayer.trigger(holder, recorderItem.voice_url)
        }
        recorderList.value =  recorderList.value.also {
            it?.remove(recorderItem)
        }
        StreamUtil.delete(recorderItem.voice_url)
    }

    /**
     * Revised pictures open in preview, others in the editor; both receive a copy of the list and
     * the tapped position.
     */
    override fun onClickPic(
        workPic: WorkPicBean,
        holder: WorkPicAdapter.WorkPicViewHolder,
        position: Int
    ) {
        mWorkPicList.value?.let {
            if (it[position].isRevised) {
                PhotoPreviewActivity.start(this, it.toMutableList(), position)
            } else {
                PhotoEditActivity.start(this, it.toMutableList(), position)
            }
        }

    }

    /**
     * Playing goes through the file cache: the URL is downloaded (or found cached) and
     * onDownloadSucceed hands the file to the player; exceptions are only printed.
     */
    override fun onPlayClickListener(holder: RecorderViewHolder, recorderItem: RecorderItem) {
        try {
            mAudioFileCache.download(holder, recorderItem.voice_url)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The chosen template is appended to the existing comment instead of replacing it.
     */
    override fun onSelectedTemplate(content: String) {
        analysisContent.setText(analysisContent.text.toString() + content)
    }

    /**
     * Unsaved input triggers a confirmation dialog whose confirm button closes the screen; with
     * nothing entered it closes at once.
     */
    override fun onBackPressed() {
        if (haveValidCorrective()) {
            showTitleContentInfoTwoButton(
                this,
                title = "确认退出作业批改?",
                content = "此份作业未批改完，退出后批改内容会清空！",
                leftBtnText = "取消",
                rightBtnText = "确认",
                leftListener = object : OnBtnInSingleClickedListener {
                    override fun onClicked() {

                    }
                },
                rightListener = object : OnBtnInSingleClickedListener {
                    override fun onClicked() {
                        finish()
                    }
                }
            )
        } else {
            finish()
        }
    }

    /**
     * Playback stops whenever the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        mAudioPlayer.stop()
    }


    /**
     * A result with request code 1001 and RESULT_OK replaces the picture list with the "picList"
     * extra, which refreshes the grid and the isRevised flags.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001
            && resultCode == Activity.RESULT_OK
        ) {
            mWorkPicList.value = data?.getSerializableExtra("picList")
                    as List<WorkPicBean>
        }
    }

    /**
     * Releases the permission subscription and the player, and deletes the files at every current
     * picture's url before the base class tears down.
     */
    override fun onDestroy() {

        if (permissionDisposable != null) {
            if (!permissionDisposable!!.isDisposed) {
                permissionDisposable!!.dispose()
            }
        }
        mAudioPlayer.destroy()
        mWorkPicList.value?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach {
                    StreamUtil.delete(it.url)
                }
            }
        }
        super.onDestroy()
    }
}
