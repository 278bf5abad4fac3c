/*
 * Grades one student's homework submission. The screen is opened through start(), which packs the
 * picture list, the feedback bean, an edit flag and the commit count into the intent; init and
 * initView read them back and show the pictures plus a score field, a rating or both, depending on
 * the score type. The teacher's voice notes live in recorderList, which feeds the recorder
 * adapter. Playback runs from the download in mAudioFileCache, through onDownloadSucceed, to
 * mAudioPlayer.trigger. The finish button validates the fields per score type and hands them to
 * the presenter, which reports back through showLoading, checkSuccess, statusChange,
 * scoreTypeChange and submitSuccess.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.entity.LocalMedia
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.AudioPlayHelper
import com.eldetia.xtyd.common.FileCache
import com.eldetia.xtyd.common.StreamUtil
import com.eldetia.xtyd.common.deleteDoodlePic
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.scanFile
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FeedBackBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.CorrectiveActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.PhotoEditActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.PhotoPreviewActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.RecorderViewHolder
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.TeacherRecorderAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.WorkRecorderAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.CommentTemplateDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.RecorderFragmentDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.CorrectiveSingleContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.CorrectiveSinglePresenter
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter.WorkPicSingleAdapter
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.RecycleGridDivider
import com.eldetia.xtyd.widget.SpacesItemDecoration
import com.eldetia.xtyd.widget.popup.CorrectSingleHintPop
import com.eldetia.xtyd.widget.popup.CorrectSingleHintStep2Pop
import com.eldetia.xtyd.widget.showSingleInfoButton
import com.eldetia.xtyd.widget.showSingleInfoTwoButton
import com.eldetia.xtyd.widget.showTitleContentOneButton
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_corrective_single.*
import java.io.File

class CorrectiveSingleActivity
    : BaseActivity(), CorrectiveSingleContract.View,
    FileCache.CacheListener<RecorderViewHolder>,
    AudioPlayHelper.RecordPlayListener<RecorderViewHolder>,
    RecorderFragmentDialog.OnRecorderResultCallBack,
    TeacherRecorderAdapter.OnRecorderItemClickListener,
    WorkRecorderAdapter.OnRecorderItemClickListener, CommentTemplateDialog.OnSelectedTemplateListener {

    companion object {
        /**
         * Builds the intent that initView reads. The keys used here must match the ones read there
         * ("picLists", "feedback", "can_edit", "commitNum").
         */
        fun start(
            context: Context?,
            picLists: ArrayList<LocalMedia>,
            feed_back: FeedBackBean,
            canEdit: Int,
            commitNum: Int
        ) {
            val intent = Intent(context, CorrectiveSingleActivity::class.java)
            intent.putParcelableArrayListExtra("picLists", picLists)
            intent.putExtra("feedback", feed_back)
            intent.putExtra("can_edit", canEdit)
            intent.putExtra("commitNum", commitNum)
            context?.startActivity(intent)
        }
    }

    override fun getContentViewId() = R.layout.activity_corrective_single

    // Assigned at the start of initView. Any use before init runs throws an
    // UninitializedPropertyAccessException.
    lateinit var feedbackBean: FeedBackBean
    private val mPresenter: CorrectiveSinglePresenter by lazy { CorrectiveSinglePresenter(this) }
    // The list of pictures that is shown, checked and submitted. onActivityResult replaces it
    // wholesale when edited pictures come back.
    private var workPicLists = arrayListOf<WorkPicBean>()

    private val mWorkPicAdapter: WorkPicSingleAdapter by lazy { WorkPicSingleAdapter() }

    //录音
    private val mAudioFileCache: FileCache<RecorderViewHolder> by lazy {
        // Holds downloaded audio under "audio/cache" with the "mp3" extension. It reports back
        // through this activity's CacheListener methods (startDownload, onDownloadSucceed,
        // onDownloadFailed).
        FileCache("audio/cache", "mp3", this)
    }
    private val mAudioPlayer: AudioPlayHelper<RecorderViewHolder> by lazy {
        AudioPlayHelper(this)
    }
    // The single holder of the teacher's recordings. recorderResult and onDeleteRecorderClick
    // modify it, and the observer in initView pushes every change to the adapter.
    private val recorderList by lazy { MutableLiveData<List<RecorderItem>>() }
    private val mTeacherRecorderAdapter by lazy { TeacherRecorderAdapter() }
    private var recorderFragmentDialog: RecorderFragmentDialog? = null
    private var permissionDisposable: Disposable? = null

    // Upper bound for the typed score. It stays 0.0 when the score type is 2, but in that case the
    // score field is hidden.
    private var totalScore: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun init() {
        initView()
        initListener()
        // The two-step hint is shown only on the first visit. The flag is written right after the
        // first popup opens, so the hint is not repeated even if the user never taps through to
        // step 2.
        if (SPStaticUtils.getBoolean("correct_single_hint_first", true)) {
            CorrectSingleHintPop(this).also {
                it.setOnKnowClickListener {
                    it.dismiss()
                    CorrectSingleHintStep2Pop(this).showPopupWindow()
                }
            }.showPopupWindow()
            SPStaticUtils.put("correct_single_hint_first", false)
        }
    }

    private fun initView() {
        // The feedback extra is read back as a Serializable, so the cast relies on FeedBackBean
        // having been stored that way by start().
        feedbackBean = intent.getSerializableExtra("feedback") as FeedBackBean
        val commitCount = intent.getIntExtra("commitNum", 1)
        // A count of 0 shows the "first" label. Any other count N shows N+1; for example,
        // commitNum 2 is shown as "第3次". The default is 1 when the extra is absent.
        commitNum.text = if (commitCount == 0) "首次" else "第${commitCount + 1}次"
        // Publishes the lesson work id into a static LiveData owned by CorrectiveActivity, which
        // is state shared across screens.
        CorrectiveActivity.lesson_work_id.value = feedbackBean.lesson_work_id.toString()
        intent.getParcelableArrayListExtra<LocalMedia>("picLists").forEach {
            // On Android Q and later the path comes from androidQToPath instead of path. The same
            // path is used for both fields of each WorkPicBean.
            val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.androidQToPath
            } else {
                it.path
            }
            workPicLists.add(WorkPicBean(path, path))
        }
        studentImageList.adapter = mWorkPicAdapter
        studentImageList.addItemDecoration(SpacesItemDecoration(15, true))
        mWorkPicAdapter.setNewData(workPicLists)

        analysisRecorder.adapter = mTeacherRecorderAdapter
        val gridSpacing = ConvertUtils.dp2px(12f).toFloat()
        analysisRecorder.addItemDecoration(RecycleGridDivider(gridSpacing))
        mTeacherRecorderAdapter.setOnRecorderItemClickListener(this)
        // recorderResult and onDeleteRecorderClick set the same list object back after changing
        // it. notifyDataSetChanged therefore forces a full redraw, whatever submitList does with a
        // reused list.
        recorderList.observe(this, Observer {
            mTeacherRecorderAdapter.submitList(it)
            mTeacherRecorderAdapter.notifyDataSetChanged()
        })

        //作业信息
        lessonTitle.text = feedbackBean.title
        Glide.with(this)
            .load(feedbackBean.headUrl)
            .into(studentLogo)
        studentName.text = feedbackBean.name

        //1分数，2评分，3两个
        if (feedbackBean.lessonWorkScoreType != 2) {
            totalScore = feedbackBean.score.toDouble()
            scoreEt.hint = "总分:${feedbackBean.score}"
        }
        when (feedbackBean.lessonWorkScoreType) {
            1 -> {
                scoreLayout.show()
                ratingLayout.gone()
            }
            2 -> {
                scoreLayout.gone()
                ratingLayout.show()
            }
            else -> {
                scoreLayout.show()
                ratingLayout.show()
            }
        }
    }

    private fun initListener() {
        recorderLayout.setOnClickListener {
            // Recordings are capped at 5. The adapter's item count mirrors recorderList through
            // the observer.
            if (mTeacherRecorderAdapter.itemCount >= 5) {
                toast("录音数已达上限")
            } else {
                callRecorderDialog()
            }
        }
        contentTemplateLayout.setOnClickListener {
            CommentTemplateDialog.show(
                this::class.java.name,
                supportFragmentManager,
                this
            )
        }
        mWorkPicAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data as MutableList<WorkPicBean>
            // Pictures that are already revised open in the previewer; the rest open in the
            // editor. Edited pictures that come back with request code 1001 are handled in
            // onActivityResult.
            if (data[position].isRevised) {
                PhotoPreviewActivity.start(this, data, position, false)
            } else {
                PhotoEditActivity.start(this, data, position, false, false, false)
            }
        }
        backIv.setOnClickListener { onBackPressed() }
        // The reject control is visible only when can_edit is 1, which is the default when the
        // extra is missing.
        rejectGroup.visibility = if (intent.getIntExtra("can_edit", 1) == 1) View.VISIBLE else View.GONE
        tvCancel.setOnClickListener {
            showSingleInfoTwoButton(this, "是否放弃本次反馈", "取消", "确认", object : OnBtnInSingleClickedListener {
                override fun onClicked() {
                    // Posts cancel_event before finishing, so that listeners elsewhere learn that
                    // the feedback was abandoned.
                    LiveEventBus.get("cancel_event").post(true)
                    finish()
                }
            })
        }

        //失去焦点
        scoreEt.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // When focus leaves the field, a value with a trailing dot such as "8." is
                // rejected and cleared once the dialog is confirmed.
                if (scoreEt.text.toString().endsWith(".")) {
                    showSingleInfoButton(this, "得分格式有误", "我知道了", object : OnBtnInSingleClickedListener {
                        override fun onClicked() {
                            scoreEt.setText("")
                        }
                    })
                }
            }
        }
        //得分
        scoreEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //点后面两位
                if (s.toString().contains(".")) {
                    // Keeps at most two decimals. For "12.345", the dot sits at index 2 and
                    // 6-1-2=3 is greater than 2, so the text becomes "12.34" and the cursor moves
                    // to the end. Each setText runs this watcher again on the new text.
                    if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                        val subSequence = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                        scoreEt.setText(subSequence)
                        scoreEt.setSelection(subSequence.length)
                    }
                }
                val trimmedText = s.toString().trim().substring(0)
                // A lone "." becomes "0.", with the cursor placed after the dot.
                if (trimmedText == ".") {
                    scoreEt.setText("0$s")
                    scoreEt.setSelection(2)
                }
                // A leading zero may only be followed by a dot. For example, "05" is cut back to
                // "0" and the method returns early, while "0.5" is kept.
                if (s.toString().startsWith("0")
                    && s.toString().trim().length > 1
                ) {
                    val secondChar = s.toString().substring(1, 2)
                    if (secondChar != ".") {
                        scoreEt.setText(s!!.subSequence(0, 1))
                        scoreEt.setSelection(1)
                        return
                    }
                }
                //得分超过总分
                if ((scoreEt.text?.toString()?.toDoubleOrNull() ?: 0.0) > totalScore) {
                    showTitleContentOneButton(
                        this@CorrectiveSingleActivity,
                        "得分超过总分",
                        "总分为${feedbackBean.score}", "我知道了", object : OnBtnInSingleClickedListener {
                            override fun onClicked() {
                                scoreEt.setText("")
                            }
                        }
                    )
                }


            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        //完成
        btCorrectFinish.setOnClickListener {
            checkContent()
        }
    }

    /**
     * 是否存在有效的批改
     */
    private fun haveValidCorrective(): Boolean {
        // Returns true as soon as any change exists: a revised picture, a score or rating in a
        // visible section, analysis text, or at least one recording. onBackPressed uses it to
        // decide whether to ask before discarding.
        if (workPicLists.isNotEmpty()) {
            workPicLists.forEach {
                if (it.isRevised) {
                    return true
                }
            }
        }
        if (scoreLayout?.isVisible == true && scoreEt.text.toString().isNotEmpty()) {
            return true
        }
        if (ratingLayout?.isVisible == true && teacherRating.rating!!.isNotEmpty()) {
            return true
        }
        if (analysisContent?.text.toString().isNotEmpty()) {
            return true
        }
        if (recorderList.value?.isNotEmpty() == true) {
            return true
        }
        return false
    }

    /**
     * 检查批改项
     */
    private fun checkContent() {
        // Only the fields required by the score type are checked. Analysis text, recordings and
        // picture edits are optional for submitting.
        when (feedbackBean.lessonWorkScoreType) {
            1 -> {
                if (scoreEt.text.toString().isEmpty()) {
                    showContentNotAll()
                    return
                }
            }
            2 -> {
                if (teacherRating.rating?.isEmpty()!!) {
                    showContentNotAll()
                    return
                }
            }
            else -> {
                if (scoreEt.text.toString().isEmpty()) {
                    showContentNotAll()
                    return
                }
                if (teacherRating.rating?.isEmpty()!!) {
                    showContentNotAll()
                    return
                }
            }
        }
        // Sends the current field values. An empty recording list is sent when none exist.
        mPresenter.submit(
            feedbackBean, isRejectSb.isChecked, scoreEt.text.toString(),
            teacherRating.rating ?: "", analysisContent.text.toString(),
            workPicLists, recorderList.value ?: arrayListOf()
        )
    }

    private fun showContentNotAll() {
        showTitleContentOneButton(this, "提交失败", "未完成所有批改内容", "我知道了")
    }

    /**
     * 点击录音按钮
     */
    private fun callRecorderDialog() {
        // requestEachCombined emits one combined result, which is granted only if both permissions
        // are granted. Any playing audio is stopped before the result is acted on. Each click
        // replaces the stored disposable, and onDestroy disposes it.
        permissionDisposable = RxPermissions(this)
            .requestEachCombined(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                if (mAudioPlayer.isPlaying())
                    mAudioPlayer.stop()
                if (it.granted) {
                    recorderFragmentDialog =
                        RecorderFragmentDialog.show(this::class.java.name, supportFragmentManager)
                    recorderFragmentDialog?.setOnRecorderResultCallBack(this)
                } else {
                    ToastUtils.showShort("未获得权限")
                }
            }
    }

    override fun recorderResult(recorderItem: RecorderItem) {
        // When there are no recordings yet, a new list is created. Otherwise the item is appended
        // to the existing mutable list, which is then set again so that observers fire.
        val list = recorderList.value as MutableList<RecorderItem>?
        if (list.isNullOrEmpty()) {
            recorderList.value = mutableListOf(recorderItem)
        } else {
            recorderList.value = list.apply { add(recorderItem) }
        }
    }

    override fun startDownload(holder: RecorderViewHolder) {
        holder.startDownload()
    }

    override fun onDownloadSucceed(holder: RecorderViewHolder, file: File) {
        // Playback is started on the UI thread, because the cache callback is not assumed to
        // arrive there.
        runOnUiThread {
            mAudioPlayer.trigger(holder, file.absolutePath)
        }
    }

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

    override fun onDeleteRecorderClick(
        holder: RecorderViewHolder,
        recorderItem: RecorderItem
    ) {
        // If this item is the one playing, trigger is called on it first, which is how playback is
        // stopped here. The item is then dropped from the list and its voice_url is passed to
        // StreamUtil.delete.
        if (mAudioPlayer.isPlaying(recorderItem.voice_url))
            mAudioPlayer.trigger(holder, recorderItem.voice_url)
        val list = recorderList.value as MutableList<RecorderItem>?
        recorderList.value = list?.apply { remove(recorderItem) }
        StreamUtil.delete(recorderItem.voice_url)
    }

    override fun onPlayClickListener(
        holder: RecorderViewHolder,
        recorderItem: RecorderItem
    ) {
        // Playback starts with a download through the file cache. The cache then calls
        // startDownload and onDownloadSucceed, and the latter plays the file.
        mAudioFileCache.download(holder, recorderItem.voice_url)
    }

    override fun onSelectedTemplate(content: String) {
        // The chosen template is appended to the existing analysis text; it does not replace it.
        analysisContent.setText(analysisContent.text.toString() + content)
    }

    /**
     * 显示加载框
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) loadingDialog.show() else loadingDialog.dismiss()
    }

    /**
     * 检查成功
     */
    override fun checkSuccess() {
        // Repeats the same submit call as checkContent, using whatever the fields hold when the
        // presenter calls back.
        mPresenter.submit(
            feedbackBean, isRejectSb.isChecked, scoreEt.text.toString(),
            teacherRating.rating ?: "", analysisContent.text.toString(),
            workPicLists, recorderList.value ?: arrayListOf()
        )
    }

    override fun statusChange() {
        showSingleInfoButton(
            this,
            "该学生作业状态已发生变化，请返回作业详情刷新列表",
            "我知道了",
            object : OnBtnInSingleClickedListener {
                override fun onClicked() {
                    // Tells other screens to refresh and to drop the cancelled feedback before
                    // this screen closes.
                    LiveEventBus.get("homework_status_change").post(true)
                    LiveEventBus.get("cancel_event").post(true)
                    finish()
                }
            })
    }

    override fun scoreTypeChange() {
        showSingleInfoButton(
            this,
            "评分配置发生变化，请重新进入批改",
            "我知道了",
            object : OnBtnInSingleClickedListener {
                override fun onClicked() {
                    LiveEventBus.get("homework_score_change").post(true)
                    LiveEventBus.get("cancel_event").post(true)
                    finish()
                }
            })
    }

    /**
     * 提交批改成功
     */
    override fun submitSuccess() {
        // Clears the doodle pictures and runs scanFile, then broadcasts cancel, finish and
        // status-change events so that other screens update.
        deleteDoodlePic()
        scanFile(this)
        toast("批改完成", R.drawable.ic_toast_success)
        LiveEventBus.get("cancel_event").post(true)
        LiveEventBus.get("key_corrective_finish").post(true)
        LiveEventBus.get("homework_status_change").post(true)
        finish()
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    override fun onBackPressed() {
        // Asks for confirmation only when haveValidCorrective finds unsaved work. Otherwise the
        // screen closes at once.
        if (haveValidCorrective()) {
            showSingleInfoTwoButton(
                this,
                "返回后不会保存当前批改，是否确认继续？",
                "取消", "确认",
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

    override fun onPause() {
        super.onPause()
        // Stops any playing recording when the screen leaves the foreground.
        mAudioPlayer.stop()
    }

    override fun onDestroy() {
        // Cancels a pending permission request, so that its callback cannot open the dialog after
        // destruction. The player is released before super.onDestroy.
        if (permissionDisposable != null) {
            if (permissionDisposable?.isDisposed == false) {
                permissionDisposable?.dispose()
            }
        }
        mAudioPlayer.destroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // Replaces the picture list with the edited list returned under "picList".
            // haveValidCorrective and submit then see the revised pictures.
            workPicLists = data?.getSerializableExtra("picList") as ArrayList<WorkPicBean>
            mWorkPicAdapter.setNewData(workPicLists)
        }
    }


}
