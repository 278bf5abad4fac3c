/*
 * Shows one submitted homework for a teacher to grade, then lets the teacher enter a score and
 * comments, record up to five audio notes, mark up the student's images, submit, and move on to
 * the next item. init wires the clicks, the lists and the audio player, then getData loads the
 * details from the repository and fills in the student's text, images, videos, audio and
 * documents. The grading state lives in the score and comments fields, the recorder adapter and
 * the image adapter. initSubmit clears that state before another id loads, and the back and next
 * actions ask for confirmation while any of it is filled. Submission goes through the presenter,
 * which calls back showLoading and submitSuccessful, while student audio is downloaded through the
 * file cache and played by playHelper once it arrives.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.correcting

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.google.gson.Gson
import com.kennyc.view.MultiStateView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.*
import com.eldetia.xtyd.databinding.ItemTeacherRecorderBinding
import com.eldetia.xtyd.databinding.LayoutDocumentBinding
import com.eldetia.xtyd.databinding.LayoutVideoFalseBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.ImageAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.RecorderAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.UploadBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog.EntryDialog
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.*
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.OnItemClickListener
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.mvp.CorrectingContract
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.mvp.CorrectingPresenter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.FilePreviewActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.VideoScreenActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.PhotoEditActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.PhotoPreviewActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.RecorderFragmentDialog
import com.eldetia.xtyd.widget.RecycleGridDivider
import com.eldetia.xtyd.widget.SpacesItemDecoration
import kotlinx.android.synthetic.main.activity_correcting_details.*
import java.io.File

class CorrectingDetailsActivity : BaseActivity(), CorrectingContract.View,
    FileCache.CacheListener<ItemTeacherRecorderBinding>,
    SoftKeyboardUtil.OnSoftKeyboardChangeListener {
    private val repository: UserRepository by lazy { UserRepository() }
    private val imageAdapter: ImageAdapter by lazy {
        ImageAdapter()
    }
    /**
     * Counts submissions accepted while this screen is open, and is added to the server's
     * remaining count to form the progress text; for example, 2 done with 3 left shows "已批改2/5".
     */
    private var correctingSuccessful = 0
    val mWorkAudioAdapter: RecorderAdapter by lazy {
        RecorderAdapter()
    }
    private lateinit var playHelper: AudioPlayHelper<ItemTeacherRecorderBinding>
    private val presenter: CorrectingPresenter by lazy { CorrectingPresenter(this) }
    /**
     * Downloads go under "audio/cache" with an mp3 extension and report back through this
     * activity's startDownload, onDownloadSucceed and onDownloadFailed.
     */
    private val mAudioFileCache: FileCache<ItemTeacherRecorderBinding> by lazy {
        FileCache("audio/cache", "mp3", this)
    }
    override fun getContentViewId(): Int = R.layout.activity_correcting_details
    /**
     * Replaced only after a load succeeds, so submitCorrect always targets the work currently on
     * screen.
     */
    private var workId: String = ""
    /**
     * Copied from the server's nextPage; an empty value or "0" means there is no further work to
     * grade.
     */
    var nextWorkId: String = ""
    /**
     * Built from infoName plus infoIphone on each load and passed to the video and file preview
     * screens.
     */
    private var mark = "";
    override fun init() {
        workId = intent.getStringExtra("id")
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        // Retrying from the error state reloads the same work id.
        statusView.setError { getData(workId) }
        viewPlaceholder.setVisibility(false)
        // Keyboard height and visibility changes come back through onSoftKeyBoardChange.
        SoftKeyboardUtil.observeSoftKeyboard(this, this)
        initClick()
        initRecycleView()
        // playHelper is lateinit, so this must run before anything that calls stop or trigger,
        // including initSubmit and onPause.
        initPlayHelper()
        getData(workId)
    }

    private fun initClick() {
        black.setOnClickListener {
            onBackPressed()
        }
        goCorrecting.setOnClickListener {
            PhotoEditActivity.start(
                this,
                imageAdapter.data,
                0
            )
        }
        recordText.setOnClickListener {
            // at most 5 recordings
            if (mWorkAudioAdapter.itemCount >= 5) {
                return@setOnClickListener
            }
            // Permission is requested on each tap and the recorder opens only if it is granted;
            // any playback is stopped first so it does not overlap the recording.
            RxPermissions(this).request(android.Manifest.permission.RECORD_AUDIO)
                .subscribe({
                    if (it) {
                        if (playHelper.isPlaying()) {
                            playHelper.stop()
                        }
                        showRecorderDialog()
                    }
                })
        }
        go_next.setOnClickListener {
            // Any typed score, teacher recording, comment or edited image counts as unsaved
            // grading that switching would discard.
            if (score.text.toString().length > 0 || mWorkAudioAdapter.data.size > 0 || comments.text.toString().length > 0 || isPhoto()
            ) {
                showDialog(
                    "确认切换作业批改?",
                    "此份作业未批改完，切换后批改的内容会清空！",
                    cancel = { it.dismiss() },
                    confirm = {
                        initSubmit()
                        getData(nextWorkId)
                    }
                )
            } else {
                // initSubmit must come before getData because the student layouts are appended to,
                // not replaced; without clearing, the old work's videos, audio and documents would
                // stay under the new ones.
                initSubmit()
                getData(nextWorkId)
            }
        }
        complete.setOnClickListener {
            submitCorrect()
        }
    }

    /**
     * Greys out the record button at five recordings, matching the cap checked in the click
     * handler; it is called after every add, delete and clear.
     */
    fun setRecordText() {
        if (mWorkAudioAdapter.itemCount >= 5) {
            recordText.setColor(R.color.color_EBEBEB)
            recordText.setImageLeft(R.drawable.ic_eb_recorder)
        } else {
            recordText.setColor(R.color.color_424855)
            recordText.setImageLeft(R.drawable.icon_recorder)
        }
    }

    private fun initRecycleView() {
        text.setImageRight(R.drawable.ic_14, 14)
        complete.visibility = View.GONE
        // The submit button shows only in the content state, so loading and error screens cannot
        // submit.
        statusView.setListener(object : MultiStateView.StateListener {
            override fun onStateChanged(viewState: MultiStateView.ViewState) {
                Log.e("VIEW状态监听", viewState.toString())
                complete.visibility =
                    if (viewState == MultiStateView.ViewState.CONTENT) View.VISIBLE else View.GONE
            }
        })
        comments.setTextChanger(textNum)
        // While a finger is down, the parent is told not to intercept, so the comments field can
        // scroll inside the page; the flag is released on ACTION_UP. Returning false lets the
        // field still handle the touch.
        comments.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            return@setOnTouchListener false
        }
        recycleView.layoutManager = GridLayoutManager(this, 3)
        recycleView.adapter = imageAdapter
        recycleView.addItemDecoration(SpacesItemDecoration(15, false))
        imageAdapter.setIsShow(false)
        imageAdapter.setIsShowDelete(false)
        // Images already marked isRevised open in PhotoPreviewActivity, others in
        // PhotoEditActivity at that position; edits come back through onActivityResult.
        imageAdapter.setOnItemClickListener { adapter, view, position ->
            Log.e("ddddddd", "" + position)
            if (imageAdapter.data[position].isRevised)
                PhotoPreviewActivity.start(this, imageAdapter.data, position, true, true)
            else
                PhotoEditActivity.start(
                    this,
                    imageAdapter.data,
                    position
                )

        }
        audioRecycleView.layoutManager = GridLayoutManager(this, 3)
        audioRecycleView.adapter = mWorkAudioAdapter
        mWorkAudioAdapter.isDelete = true
        audioRecycleView.addItemDecoration(
            RecycleGridDivider(
                ConvertUtils.dp2px(15F)
            )
        )
        // Teacher recordings play straight from voice_url, unlike student audio, which is fetched
        // through the file cache first.
        mWorkAudioAdapter.setClick(object : RecorderAdapter.OnItemClick {
            override fun onItemClick(holder: ItemTeacherRecorderBinding, position: Int) {
                Log.e("点击事件", "ddddddddd")
                playHelper.trigger(holder, mWorkAudioAdapter.data[position].voice_url)
            }
        })
        // A delete asks for confirmation, then removes the item by position and refreshes the
        // record button so recording becomes available again below five.
        mWorkAudioAdapter.itemClick = object : OnItemClickListener {
            override fun onClick(view: View, position: Int) {
                showDialog(
                    "确认删除这个附件吗？",
                    "",
                    false,
                    confirm = {
                        mWorkAudioAdapter.data.removeAt(position)
                        mWorkAudioAdapter.notifyDataSetChanged()
                        setRecordText()
                    }
                )
            }
        }
    }

    private fun initPlayHelper() {
        // Start and stop drive the frame animation on playImg; stop also rewinds to frame 0 so the
        // icon rests on its first frame.
        playHelper = AudioPlayHelper(object :
            AudioPlayHelper.RecordPlayListener<ItemTeacherRecorderBinding> {
            override fun onPlayStart(holder: ItemTeacherRecorderBinding) {
                holder.playImg.show()
                (holder.playImg.drawable as AnimationDrawable).start()
            }

            override fun onPlayStop(holder: ItemTeacherRecorderBinding) {
                holder.playImg.show()
                (holder.playImg.drawable as AnimationDrawable).stop()
                (holder.playImg.drawable as AnimationDrawable).selectDrawable(0)
            }

            override fun onPlayError(holder: ItemTeacherRecorderBinding) {
            }

        });

    }

    /**
     * Shows loading, fetches the details with the fixed second argument "2" bound to the
     * lifecycle, and fills the screen only when the response carries data; a failure installs a
     * retry for this same id.
     */
    fun getData(id: String) {
        statusView.showLoading()
        repository.getCorrectDetails(id, "2")
            .compose(bindToLifecycle()).subscribes(onSuccess = {
            statusView.showContent()
            it?.data?.let { data ->
                workId = id
                mark = data.infoName + data.infoIphone
                GlideApps.loadImage(picImage, data.employeeImage, 100)
                titleText.text = data.homeworkName
                name.text = data.employeeName
                smbitTime.text = "提交时间：" + data.createdAt
                anwser.text = data.studentContent
                // Each section is given whether its data is empty, the same flag setImageUi takes
                // as gone.
                anwser.setVisibility(TextUtils.isEmpty(data.studentContent))
                setImageUi(data.isRelImage.isNull())
                // This overrides the homeworkName set above, so the title ends up as
                // homework.name.
                titleText.text = data.homework.name
                imageAdapter.setNewData(setImageData(data.isRelImage))
                // The video section is built from studentVoiceUrl.
                setVideo(data.studentVoiceUrl)
                setStudentAudio(data.isRelAudio)
                documentLayout.setVisibility(data.studentFileUrl.isNull())
                data.studentFileUrl?.forEach {
                    addHttpDocumentLayout(it)
                }
                correcting_num.text = "已批改" + correctingSuccessful + "/" + (data.toboCorrectedCount.to0()
                    .toInt() + correctingSuccessful)
                // The next button is greyed and disabled when nextPage is empty or "0", the same
                // test submitSuccessful uses to decide between EntryDialog and loading the next
                // work.
                go_next.setColor(if (data.nextPage.isNullOrEmpty() || data.nextPage == "0") R.color.color_9399A4 else R.color.color_1A66FF)
                go_next.isEnabled = !(data.nextPage.isNullOrEmpty() || data.nextPage == "0")
                nextWorkId = data.nextPage
                // The score field is bound to the homework's full score, which also appears in the
                // hint.
                initEdit(data.homework.fullScore.to0().toInt())
                logE(data, "隐藏结果", "${voiceLayout.visibility},${videoLayout.visibility}，${documentLayout.visibility}")
            }
        }, onError = {
            statusView.setError { getData(id) }
            statusView.showError()
        })
    }

    private fun initEdit(num: Int) {
        score.hint = "总分：${num}分"
        score.addScore(num, this)
    }

    /**
     * Clears the teacher's input and the student layouts and stops playback; the image list is not
     * cleared here because getData replaces it with setNewData.
     */
    fun initSubmit() {
        playHelper.stop()
        score.setText("")
        mWorkAudioAdapter.data.clear()
        mWorkAudioAdapter.notifyDataSetChanged()
        setRecordText()
        comments.setText("")
        voiceLayout.removeAllViews()
        videoLayout.removeAllViews()
        documentLayout.removeAllViews()
    }

    private fun submitCorrect() {
        // Only the score is required; comments, recordings and marked images may be empty.
        if (TextUtils.isEmpty(score.text.toString())) {
            showDialog(
                "提交失败",
                "请填写得分",
                true,
                confirmText = "我知道了"
            )
            return;
        }
        presenter.submitCorrect(
            workId,
            comments.text.toString().trim(),
            score.text.toString().trim(),
            getMarkData(), mWorkAudioAdapter.data
        )
    }

    /**
     * Sends only images that were revised or carry an editUrl; for example, three images with one
     * edited give a list of one.
     */
    private fun getMarkData(): ArrayList<WorkPicBean> {
        var list = ArrayList<WorkPicBean>()

        imageAdapter.data.forEach {
            if (it.isRevised || !TextUtils.isEmpty(it.editUrl))
                list.add(it)
        }
        return list
    }

    /**
     * 显示录音对话框
     */
    fun showRecorderDialog() {
        val recorder =
            RecorderFragmentDialog.show(javaClass.name, supportFragmentManager)
        // The 600 000 ms set here is replaced by 60 000 ms in the delayed block, which runs after
        // 1000L / 60L, or 16 ms under integer division, together with the title, countdown and
        // teacher styling.
        recorder.setCountTime(1000 * 60 * 10)
        recorder.setOnRecorderResultCallBack(object : RecorderFragmentDialog.OnRecorderResultCallBack {
            override fun recorderResult(recorderItem: RecorderItem) {
                mWorkAudioAdapter.addData(recorderItem)
                setRecordText()
            }
        })
        Handler().postDelayed({
            recorder.setTitle(titles)
            recorder.setCountTime(1000 * 60)
            recorder.setIsShowCountdown(true)
            recorder.setTeacher(true, R.color.color_0F1B33)
        }, 1000L / 60L)
    }

    /**
     * Offsets 0 to 4 cover the four characters before the line break, which get 16sp bold text,
     * while the rest gets 12sp grey text.
     */
    private val titles: SpannableString
        get() {
            val title = "点击录音\n 音频格式为MP3，可上传5条，每条不得超过60s"
            val spannableString = SpannableString(title)
            spannableString.setSpan(
                AbsoluteSizeSpan(ScreenUtils.sp2px(16f)),
                0,
                4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                AbsoluteSizeSpan(ScreenUtils.sp2px(12f)),
                4,
                title.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#9399A4")), 4, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return spannableString
        }

    /**
     * A null list gives an empty list; each url becomes a WorkPicBean.
     */
    private fun setImageData(list: List<UploadBean>?): List<WorkPicBean> {
        var outList = ArrayList<WorkPicBean>()
        if (!list.isNull()) {
            list!!.forEach {
                outList.add(WorkPicBean(it.url))
            }
        }
        return outList
    }

    private fun setImageUi(gone: Boolean) {
        text.setVisibility(gone)
        view.setVisibility(gone)
        goCorrecting.setVisibility(gone)
        recycleView.setVisibility(gone)
    }

    private fun setVideo(list: List<UploadBean>?) {
        videoLayout.setVisibility(list.isNull())
        if (!list.isNull()) {
            list!!.forEach {
                addVideoLayout(it.url)
            }
        }

    }

    /**
     * Each video shows its cover loaded from the url, and a tap opens VideoScreenActivity with
     * that url and mark.
     */
    private fun addVideoLayout(url: String) {
        val binding: LayoutVideoFalseBinding = DataBindingUtil.inflate<LayoutVideoFalseBinding>(
            LayoutInflater.from(this),
            R.layout.layout_video_false, videoLayout, false
        )
        url.imageUrl(binding.coverImage)
        binding.delectVideo.setVisibility(true)
        binding.imagePay.setVisibility(false)
        binding.root.setOnClickListener {
            var bundle = Bundle()
            bundle.putString("videoUrl", url)
            bundle.putString("mark", mark)
            navigationActivity(this, VideoScreenActivity::class.java, bundle)
        }
        videoLayout.addView(binding.root)
    }

    /**
     * Student audio is shown as plain views in voiceLayout rather than through an adapter; its
     * delete button only removes the view from the screen.
     */
    private fun setStudentAudio(list: List<UploadBean>) {
        voiceLayout.setVisibility(list.isNull())
        if (!list.isNull()) {
            list!!.forEach {
                addCorrectAudioLayout(RecorderItem(it.url, it.time))
            }
        }
    }

    private fun addCorrectAudioLayout(recorderItem: RecorderItem) {
        val binding: ItemTeacherRecorderBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.item_teacher_recorder, voiceLayout, false
        )
        binding.deleteRecorder.setOnClickListener { voiceLayout.removeView(binding.root) }
        // A tap downloads through the file cache, and playback then starts in onDownloadSucceed.
        binding.root.setOnClickListener {
            mAudioFileCache.download(binding, recorderItem.voice_url)
        }
        binding.recorderTimeTv.text = secToTime(recorderItem.voice_time)
        binding.root.setRecorderWith(voiceLayout, recorderItem.voice_time)
        voiceLayout.addView(binding.root)
    }

    private fun addHttpDocumentLayout(bean: UploadBean) {
        val binding: LayoutDocumentBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.layout_document, documentLayout, false
        )
        binding.fileName.text = bean.name
        // The root view carries the file url as its tag, and a tap opens FilePreviewActivity with
        // the url, mark, name and the suffix derived from the name.
        binding.root.tag = bean.url
        binding.root.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    FilePreviewActivity::class.java
                ).putExtra("filePath", bean.url)
                    .putExtra("mark", mark)
                    .putExtra("suffix", bean.name.toFile())
                    .putExtra("name", bean.name)
            )
        }
        binding.progressBar.setVisibility(true)
        documentLayout.addView(binding.root)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The edited list replaces the adapter data, so isPhoto, getMarkData and the click routing
        // all see the results of the editing.
        if (requestCode == PhotoEditActivity.REQUEST_CODE_PHOTO_EDIT && resultCode == Activity.RESULT_OK) {
            val list: ArrayList<WorkPicBean> =
                data?.getSerializableExtra("picList") as ArrayList<WorkPicBean>
            Log.e("批改后的图片", Gson().toJson(list))
            imageAdapter.setNewData(list)
        }
    }

    override fun onBackPressed() {
        if (score.text.toString().length > 0 || mWorkAudioAdapter.data.size > 0 || comments.text.toString().length > 0 || isPhoto()
        ) {
            showDialog(
                "确认退出作业批改?",
                "此份作业未批改完，退出后批改的内容会清空！",
                cancel = { it.dismiss() },
                confirm = {
                    finish()
                }
            )
        } else {
            super.onBackPressed()
        }

    }

    /**
     * Only a non-empty editUrl counts here; an image that is only marked isRevised does not
     * trigger the unsaved-changes prompt, although getMarkData still sends it.
     */
    fun isPhoto(): Boolean {
        return imageAdapter.data.any { it.editUrl.length > 0 }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the screen leaves the foreground; onDestroy then releases the
        // player.
        playHelper.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        playHelper.destroy()
    }

    override fun showLoading(isLoading: Boolean) {
        loadingDialog.setLoadingText("上传中")
        if (isLoading)
            loadingDialog.show()
        else
            loadingDialog.dismiss()
    }

    override fun submitSuccessful() {
        // The count is raised before choosing the next step, so the progress text for the next
        // work already includes this submission.
        correctingSuccessful++
        if (nextWorkId.isNullOrEmpty() || nextWorkId == "0") {
            EntryDialog(this).show()
        } else {
            toast("批改完成", R.drawable.ic_c_hook)
            initSubmit()
            getData(nextWorkId)
        }
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    override fun startDownload(holder: ItemTeacherRecorderBinding) {
        holder.progressBar.show()
        holder.progressBar.startAnimation()
        holder.recorderTimeTv.gone()
    }

    override fun onDownloadSucceed(holder: ItemTeacherRecorderBinding, file: File) {
        // The work is posted to the UI thread because both the views and the playback start are
        // touched here.
        runOnUiThread {
            playHelper.trigger(holder, file.absolutePath)
            holder.progressBar.gone()
            holder.progressBar.stopAnimation()
            holder.recorderTimeTv.show()
        }
    }

    override fun onDownloadFailed(holder: ItemTeacherRecorderBinding) {

    }

    override fun onSoftKeyBoardChange(softKeybardHeight: Int, visible: Boolean) {
        // The keyboard toggles the submit button only in the content state; in other states the
        // state listener keeps it hidden.
        if (statusView.viewState == MultiStateView.ViewState.CONTENT)
            complete.setVisibility(visible)
    }
}
