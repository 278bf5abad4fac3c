/*
 * Shows a teacher one student's homework submission: the student's text, recordings and pictures
 * next to the teacher's score, rank, comment, recordings, marked pictures and analysis videos,
 * with controls to switch between resubmissions, remind the student and share. The companion start
 * method writes the extras that getIntentData reads. init then builds the views and asks
 * CorrectiveFinishPresenter for the selected work's detail; the presenter answers through
 * getStudentWorkDetailSuccess, which fills the page, and through getShareInfoSuccess, which opens
 * the share dialog. A tap on a recording goes through the FileCache download callbacks into the
 * AudioPlayHelper play callbacks, all implemented here, with the row's RecorderViewHolder passed
 * along. Audio and GSY video playback are kept apart: starting one stops or pauses the other, and
 * both stop on pause, on switching work and on destroy.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.AudioPlayHelper
import com.eldetia.xtyd.common.FileCache
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MarkPicBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.StudentWorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WorkIndexBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.BigPhotoActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.RecorderViewHolder
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.WorkRecorderAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StudentBean
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.CorrectiveFinishContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.CorrectiveFinishPresenter
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter.MarkPicAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter.VideoAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter.WorkIndexAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.dialog.PushMethodDialog
import com.eldetia.xtyd.widget.LoadingDialog
import com.eldetia.xtyd.widget.RecycleGridDivider
import com.eldetia.xtyd.widget.ShareDialog
import com.eldetia.xtyd.widget.SpacesItemDecoration
import java.io.File

/**
 * Serves as the presenter's view and as the listener for the audio cache, the audio player and
 * both recording adapters, so every one of those callbacks comes back to this activity.
 */
