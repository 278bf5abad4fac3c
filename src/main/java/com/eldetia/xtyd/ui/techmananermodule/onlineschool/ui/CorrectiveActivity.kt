/*
 * Runs a teacher's review of student homework submissions, one at a time, through a list of
 * submission ids. The presenter calls back in a fixed order: getCorrectiveIds leads to
 * getIdsSuccess, which requests the first detail, and getDetailSuccess then fills the screen. The
 * teacher marks pictures, enters a score and remark, records up to five voice clips and commits
 * through checkContent. commitSuccess removes the graded id and calls toNext, or ends the screen
 * when none remain. ids, currentIndex, currentId, workPicLists and studentHomeWorkBean are shared
 * by all of these steps and must stay consistent with each other.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.AudioPlayHelper
import com.eldetia.xtyd.common.FileCache
import com.eldetia.xtyd.common.deleteDoodlePic
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.scanFile
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.databinding.ItemAudioBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.OnItemClickListener
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.logE
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showDialog
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.to0
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.PhotoEditActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.PhotoPreviewActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.CorrectFinishDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.RecorderFragmentDialog
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter.AudioAdapter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter.TeacherAudioAdapter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter.WorkPicAdapter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentHomeWorkBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.dialog.OnlineCommentTemplateDialog
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.CorrectiveActivityContract
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.CorrectiveActivityPresenter
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.RecycleGridDivider
import com.eldetia.xtyd.widget.showSingleInfoButton
import com.eldetia.xtyd.widget.showSingleInfoTwoButton
import com.eldetia.xtyd.widget.showTitleContentInfoTwoButton
import com.eldetia.xtyd.widget.showTitleContentOneButton
import kotlinx.android.synthetic.main.activity_online_corrective.*
import java.io.File

class CorrectiveActivity : BaseActivity(), CorrectiveActivityContract.View, FileCache.CacheListener<ItemAudioBinding> {
    /**
     * Created on first use with this activity as its view, so its results arrive through the
     * overridden callbacks below, such as getIdsSuccess, getDetailSuccess and commitSuccess.
     */
    private val mPresenter by lazy { CorrectiveActivityPresenter(this) }
    /**
     * When non-empty, getIdsSuccess moves this submission to the front of the id list so it opens
     * first.
     */
    private var studentHomeworkId  = ""
    private var lessonId           = ""
    private var courseClassId      = ""
    private var courseLiveId      = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this) // 透明状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this) // 状态栏字体设置为深色
    }
    companion object {
        /**
         * Event-bus key that receives true after each successful commit.
         */
        const val KEY_CORRECTIVE_FINISH_ONE = "key_corrective_finish_one"
        private const val STUDENT_HOMEWORK_ID = "student_homework_id"
        private const val LESSON_ID = "lesson_id"
        private const val COURSE_CLASS_ID = "course_class_id"
        private const val COURSE_LIVE_ID = "course_live_id"
        /**
         * Launches for result with request code 1000; an empty student_homework_id leaves the
         * presenter's id order unchanged.
         */
        fun start(context: Activity?, lesson_id:String, course_class_id:String, course_live_id:String,
                  student_homework_id:String = "") {
            val intent = Intent(context, CorrectiveActivity::class.java).apply {
                putExtra(LESSON_ID, lesson_id) //课次id
                putExtra(COURSE_CLASS_ID, course_class_id) //班级ID
                putExtra(COURSE_LIVE_ID, course_live_id)//课表id
                putExtra(STUDENT_HOMEWORK_ID, student_homework_id)
            }
            context?.startActivityForResult(intent,1000)
        }
    }

    /**
     * Intent data must be read before initData sends the ids. initVideoAndAudio assigns
     * playHelper, which the listeners set in initView use only when tapped.
     */
    override fun init() {
        getIntentData()
        initView()
        initClickListener()
        initData()
        initVideoAndAudio()
    }
    private fun getIntentData(){
        studentHomeworkId= intent.getStringExtra(STUDENT_HOMEWORK_ID)
        lessonId= intent.getStringExtra(LESSON_ID)
        courseClassId= intent.getStringExtra(COURSE_CLASS_ID)
        courseLiveId= intent.getStringExtra(COURSE_LIVE_ID)
    }
    private val mWorkPicAdapter by lazy { WorkPicAdapter() }
    private val audioAdapter by lazy { AudioAdapter() }
    private val teacherAudioAdapter by lazy { TeacherAudioAdapter() }
    private fun initView() {
        stateView.inflateStateView()
        recycleViewPic.adapter = mWorkPicAdapter
        recycleViewPic.addItemDecoration(RecycleGridDivider(ConvertUtils.dp2px(12f)))
        recycleViewAudio.adapter = audioAdapter
        recycleViewAudio.addItemDecoration(RecycleGridDivider(ConvertUtils.dp2px(15f)))
        // Student clips are downloaded through mAudioFileCache first; startDownload and
        // onDownloadSucceed below handle the spinner and then playback.
        audioAdapter.click = object :AudioAdapter.OnItemClick{
            override fun onItemClick(bing: ItemAudioBinding, position: Int) {
                mAudioFileCache.download(bing,audioAdapter.data[position])
            }
        }
        teacherRecycle.adapter = teacherAudioAdapter
        teacherAudioAdapter.isDelete = true
        teacherRecycle.addItemDecoration(RecycleGridDivider(ConvertUtils.dp2px(15f)))
        // Teacher clips are played straight from voice_url, without the file cache.
        teacherAudioAdapter.click = object :AudioAdapter.OnItemClick{
            override fun onItemClick(bing: ItemAudioBinding, position: Int) {
                Log.e("点击事件","ddddddddd")
                playHelper.trigger(bing,teacherAudioAdapter.data[position].voice_url)
            }
        }
        // After a confirmed delete the whole list is refreshed because later positions shift, and
        // playback stops in case the removed clip was the one playing.
        teacherAudioAdapter.itemClick = object :OnItemClickListener{
            override fun onClick(view: View, position: Int,) {
                this@CorrectiveActivity.showDialog("确认删除这个附件吗？", "", false, confirm = {
                    teacherAudioAdapter.data.removeAt(position)
                    teacherAudioAdapter.notifyDataSetChanged()
                    playHelper.stop()
                })
            }

        }
    }
    private fun initData() {
        // First step of the load chain; the reply arrives in getIdsSuccess.
        mPresenter.getCorrectiveIds(lessonId, courseClassId, courseLiveId)
    }

    private fun initVideoAndAudio(){
        videoPlay.setHideBlack()
        videoPlay.setFullscreen(this)
        lifecycle.addObserver(videoPlay)
        // Audio is stopped when the video is prepared and on every progress tick, so a voice clip
        // and the video never play together.
        videoPlay.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPrepared(url: String?, vararg objects: Any) {
                super.onPrepared(url, *objects)
                logE(this,"initVideoAndAudio","onPrepared")
                playHelper.stop()
            }
            override fun onAutoComplete(url: String?, vararg objects: Any) {
                super.onAutoComplete(url, *objects)
                logE(this,"initVideoAndAudio","onAutoComplete")
            }
        })
        videoPlay.setGSYVideoProgressListener { _, _, _, _ ->
            playHelper.stop()
        }
        // playHelper is lateinit and is assigned only here; onPause, onDestroy and audio taps all
        // depend on this having run. Start hides the spinner and starts the play animation; stop
        // also resets the animation to its first frame.
        playHelper = AudioPlayHelper(object : AudioPlayHelper.RecordPlayListener<ItemAudioBinding> {
            override fun onPlayStart(holder: ItemAudioBinding) {
                holder.progressBar.stopAnimation()
                holder.progressBar.gone()
                holder.recorderTimeTv.show()
                (holder.playImg.drawable as AnimationDrawable).start()
            }

            override fun onPlayStop(holder: ItemAudioBinding) {
                holder.progressBar.stopAnimation()
                holder.progressBar.gone()
                holder.recorderTimeTv.show()
                (holder.playImg.drawable as AnimationDrawable).stop()
                (holder.playImg.drawable as AnimationDrawable).selectDrawable(0)
            }

            override fun onPlayError(holder: ItemAudioBinding) {

            }


        })
    }
    private fun initClickListener() {
        ivBack.setOnClickListener { onBackPressed() }
        // Revised pictures open in preview and the rest open in the editor, which returns the
        // updated list through onActivityResult.
        mWorkPicAdapter.setOnItemClickListener { adapter, _, i ->
            val list: MutableList<WorkPicBean> = adapter.data as MutableList<WorkPicBean>
            if(list[i].isRevised){
                PhotoPreviewActivity.start(this@CorrectiveActivity,list, i, true)
            }else {
                PhotoEditActivity.start(this@CorrectiveActivity, list, i)
            }
        }
        // When focus leaves a score ending in ".", a dialog clears the field on confirmation;
        // checkContent relies on this and quietly refuses such a score.
        etScore.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (etScore.text.toString().endsWith(".")) {
                    showSingleInfoButton(this@CorrectiveActivity,
                        "得分格式有误","我知道了",object :OnBtnInSingleClickedListener{
                        override fun onClicked() {
                            etScore.setText("")
                        }
                    })
                }
            }
        }
        // Each setText below runs this listener again on the shortened text. As a result, the
        // score keeps at most two decimals, gets a leading zero before a lone dot, and is checked
        // against the total.
        etScore.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s.toString().contains(".")){
                    // Digits after the dot, e.g. "12.345" gives 6-1-2=3, which is over 2, so the
                    // text is cut to index 2+3=5, leaving "12.34".
                    val length = s!!.length - 1 - s.toString().indexOf(".")
                    if (length > 2) {
                        val b = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                        etScore.setText(b)
                        etScore.setSelection(b.length)
                    }
                }
                // A text of just "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0) == ".") {
                    etScore.setText("0$s")
                    etScore.setSelection(2)
                }
                // A leading zero not followed by a dot, as in "012", collapses to "0".
                if (s.toString().startsWith("0")
                    && s.toString().trim().length > 2) {
                    if (s.toString().substring(1, 2) != ".") {
                        etScore.setText(s!!.subSequence(0, 1))
                        etScore.setSelection(1)
                        return
                    }
                }
                // Text that is not a number counts as 0.0. A missing total also counts as 0.0, so
                // then any score above zero shows the over-total dialog.
                val score = if (etScore.text?.toString()?.toDoubleOrNull() == null) 0.0 else etScore.text?.toString()?.toDoubleOrNull()!!
                val total = if(studentHomeWorkBean?.task?.total_score == null)0.0 else studentHomeWorkBean?.task?.total_score!!.toDouble()
                if (score > total!!) {
                    showTitleContentOneButton(this@CorrectiveActivity, "得分超过总分",
                        "总分为${studentHomeWorkBean?.task?.total_score}", "我知道了", object :OnBtnInSingleClickedListener{
                            override fun onClicked() {
                                etScore.setText("")
                            }
                        })
                }
            }
        })
        // With unsaved work the teacher must confirm before switching, because the next detail
        // clears the inputs; the second button does nothing and keeps the current submission.
        tvNext.setOnClickListener {
            if(checkHasAction()){
                showSingleInfoTwoButton(this@CorrectiveActivity,"确认切换到下一份?\n" +
                        "当前未批改完，切换后批改内容会清空！","下一份","继续批改"
                    ,object :OnBtnInSingleClickedListener{
                        override fun onClicked() {
                            toNext()
                        }
                    }
                    ,object :OnBtnInSingleClickedListener{
                        override fun onClicked() {

                        }
                    }
                )
            }else {
                toNext()

            }
        }
        btCommit.setOnClickListener { checkContent() }
        // The chosen template text is appended to the remark and the cursor is moved to its end.
        tvContentTemplate.setOnClickListener {
            OnlineCommentTemplateDialog.show(this@CorrectiveActivity::class.java.name,
                supportFragmentManager,object : OnlineCommentTemplateDialog.OnSelectedTemplateListener{
                    override fun onSelectedTemplate(content: String) {
                        etRemark.setText(etRemark.text.toString() + content)
                        etRemark.text?.apply {
                            etRemark.setSelection(this.length)
                        }
                    }
                }
            )
        }
        audioText.setOnClickListener {
            // At most five teacher clips; further taps are silently ignored.
            if(teacherAudioAdapter.itemCount>=5)return@setOnClickListener
            // If the permission is denied nothing happens; if it is granted, audio and video are
            // paused before recording.
            RxPermissions(this@CorrectiveActivity).request(Manifest.permission.RECORD_AUDIO)
                .subscribe {
                    if (it) {
                        if (playHelper.isPlaying) playHelper.stop()
                        videoPlay.onPause()
                        showRecorderDialog()
                    }
                }
        }
    }

    private fun showRecorderDialog(){
        // Each finished recording is appended to the teacher clip list, which commitReview later
        // submits.
        RecorderFragmentDialog.show(this::class.java.name,supportFragmentManager).setOnRecorderResultCallBack(object :RecorderFragmentDialog.OnRecorderResultCallBack{
            override fun recorderResult(recorderItem: RecorderItem) {
                teacherAudioAdapter.addData(recorderItem)
            }
        })
    }

    private var workPicLists = arrayListOf<WorkPicBean>()
    private lateinit var playHelper: AudioPlayHelper<ItemAudioBinding>

    /**
     * Reports unsaved work for the next button: any revised picture, or a non-empty score or
     * remark. Teacher voice clips are not counted.
     */
    private fun checkHasAction(): Boolean {
        if (workPicLists.isNotEmpty()){
            workPicLists.forEach {
                if (it.isRevised) return true
            }
        }
        if(etScore.text.toString().isNotEmpty())return true
        if(etRemark.text.toString().isNotEmpty())return true
        return false
    }
    /**
     * Validates in order: every picture revised, score present and not ending in ".", then a
     * remark or teacher audio. The first failure stops the commit.
     */
    private fun checkContent() {
        if (workPicLists.isNotEmpty()){
            workPicLists.forEach {
                if (!it.isRevised){
                    showContentNotAll()
                    return
                }
            }
        }
        if (etScore.text.toString().endsWith(".")) return
        if (etScore.text.toString().isEmpty()) {
            showContentNotAll()
            return
        }
        if (etRemark.text.toString().isEmpty()&&teacherAudioAdapter.data.isNull()) {
            showContentNotAll()
            return
        }
        // The reject flag is "1" when the switch is on, else "0"; an empty id is sent if no detail
        // has loaded.
        mPresenter.commitReview(studentHomeWorkBean?.id ?: "", etScore.text.toString(), etRemark.text.toString(),workPicLists,teacherAudioAdapter.data, if(isRejectSb.isChecked) "1" else "0")
    }

    private fun showContentNotAll(){
        showTitleContentOneButton(this@CorrectiveActivity,"提交失败","未完成所有批改内容","我知道了")
    }

    override fun showLoading(isLoading: Boolean) {
        stateView.showLoading(isLoading)
        // The content area stays hidden while the state view shows loading.
        if (isLoading) llContent.visibility = View.GONE else llContent.visibility = View.VISIBLE
    }

    /**
     * The submissions still to grade; commitSuccess shrinks it after each successful commit.
     */
    private var ids: ArrayList<String> = arrayListOf()
    private var currentId: String  = ""
    override fun getIdsSuccess(ids: List<String>) {
        // The cast keeps the same list object, so the parameter ids sees the reordering too. E.g.
        // [a,b,c] with studentHomeworkId c becomes [c,a,b], and ids[0] is c.
        this.ids = ids as ArrayList<String>
        // The next button works only when there is another submission to switch to.
        tvNext.isEnabled = ids.size > 1
        tvTotalNum.text = "/" + ids.size
        if (studentHomeworkId.isNotEmpty()) {
            var index = -1
            ids.forEachIndexed { i, s ->
                if (s == studentHomeworkId) {
                    index = i
                }
            }
            if (index > -1) {
                this.ids.removeAt(index)
                this.ids.add(0, studentHomeworkId)
            }
        }
        currentId = ids[0]
        currentIndex = 0
        mPresenter.getStudentHomeWorkDetail(currentId)
    }

    private fun initSumbit(){
        // Clears the teacher's inputs so nothing carries over from the previous submission.
        teacherAudioAdapter.data.clear()
        teacherAudioAdapter.notifyDataSetChanged()
        etScore.setText("")
        etRemark.setText("")
        isRejectSb.isChecked = false
    }

    internal var studentHomeWorkBean: StudentHomeWorkBean? = null
    override fun getDetailSuccess(studentHomeWorkBean: StudentHomeWorkBean) {
        this.studentHomeWorkBean = studentHomeWorkBean
        initSumbit()
        // A count of 0 shows the first-time label, and e.g. 3 shows "第3次". The redo option is
        // shown only while the count is below 6.
        val submitCount = to0(this.studentHomeWorkBean!!.submit_num).toInt()
        submitNum.text = if (submitCount==0)"首次" else{"第"+submitCount+"次"}
        var redoLayout = findViewById<RelativeLayout>(R.id.redoLayout)
        redoLayout.visibility = if (submitCount < 6)View.VISIBLE else View.GONE
        // currentId is taken from the loaded detail, which keeps it in step with what commitReview
        // will send.
        currentId = this.studentHomeWorkBean!!.id
        tvTitle.text = "第${this.studentHomeWorkBean?.lesson?.lesson_num}讲 ${this.studentHomeWorkBean?.lesson?.name}"
        Glide.with(this).load(studentHomeWorkBean.student?.student_avatar).into(imgHead)
        tvTeacherName.text = studentHomeWorkBean.student?.studentName
        tvCommitTime.text = "提交于 ${studentHomeWorkBean.answer_end_time}"
        // The picture list is rebuilt from this detail. The adapter is always given the rebuilt
        // list, which may be empty.
        workPicLists.clear()
        // Every file URL becomes a fresh WorkPicBean, so revision state is reset for each loaded
        // submission.
        val fileUrls = studentHomeWorkBean.student_file_url
        if (!fileUrls.isNullOrEmpty()) {
            fileUrls.forEach {
                workPicLists.add(WorkPicBean(it))
            }
        }
        mWorkPicAdapter.setNewData(workPicLists)
        mWorkPicAdapter.notifyDataSetChanged()

        recycleViewAudio.visibility = if (!studentHomeWorkBean.student_voice_url.isNull()) View.VISIBLE else View.GONE
        studentHomeWorkBean.student_voice_url?.also {
            audioAdapter.addNewData(it)
        }
        studentTitle.text = studentHomeWorkBean.student_text
        studentTitle.visibility = if (!TextUtils.isEmpty(studentHomeWorkBean.student_text)) View.VISIBLE else View.GONE
        videoPlay.visibility = if (!studentHomeWorkBean.student_video_url.isNull()) View.VISIBLE else View.GONE
        studentHomeWorkBean.student_video_url?.also {
            // Only the first video is used; an inflated cover view with its image becomes the
            // player's thumbnail.
            val video = it.getOrNull(0)
            if (video != null) {
                videoPlay.setUp(video.url, false, "")
                logE(video,"视频url地址",video.url)
                val coverView = LayoutInflater.from(videoPlay.context).inflate(R.layout.video_cover_view, null)
                val imgCover = coverView.findViewById<ImageView>(R.id.imgCover)
                Glide.with(videoPlay.context)
                    .load(video.coverUrl)
                    .into(imgCover)
                videoPlay.setThumbView(coverView)
            }
        }
        // The hint shows the total, and the fields are cleared again after the hint is set.
        etScore.hint = "总分:${this.studentHomeWorkBean?.task?.total_score}"
        etScore.setText("")
        etRemark.setText("")

    }
    /**
     * Count of successful commits on this screen, shown in tvCurrentNum.
     */
    private var hasReviewNum = 0

    /**
     * Same checks as checkHasAction; used by onBackPressed to decide whether to confirm leaving.
     */
    private fun  haveValidCorrective():Boolean{
        if (workPicLists.isNotEmpty()){
            workPicLists.forEach {
                if (it.isRevised) return true
            }
        }
        if(etScore.text.toString().length > 0)return true
        if(etRemark.text.toString().length > 0)return true
        return false
    }

    override fun showCommitLoading(isLoading: Boolean) {
        if (isLoading) loadingDialog.show() else loadingDialog.dismiss()
    }


    private val correctFinishDialog by lazy {
        CorrectFinishDialog(this)
    }
    override fun commitSuccess(isSuccess: Boolean) {
        // These run before the success check, so they also run when a commit fails.
        deleteDoodlePic()
        scanFile(this)

        if (!isSuccess) return
        LiveEventBus.get(KEY_CORRECTIVE_FINISH_ONE).post(true)
        tvCurrentNum.text = "${++hasReviewNum}"
        // The graded id is removed, and the index steps back so toNext lands on the id that took
        // its place. E.g. [a,b,c] at index 1: removing b gives [a,c], index becomes 0, and toNext
        // moves to 1, which is c.
        ids.remove(currentId)
        if(ids.size==0){
            // No ids left: the finish dialog is shown, and closing it ends the activity.
            correctFinishDialog.show()
            correctFinishDialog.setOnDismissListener {
                finish()
            }
        }
        else {
            // At index 0 this becomes -1, and toNext then moves to 0. E.g. removing a from [a,b,c]
            // leads to b.
            currentIndex--
            toNext()
        }

    }
    private var currentIndex = 0

    /**
     * Moves to the next index and wraps to 0 after the last, e.g. with 3 ids at index 2 it goes to
     * index 0. commitSuccess steps currentIndex back by one after removing an id.
     */
    internal fun toNext() {
        // Rechecked here because commitSuccess may have shrunk ids; with one id left the button
        // disables and this call reloads that id.
        tvNext.isEnabled =  ids.size > 1
        if (currentIndex < ids.size - 1) {
            currentId = ids[++currentIndex]
        }else{
            currentIndex = 0
            currentId = ids[currentIndex]
        }
        mPresenter.getStudentHomeWorkDetail(currentId)
    }

    override fun showMessage(message: String) {
        message.toast()
    }

    override fun onBackPressed() {
        // With unsaved work a dialog asks first. Its first button does nothing, so the screen
        // stays open; the second one finishes.
        if (haveValidCorrective()){
            showTitleContentInfoTwoButton(this@CorrectiveActivity,"确认退出作业批改?"
                ,"此份作业未批改完，退出后批改内容会清空！"
                ,"取消"
                ,"确认",object :OnBtnInSingleClickedListener{
                    override fun onClicked() {
                    }
                },object :OnBtnInSingleClickedListener{
                    override fun onClicked() {
                        finish()
                    }
                })
        }else finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The editor returns the whole picture list, which replaces workPicLists. checkContent and
        // checkHasAction then see the isRevised flags it carries.
        if (requestCode == PhotoEditActivity.REQUEST_CODE_PHOTO_EDIT && resultCode == Activity.RESULT_OK) {
            val pics = data?.getSerializableExtra("picList") as ArrayList<WorkPicBean>?
            workPicLists = pics!!
            mWorkPicAdapter.setNewData(workPicLists)
        }
    }

    /**
     * The player handles the rotation first. The posted tasks run afterwards to hide the
     * fullscreen button while fullscreen, or show it with the enlarge icon when not.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        videoPlay.onConfiguration(this,newConfig)
        if (videoPlay.currentIsFullscreen){
            videoPlay.post {
                videoPlay.fullscreenButton.visibility = View.GONE
            }
        }else{
            videoPlay.post {
                videoPlay.fullscreenButton.visibility = View.VISIBLE
                videoPlay.setEnlargeImageRes(R.drawable.video_enlarge)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Voice playback stops whenever the screen leaves the foreground.
        playHelper.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper when the activity is destroyed.
        playHelper.destroy()
    }

    private val mAudioFileCache by lazy {
        // Downloaded student clips are cached as mp3 files under audio/cache, and this activity
        // receives the download callbacks.
        FileCache("audio/cache","mp3",this)}

    /**
     * Shows a spinner in place of the duration while the clip downloads.
     */
    override fun startDownload(holder: ItemAudioBinding) {
        holder.progressBar.show()
        holder.progressBar.startAnimation()
        holder.recorderTimeTv.gone()
    }

    override fun onDownloadSucceed(holder: ItemAudioBinding, file: File) {
        // Playback is started on the main thread because it updates the row's views through the
        // play listener.
        runOnUiThread {
            playHelper.trigger(holder,file.absolutePath)
        }
    }

    override fun onDownloadFailed(holder: ItemAudioBinding) {
    }

    override fun getContentViewId(): Int = R.layout.activity_online_corrective
}