class CorrectiveFinishActivity : BaseActivity(), CorrectiveFinishContract.View,
    FileCache.CacheListener<RecorderViewHolder>,
    AudioPlayHelper.RecordPlayListener<RecorderViewHolder>,
    WorkRecorderAdapter.OnRecorderItemClickListener {

    private lateinit var mLoadingDialog: LoadingDialog
    private lateinit var studentBean: StudentBean
    /**
     * Created lazily on first use, which is initData or a click handler, both after getIntentData
     * has run.
     */
    private val mPresenter: CorrectiveFinishPresenter by lazy {
        CorrectiveFinishPresenter(this)
    }

    private val workIndexAdapter: WorkIndexAdapter by lazy {
        WorkIndexAdapter()
    }
    /**
     * The student and teacher recording lists use separate adapters but share this activity as
     * click listener, so a tap in either list plays through the same cache and player.
     */
    private val mStudentRecorderAdapter: WorkRecorderAdapter by lazy {
        WorkRecorderAdapter()
    }
    private val mStudentPicAdapter: MarkPicAdapter by lazy {
        MarkPicAdapter(true)
    }
    private val mWorkAudioAdapter: WorkRecorderAdapter by lazy {
        WorkRecorderAdapter()
    }
    /**
     * Pictures from this adapter open PhotoMarkActivity with their marks, while student pictures
     * open BigPhotoActivity with bare urls.
     */
    private val mMarkPicAdapter: MarkPicAdapter by lazy {
        MarkPicAdapter(false)
    }

    private val videoAdapter by lazy {
        VideoAdapter()
    }


    /**
     * Replaced by studentBean.student_work_ids in getIntentData; the order of this list decides
     * the labels built in initView.
     */
    private var workIds: List<Int>? = mutableListOf()

    private val mAudioFileCache by lazy {
        // Downloads into the "audio/cache" location with an "mp3" extension and reports progress
        // back through the CacheListener methods below.
        FileCache<RecorderViewHolder>("audio/cache", "mp3", this)
    }

    private val mAudioPlayer: AudioPlayHelper<RecorderViewHolder> by lazy {
        // Reports start, stop and error back through the RecordPlayListener methods below, passing
        // the same holder it was triggered with.
        AudioPlayHelper<RecorderViewHolder>(this)
    }
    private var correctType = CORRECT_TYPE_FINISH
    private var title = ""
    private var lessonWorkId = ""
    private var classId = ""
    /**
     * workId and workIndex hold the currently selected submission; initView overwrites the
     * defaults with the first strip entry before any detail request is made.
     */
    private var workId = ""
    private var workIndex = "首次"

    override fun showMessage(message: String) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the status bar translucent and switches it to light mode, so its icons are drawn
        // dark.
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    /**
     * The order matters: initView reads workIds and correctType set by getIntentData, and initData
     * requests the workId that initView selects.
     */
    override fun init() {
        getIntentData()
        initView()
        initData()
    }

    private fun getIntentData() {
        // Every string extra is unwrapped with !!, so launching without all extras written by
        // start throws a NullPointerException here.
        correctType = intent.getStringExtra("correct_type")!!
        title = intent.getStringExtra("title")!!
        lessonWorkId = intent.getStringExtra("lessonWorkId")!!
        classId = intent.getStringExtra("class_id")!!
        studentBean = intent.getSerializableExtra("studentBean") as StudentBean
        workIds = studentBean.student_work_ids
    }

    private fun initView() {
        mLoadingDialog = LoadingDialog(this)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatTextView>(R.id.tvTitle).text = title

        findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE


        findViewById<RecyclerView>(R.id.rvWorkIndex).apply {
            // Horizontal strip with one entry per submission of this work.
            layoutManager = LinearLayoutManager(
                this@CorrectiveFinishActivity, RecyclerView.HORIZONTAL, false
            )
            adapter = workIndexAdapter
        }
        workIndexAdapter.setOnItemClickListener { adapter, view, position ->
            workIndexAdapter.selectId = (adapter.data[position] as WorkIndexBean).id
            workId = (adapter.data[position] as WorkIndexBean).id.toString()
            workIndex = (adapter.data[position] as WorkIndexBean).index
            workIndexAdapter.notifyDataSetChanged()
            mPresenter.getStudentWorkDetail(workId)
            mAudioPlayer.stop()
            GSYVideoManager.releaseAllVideos()
        }
        val list = mutableListOf<WorkIndexBean>()
        workIds?.forEachIndexed { index, i ->
            if (workIds!!.size - index == 1) {
                list.add(WorkIndexBean(i, "首次"))
            } else {
                list.add(WorkIndexBean(i, "第${workIds!!.size - index}次"))
            }
        }
        // The first entry, the one with the highest count, starts selected and is the one initData
        // requests.
        workIndexAdapter.selectId = list[0].id
        workId = list[0].id.toString()
        workIndex = list[0].index
        workIndexAdapter.setNewData(list)
        // The strip is only shown when there is more than one submission to choose from.
        findViewById<RecyclerView>(R.id.rvWorkIndex).visibility =
            if ((workIds?.size ?: 0) > 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The finish mode shows a single share button; the reform mode shows the redo notice plus
        // the remind and share row. Any other value leaves the layout defaults.
        if (correctType == CORRECT_TYPE_FINISH) {
            findViewById<RelativeLayout>(R.id.rlNeedReform).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llRemindAndShare).visibility = View.GONE
            findViewById<QMUIRoundRelativeLayout>(R.id.btShareTwo).visibility = View.VISIBLE
        } else if (correctType == CORRECT_TYPE_REFORM) {
            findViewById<RelativeLayout>(R.id.rlNeedReform).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llRemindAndShare).visibility = View.VISIBLE
            findViewById<QMUIRoundRelativeLayout>(R.id.btShareTwo).visibility = View.GONE
            if ((workIds?.size ?: 0) > 1) {
                // With three submissions the notice reads 作业已提交3次 followed by the redo text; a
                // single submission gets the shorter notice.
                findViewById<TextView>(R.id.tvReformTips).text =
                    ("作业已提交" + workIds?.size + "次，需再次重做，还未提交")
            } else {
                findViewById<TextView>(R.id.tvReformTips).text = ("作业需要重做，还未提交")
            }

        }

        findViewById<RelativeLayout>(R.id.rlLookMoreBg).setOnClickListener {
            // Expands the student content to its full height and swaps the look-more overlay for
            // the hide link; the video is paused both here and when collapsing.
            findViewById<RelativeLayout>(R.id.rlLookMoreBg).visibility = View.GONE
            findViewById<TextView>(R.id.tvHideMore).visibility = View.VISIBLE
            val lp = findViewById<LinearLayout>(R.id.llStudentContent).layoutParams
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT
            findViewById<LinearLayout>(R.id.llStudentContent).layoutParams = lp
            GSYVideoManager.onPause()
        }
        findViewById<TextView>(R.id.tvHideMore).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rlLookMoreBg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvHideMore).visibility = View.GONE
            val lp = findViewById<LinearLayout>(R.id.llStudentContent).layoutParams
            // Collapses the student content back to the fixed 180 dp height and shows the overlay
            // again.
            lp.height = SizeUtils.dp2px(180f)
            findViewById<LinearLayout>(R.id.llStudentContent).layoutParams = lp
            GSYVideoManager.onPause()
        }
        findViewById<RecyclerView>(R.id.rvStudentRecord).apply {
            adapter = mStudentRecorderAdapter
            addItemDecoration(RecycleGridDivider(ConvertUtils.dp2px(12f).toFloat()))
        }
        mStudentRecorderAdapter.setOnRecorderItemClickListener(this)

        findViewById<RecyclerView>(R.id.rvStudentPic).apply {
            adapter = mStudentPicAdapter
            addItemDecoration(RecycleGridDivider(ConvertUtils.dp2px(12f).toFloat()))
        }
        mStudentPicAdapter.setOnItemClickListener { adapter, view, position ->
            val list = arrayListOf<String>()
            ((adapter.data) as MutableList<MarkPicBean>).forEach {
                list.add(it.picUrl)
            }
            BigPhotoActivity.start(
                this@CorrectiveFinishActivity, list, position
            )
        }

        findViewById<RecyclerView>(R.id.rvTeacherRecord).apply {
            adapter = mWorkAudioAdapter
            addItemDecoration(RecycleGridDivider(ConvertUtils.dp2px(12f).toFloat()))
        }
        mWorkAudioAdapter.setOnRecorderItemClickListener(this)
        findViewById<RecyclerView>(R.id.rvTeacherPic).apply {
            adapter = mMarkPicAdapter
            addItemDecoration(RecycleGridDivider(ConvertUtils.dp2px(12f).toFloat()))
        }
        // Teacher pictures are passed as MarkPicBean objects, so their marks reach
        // PhotoMarkActivity along with the picture.
        mMarkPicAdapter.setOnItemClickListener { adapter, view, position ->
            PhotoMarkActivity.start(
                this@CorrectiveFinishActivity,
                (adapter.data as MutableList<MarkPicBean>?)!!,
                position
            )
        }

        /*视频部分开始*/
        findViewById<RecyclerView>(R.id.recycleViewVideos).apply {
            layoutManager = LinearLayoutManager(this@CorrectiveFinishActivity)
            addItemDecoration(
                SpacesItemDecoration(15, true)
            )
            adapter = videoAdapter
        }
        videoAdapter.onVideoClickListener = object : VideoAdapter.OnItemClickListener {
            // Starting a video stops any playing recording; the reverse happens in onPlayStart.
            override fun startPlayVideo() {
                mAudioPlayer.stop()
            }
        }
        /*视频部分结束*/


        //催交作业
        findViewById<QMUIRoundRelativeLayout>(R.id.btRemind).setOnClickListener {
            GSYVideoManager.onPause()
            // Sends a single student id; lessonWorkId and classId must be numeric strings, or
            // toInt throws a NumberFormatException.
            PushMethodDialog.show(
                this::class.java.name,
                supportFragmentManager,
                intArrayOf(studentBean.student_id),
                lessonWorkId.toInt(),
                classId.toInt()
            )
        }
        //分享作业
        findViewById<QMUIRoundRelativeLayout>(R.id.btShare).setOnClickListener {
            // Both share buttons request share info for the currently selected workId, and the
            // result arrives in getShareInfoSuccess.
            mPresenter.getShareSingleInfo(workId)
        }

        findViewById<QMUIRoundRelativeLayout>(R.id.btShareTwo).setOnClickListener {
            mPresenter.getShareSingleInfo(workId)
        }

    }

    private fun initData() {
        // Loads the submission chosen in initView; later loads come from strip clicks.
        mPresenter.getStudentWorkDetail(workId)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_corrective_finish
    }

    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            mLoadingDialog.show()
        } else {
            // Hiding the main loading dialog waits 500 ms, using the back button's view only to
            // post the delayed task; showShareLoading below dismisses at once.
            findViewById<AppCompatImageView>(R.id.ivBack).postDelayed({
                mLoadingDialog.dismiss()
            }, 500L)
        }
    }

    override fun showShareLoading(isLoading: Boolean) {
        if (isLoading) {
            mLoadingDialog.show()
        } else {
            mLoadingDialog.dismiss()
        }
    }

    override fun getStudentWorkDetailSuccess(studentWorkDetailBean: StudentWorkDetailBean) {
        // The scroll view stays hidden from initView until the first detail arrives, so no empty
        // page is shown.
        findViewById<NestedScrollView>(R.id.scrollView).visibility = View.VISIBLE

        findViewById<RelativeLayout>(R.id.rlRemind).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvIsRead).visibility =
            if (studentWorkDetailBean.student_is_read == 0) View.GONE else View.VISIBLE
        val lp = findViewById<LinearLayout>(R.id.llStudentContent).layoutParams
        // Reset to WRAP_CONTENT so that the height check posted at the end measures the full
        // content, not the previous clamp.
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT
        findViewById<LinearLayout>(R.id.llStudentContent).layoutParams = lp
        Glide.with(this).load(studentBean.student_avatar)
            .into(findViewById<ImageView>(R.id.ivStudentHead))
        findViewById<TextView>(R.id.tvStudentName).text = studentBean.student_name
        findViewById<TextView>(R.id.tvIndexStr).text = workIndex
        findViewById<TextView>(R.id.tvCommitTime).text = "提交于 ${studentWorkDetailBean.submit_at}"
        findViewById<TextView>(R.id.tvContent).text = studentWorkDetailBean.content
        val score = studentWorkDetailBean.score
        // Null, empty and the literal text "null" all count as no score: a score of "null" gives
        // empty text and hides rlScore. Rank follows the same rule for tvLevel.
        findViewById<TextView>(R.id.tvScore).text =
            if (score.isNullOrEmpty() || score == "null") "" else score
        val rank = studentWorkDetailBean.rank
        findViewById<TextView>(R.id.tvLevel).text =
            if (rank.isNullOrEmpty() || rank == "null") "" else rank
        if (score.isNullOrEmpty() || score == "null") {
            findViewById<RelativeLayout>(R.id.rlScore).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rlScore).visibility = View.VISIBLE
        }
        if (rank.isNullOrEmpty() || rank == "null") {
            findViewById<TextView>(R.id.tvLevel).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvLevel).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.tvTeacherSpeak).text = studentWorkDetailBean.analysis_content
        /*学生录音、图片列表*/
        val voices = studentWorkDetailBean.voice_urls
        // A url containing '#' keeps the whole text as its url and passes the part after the last
        // '#' as an int: "a.mp3#12" gives RecorderItem("a.mp3#12", 12). Without '#', 0 is passed.
        // A suffix that is not a number throws here.
        if (!voices.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.rvStudentRecord).show()
            val list = mutableListOf<RecorderItem>()
            voices?.forEach {
                if (it!!.contains("#")) {
                    val split = it.split("#")
                    list.add(RecorderItem(it, split.last().toInt()))
                } else {
                    list.add(RecorderItem(it, 0))
                }
            }
            // The adapter is notified explicitly after submitList.
            mStudentRecorderAdapter.submitList(list)
            mStudentRecorderAdapter.notifyDataSetChanged()
        } else {
            findViewById<RecyclerView>(R.id.rvStudentRecord).gone()
        }

        val pics = studentWorkDetailBean.image_urls
        if (!pics.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.rvStudentPic).show()
            val studentMarkPicList = mutableListOf<MarkPicBean>()
            pics?.forEach {
                // Student pictures carry no marks, hence the null second argument.
                studentMarkPicList.add(MarkPicBean(it, null))
            }
            mStudentPicAdapter.setNewData(studentMarkPicList)
        } else {
            findViewById<RecyclerView>(R.id.rvStudentPic).gone()
        }

        /*老师录音、图片列表*/
        val teacherVoices = studentWorkDetailBean.analysis_voice_urls_new
        if (!teacherVoices.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.rvTeacherRecord).show()
            // Teacher recordings are passed to the adapter as they come, with no url parsing.
            mWorkAudioAdapter.submitList(studentWorkDetailBean.analysis_voice_urls_new)
            mWorkAudioAdapter.notifyDataSetChanged()
        } else {
            findViewById<RecyclerView>(R.id.rvTeacherRecord).gone()
        }
        val teacherPics = studentWorkDetailBean.analysis_image_urls
        if (!teacherPics.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.rvTeacherPic).show()
            val markPicList = mutableListOf<MarkPicBean>()
            teacherPics?.forEach {
                // Each teacher image is paired with its own marks entry, looked up by the image
                // url.
                markPicList.add(MarkPicBean(it, studentWorkDetailBean.marks[it]?.toMutableList()))
            }
            mMarkPicAdapter.setNewData(markPicList)
        } else {
            findViewById<RecyclerView>(R.id.rvTeacherPic).gone()
        }

        /*视频部分 start*/
        if (studentWorkDetailBean!!.lesson_work!!.analysis_video_urls!=null && studentWorkDetailBean!!.lesson_work!!.analysis_video_urls!!.size > 0) {
            //有数据
            findViewById<View>(R.id.lineVideo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvVideoTitle).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycleViewVideos).visibility = View.VISIBLE

            // The videos come from lesson_work rather than from this student's own fields.
            videoAdapter.setNewData(studentWorkDetailBean!!.lesson_work!!.analysis_video_urls)
        } else {
            //没有数据
            findViewById<View>(R.id.lineVideo).visibility = View.GONE
            findViewById<TextView>(R.id.tvVideoTitle).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycleViewVideos).visibility = View.GONE
        }
        /*视频部分 end*/


        findViewById<LinearLayout>(R.id.llStudentContent).postDelayed({
            // Posted rather than run inline, so the height is read after this callback returns,
            // once the new content has had a chance to be measured. Content taller than 180 dp is
            // clamped and gets the look-more overlay; shorter content keeps WRAP_CONTENT with
            // neither control shown.
            val param = findViewById<LinearLayout>(R.id.llStudentContent).layoutParams
            if (findViewById<LinearLayout>(R.id.llStudentContent).height > SizeUtils.dp2px(180f)) {
                param.height = SizeUtils.dp2px(180f)
                findViewById<RelativeLayout>(R.id.rlLookMoreBg).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHideMore).visibility = View.GONE
            } else {
                param.height = LinearLayout.LayoutParams.WRAP_CONTENT
                findViewById<RelativeLayout>(R.id.rlLookMoreBg).visibility = View.GONE
                findViewById<TextView>(R.id.tvHideMore).visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.llStudentContent).layoutParams = param
        }, 0L)
    }

    override fun getShareInfoSuccess(wxShareBean: WxShareBean) {
        // Opens a new share dialog with the received data each time sharing succeeds.
        ShareDialog(
            this@CorrectiveFinishActivity
        ).apply {
            setShareData(wxShareBean)
            show()
        }
    }

    override fun onPlayClickListener(holder: RecorderViewHolder, recorderItem: RecorderItem) {
        try {
            // Any exception from starting the download is printed and swallowed, leaving the row
            // as it was.
            mAudioFileCache.download(holder, recorderItem.voice_url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // -----------------------文件下载回调------------------------------------

    override fun startDownload(holder: RecorderViewHolder) {
        // Lets the row show its downloading state before the file arrives.
        holder.startDownload()
    }

    override fun onDownloadSucceed(holder: RecorderViewHolder, file: File) {
        // The player is triggered on the UI thread with the local file path, so it needs no thread
        // of its own for this step.
        runOnUiThread {
            mAudioPlayer.trigger(holder, file.absolutePath)
        }
    }

    override fun onDownloadFailed(holder: RecorderViewHolder) {
        // The row gets no callback of its own on failure; only a toast is shown.
        ToastUtils.showShort("下载失败")
    }

    //----------------------------------音频播放回调方法------------------------------------
    override fun onPlayStart(holder: RecorderViewHolder) {
        // Starting a recording pauses any playing video, so audio and video never play together.
        GSYVideoManager.onPause()
        holder.onPlayStart()
    }

    override fun onPlayStop(holder: RecorderViewHolder) {
        // Puts the row back into its idle state when playback ends.
        holder.onPlayStop()
    }

    override fun onPlayError(holder: RecorderViewHolder) {
        ToastUtils.showShort("播放失败")
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy, and all videos are released after it.
        mAudioPlayer.destroy()
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    override fun onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            // When the video player leaves full-screen, the back press is consumed there and the
            // activity stays open.
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops the recording and pauses the video.
        mAudioPlayer.stop()
        GSYVideoManager.onPause()
    }
    companion object {

        /**
         * Values for the correct_type extra that choose which controls initView shows.
         */
        const val CORRECT_TYPE_FINISH = "correct_type_finish"
        const val CORRECT_TYPE_REFORM = "correct_type_reform"

        /**
         * The only path shown that writes all five extras getIntentData needs; the keys here must
         * match the ones read there.
         */
        fun start(
            context: Activity?,
            studentBean: StudentBean,
            classId: String,
            correctType: String,
            title: String,
            lessonWorkId: String,

        ) {
            val intent = Intent(context, CorrectiveFinishActivity::class.java)
            intent.putExtra("studentBean", studentBean)
            intent.putExtra("class_id", classId)
            intent.putExtra("correct_type", correctType)
            intent.putExtra("title", title)
            intent.putExtra("lessonWorkId", lessonWorkId)
            // With a null context nothing is started.
            context?.startActivity(intent)
        }
    }
}
