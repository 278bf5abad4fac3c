/*
 * Shows the finished correction of one homework submission: the score, the teacher's remark and
 * voice notes, the teacher-marked images, and the student's answer text, images, recordings,
 * videos and attached documents. getData fetches a detail record through UserRepository and fans
 * each part out to a grid adapter or to views inflated into a container layout. The record also
 * carries previous and next ids, which the two paging buttons reload through initData and getData.
 * Both the teacher's voice grid items and the student's recording views are played by fetching the
 * file through one FileCache, which reports back here, and then handing it to one AudioPlayHelper.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.correcting

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ConvertUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.AudioPlayHelper
import com.eldetia.xtyd.common.FileCache
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.databinding.ItemTeacherRecorderBinding
import com.eldetia.xtyd.databinding.LayoutDocumentBinding
import com.eldetia.xtyd.databinding.LayoutVideoFalseBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.CorrectImageAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.ImageAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.RecorderAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.TeacherMarkPicBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.UploadBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.changeStateGone
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.imageUrl
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.secToTime
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setRecorderWith
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toFile
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.FilePreviewActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.PhotoTeacherPreviewActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.VideoScreenActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MarkPicBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.MarkBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.PhotoMarkActivity
import com.eldetia.xtyd.widget.RecycleGridDivider
import com.eldetia.xtyd.widget.SpacesItemDecoration

import kotlinx.android.synthetic.main.activity_correcting_complete_details.*

import java.io.File

/**
 * The activity is its own FileCache listener, so every audio download started on this screen
 * reports to startDownload and onDownloadSucceed below.
 */
class CorrectingCompleteDetailsActivity : BaseActivity(), FileCache.CacheListener<ItemTeacherRecorderBinding> {
    private val repository: UserRepository by lazy { UserRepository() }
    private val imageAdapter: ImageAdapter by lazy { ImageAdapter() }
    private val correctAdapter: CorrectImageAdapter by lazy { CorrectImageAdapter() }
    private val mWorkAudioAdapter: RecorderAdapter by lazy { RecorderAdapter() }
    /**
     * Downloaded audio is cached as mp3 files under "audio/cache"; passing this makes the activity
     * the callback target.
     */
    private val mAudioFileCache: FileCache<ItemTeacherRecorderBinding> by lazy {
        FileCache<ItemTeacherRecorderBinding>(
            "audio/cache", "mp3", this
        )
    }
    /**
     * Assigned in initPlayHelper, which init calls before any click handler or onPause can reach
     * it; using it earlier would throw.
     */
    private lateinit var playHelper: AudioPlayHelper<ItemTeacherRecorderBinding>
    private var workId: String = ""
    private var mark: String = ""
    /**
     * Neighbour ids from the last loaded record; an empty value or "0" means there is no
     * neighbour, see setUpDown.
     */
    private var previousPageId: String = ""
    private var nextPageId: String = ""
    
    override fun getContentViewId(): Int {
        return R.layout.activity_correcting_complete_details
    }
    
    /**
     * The order matters: adapters and the play helper must exist before getData fills them and
     * before a paging click calls initData.
     */
    override fun init() {
        workId = intent.getStringExtra("id")
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        black.setOnClickListener { finish() }
        viewPlaceholder.setVisibility(false)
        initRecycleView()
        initPlayHelper()
        initClick()
        getData(workId)
    }
    
    private fun initClick() {
        black.setOnClickListener { finish() }
        
        // Paging resets the screen first, so the old page's audio stops and the grids start empty,
        // then loads the neighbour's id, which becomes the current workId.
        onA.setOnClickListener {
            initData()
            workId = previousPageId
            getData(workId)
        }
        
        down.setOnClickListener {
            initData()
            workId = nextPageId
            getData(workId)
        }
    }
    
    //初始化数据
    private fun initData() {
        // setCorrectAudio appends with addData, so without this clear a page change would show the
        // previous page's voice notes followed by the new ones.
        playHelper.stop()
        mWorkAudioAdapter.data.clear()
        imageAdapter.data.clear()
        correctAdapter.data.clear()
        // The video container is cleared here rather than in setVideo, so a reload that skips
        // initData would add videos on top of the old ones.
        video_layout.removeAllViews()
    }
    
    private fun initRecycleView() {
        statusView.changeStateGone(bottomView)
        recycleView.layoutManager = GridLayoutManager(this, 3)
        recycleView.addItemDecoration(SpacesItemDecoration(15, false))
        recycleView.adapter = correctAdapter
        imageRecycleView.layoutManager = GridLayoutManager(this, 3)
        imageRecycleView.adapter = imageAdapter
        imageRecycleView.addItemDecoration(SpacesItemDecoration(15, false))
        voiceRecyclerView.layoutManager = GridLayoutManager(this, 3)
        voiceRecyclerView.adapter = mWorkAudioAdapter
        voiceRecyclerView.addItemDecoration(RecycleGridDivider(ConvertUtils.dp2px(15f)))
        // Tapping a teacher voice item downloads that item's voice_url; playback starts from
        // onDownloadSucceed once the file is local.
        mWorkAudioAdapter.setClick { bing, postion ->
            mAudioFileCache.download(bing, mWorkAudioAdapter.data[postion].voice_url)
        }
        // The full list of marked images is passed, with the tapped index, so the viewer can page
        // through all of them.
        correctAdapter.setOnItemClickListener { adapter, view, position ->
            PhotoMarkActivity.start(this, correctAdapter.data, position)
        }
        // The preview takes plain URLs, so the student images are mapped back to their url fields,
        // in grid order, and passed with the mark string.
        imageAdapter.setOnItemClickListener { adapter, view, position ->
            val mList = arrayListOf<String>()
            imageAdapter.data.forEach {
                mList.add(it.url)
            }
            PhotoTeacherPreviewActivity.start(this, mList, position, mark, false)
        }
    }
    
    //获取批改详情
    private fun getData(id: String) {
        // The status view shows loading until the request ends; the error callback switches it to
        // the error state and leaves the views as they were.
        statusView.showLoading()
        repository.getCorrectDetails(id).compose(bindToLifecycle()).subscribes({
            statusView.showContent()
            // A response without data leaves the content untouched, apart from the status view now
            // showing content.
            it?.data?.let { item ->
                setScore(item.score) //分数
                evaluation.text = item.correctRemark //批改评价
                // The visibility flag passed is the emptiness test of the answer text; the same
                // pattern, passing whether the content is absent, is used for the other sections.
                anwser.setVisibility(TextUtils.isEmpty(item.studentContent)) //学生回答
                anwser.text = item.studentContent
                imageAdapter.setNewData(setImageData(item.isRelImage)) //图片
                correctAdapter.setNewData(setCorrImageData(item.marks, item.correctImage)) //老师批改后图片
                GlideApps.loadImage(picImage, item.employeeImage, 100) //批改老师头像
                name.text = item.employeeName // 批改老师名字
                titleText.text = item.homework.name // 标题
                smbitTime.text = item.createdAt //提交时间
                previousPageId = item.previousPage //上一个
                nextPageId = item.nextPage //下一个
                //语音
                setCorrectAudio(item.correctAudio)
                //录音
                setStudentAudio(item.isRelAudio)
                //设置视频
                setVideo(item.studentVoiceUrl)
                //上下页面设置
                setUpDown(item.previousPage, item.nextPage)
                //文档数据
                document_layout.removeAllViews()
                // Documents are rebuilt on each load: the container is emptied first, then one row
                // is added per file.
                document_layout.setVisibility(item.studentFileUrl.isNull())
                item.studentFileUrl?.forEach {
                    addHttpDocumentLayout(it)
                }
                // This concatenation is forwarded as the "mark" extra to every preview screen
                // opened from this page.
                mark = item.infoName + item.infoIphone
                // Must run last, because it reads the evaluation text and adapter counts that the
                // steps above have just set.
                setUiGone()
            }
        }, { statusView.showError() })
    }
    
    //都没有数据UI隐藏
    private fun setUiGone() {
        // The header pair view1/text_t depends on both remark and teacher audio: it is flagged
        // only when the remark is empty and the voice grid has no items; if either exists the
        // header keeps its flag false.
        view1.setVisibility(evaluation.text.isEmpty() && mWorkAudioAdapter.itemCount == 0)
        text_t.setVisibility(evaluation.text.isEmpty() && mWorkAudioAdapter.itemCount == 0)
        evaluation.setVisibility(evaluation.text.isEmpty())
        voiceRecyclerView.setVisibility(mWorkAudioAdapter.itemCount == 0)
        view2.setVisibility(correctAdapter.itemCount == 0)
        text_t1.setVisibility(correctAdapter.itemCount == 0)
        recycleView.setVisibility(correctAdapter.itemCount == 0)
    }
    
    //上下页面设置
    private fun setUpDown(previousId: String, nextId: String) {
        // For example previousId "0" gives the other background and disables the button, so no
        // click can load id "0"; a real id like "57" enables it.
        onA.setBackgroundResource(
            if (previousId.isEmpty() || previousId == "0") R.drawable.shape_8_round_corner_301a66ff_bg else R.drawable.shape_8_round_corner_1a66ff_bg
        )
        onA.isEnabled = !(previousId.isEmpty() || previousId == "0")
        down.setBackgroundResource(
            if (nextId.isEmpty() || nextId == "0") R.drawable.shape_8_round_corner_301a66ff_bg else R.drawable.shape_8_round_corner_1a66ff_bg
        )
        down.isEnabled = !(nextId.isEmpty() || nextId == "0")
    }
    
    /**
     * 初始化录音播放本地
     */
    private fun initPlayHelper() {
        // The listener toggles a row's state: on start the spinner is stopped and hidden, the
        // duration shown and the play animation run; on stop the animation halts and resets to its
        // first frame.
        playHelper = AudioPlayHelper(object : AudioPlayHelper.RecordPlayListener<ItemTeacherRecorderBinding> {
            override fun onPlayStart(playHolder: ItemTeacherRecorderBinding) {
                playHolder.progressBar.stopAnimation()
                playHolder.progressBar.gone()
                playHolder.recorderTimeTv.show()
                (playHolder.playImg.drawable as AnimationDrawable).start()
            }
            
            // selectDrawable(0) after stop puts the icon back to its first frame instead of
            // freezing mid-animation.
            override fun onPlayStop(playHolder: ItemTeacherRecorderBinding) {
                playHolder.progressBar.stopAnimation()
                playHolder.progressBar.gone()
                playHolder.recorderTimeTv.show()
                (playHolder.playImg.drawable as AnimationDrawable).stop()
                (playHolder.playImg.drawable as AnimationDrawable).selectDrawable(0)
            }
            
            override fun onPlayError(playHolder: ItemTeacherRecorderBinding) {
            }
        })
    }
    
    //设置视频
    private fun setVideo(urlBean: List<UploadBean>?) {
        // Each entry's url is used both as the cover image source and as the video address handed
        // to VideoScreenActivity.
        video_layout.setVisibility(urlBean.isNull())
        if (!urlBean.isNull()) {
            urlBean?.forEach {
                addVideoLayout(it.url)
            }
        }
    }
    
    //添加视频
    private fun addVideoLayout(filePath: String) {
        // Inflated with attachToRoot false so the binding's root can be configured before being
        // added explicitly at the end.
        val binding = DataBindingUtil.inflate<LayoutVideoFalseBinding>(
            LayoutInflater.from(this),
            R.layout.layout_video_false,
            video_layout,
            false
        )
        filePath.imageUrl(binding.coverImage) //网络图片
        binding.delectVideo.setVisibility(true) //视频删除
        binding.proView.setVisibility(true) //滚动条隐藏
        binding.imagePay.setVisibility(false)
        // Opens the video screen with the URL and mark in a bundle; each tile captures its own
        // filePath.
        binding.root.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("videoUrl", filePath) //本地视频/网络视频
            bundle.putString("mark", mark)
            navigationActivity(this, VideoScreenActivity::class.java, bundle)
        }
        video_layout.addView(binding.root)
    }
    
    //设置图片的数据
    private fun setImageData(imageBean: List<UploadBean>?): MutableList<WorkPicBean> {
        // One WorkPicBean per uploaded image, in server order; a null or empty list yields an
        // empty list rather than null.
        val mList = mutableListOf<WorkPicBean>()
        if (!imageBean.isNull())
            imageBean?.forEach {
                mList.add(WorkPicBean(it.url))
            }
        return mList
    }
    
    // 获取教师批改的图片
    private fun setCorrImageData(imageBean: List<TeacherMarkPicBean>?, cImage: List<UploadBean>): MutableList<MarkPicBean> {
        // Builds one entry per teacher-corrected image in correctImage order, each paired with the
        // annotations whose image_url matches that image's url.
        val mList = mutableListOf<MarkPicBean>()
        cImage.forEach {
            mList.add(MarkPicBean(it.url, getMarkList(it.url, imageBean).toMutableList()))
        }
        return mList
    }
    
    // 获取每张图片的标注的数据list
    private fun getMarkList(image_url: String, imageBean: List<TeacherMarkPicBean>?): List<MarkBean> {
        // Returns the list of the first entry whose image_url equals the given url and whose list
        // is present; entries are not merged. For example, with two entries for url "a", only the
        // first with a non-null list is used; an image with no match gets an empty list.
        if (imageBean.isNull()) {
            return emptyList()
        } else {
            imageBean?.forEach {
                if (it.image_url == image_url && !it.list.isNull()) {
                    return it.list!!
                }
            }
            return emptyList()
        }
    }
    
    // 设置录音的数据
    private fun setStudentAudio(audioBean: List<UploadBean>?) {
        // Unlike the teacher voice grid, student recordings are inflated as views into
        // voice_layout, so the container is emptied on each load to avoid stacking.
        voice_layout.removeAllViews()
        voice_layout.setVisibility(audioBean.isNull())
        if (audioBean.isNull())
            return
        audioBean?.forEach {
            addCorrectAudioLayout(RecorderItem(it.url, it.time))
        }
    }
    
    //语音设置
    private fun setCorrectAudio(audioBean: List<UploadBean>?) {
        // Teacher voice notes go into the grid adapter by appending; initData is what empties it
        // between pages.
        if (audioBean.isNull())
            return
        audioBean?.forEach {
            mWorkAudioAdapter.addData(RecorderItem(it.url, it.time))
        }
    }
    
    //动态添加语音布局
    private fun addCorrectAudioLayout(recorderItem: RecorderItem) {
        // The row reuses the teacher recorder layout, so it shares the same FileCache and play
        // helper callbacks as the grid items.
        val binding = DataBindingUtil.inflate<ItemTeacherRecorderBinding>(
            LayoutInflater.from(this),
            R.layout.item_teacher_recorder,
            voice_layout,
            false
        )
        // Removing a row only detaches its view; the list from the server is not changed.
        binding.deleteRecorder.setOnClickListener { voice_layout.removeView(binding.root) }//删除语音
        binding.root.setOnClickListener {
            mAudioFileCache.download(binding, recorderItem.voice_url)
        } //播放
        binding.recorderTimeTv.text = recorderItem.voice_time.secToTime() //时长
        // Row width is derived from the recording length via setRecorderWith, relative to
        // voice_layout.
        binding.root.setRecorderWith(voice_layout, recorderItem.voice_time)
        voice_layout.addView(binding.root)
    }
    
    //上传附件的数据
    private fun addHttpDocumentLayout(fileBean: UploadBean) {
        // One row per attached file, showing its name; the url is also stored as the row's tag.
        val binding = DataBindingUtil.inflate<LayoutDocumentBinding>(
            LayoutInflater.from(this),
            R.layout.layout_document,
            document_layout,
            false
        )
        binding.fileName.text = fileBean.name
        binding.root.tag = fileBean.url
        // The preview receives the URL, the mark, a suffix derived from the file name by toFile,
        // and the name itself.
        binding.root.setOnClickListener {
            startActivity(
                Intent(this, FilePreviewActivity::class.java)
                    .putExtra("filePath", fileBean.url) //文件地址
                    .putExtra("mark", mark)
                    .putExtra("suffix", fileBean.name.toFile()) //文件类型
                    .putExtra("name", fileBean.name)
            )
        }
        binding.progressBar.setVisibility(true)
        document_layout.addView(binding.root)
    }
    
    // 设置分数悬浮
    private fun setScore(scoreString: String) {
        // An empty score shows a plain "0" with no styling or caption.
        if (TextUtils.isEmpty(scoreString)) {
            scoreText.text = "0"
            return
        }
        // Spans index into the combined text. For "95": scoreStr is "95分" (length 3); characters
        // 0–2 get 40sp bold, 2–3 (the 分) 18sp, 0–3 the blue colour, and the caption after the line
        // break keeps the view's default style.
        val scoreStr = scoreString + "分"
        val stringBuilder = SpannableString(scoreStr + "\n" + " 作业得分")
        //设置字体大小
        stringBuilder.setSpan(AbsoluteSizeSpan(ScreenUtils.sp2px(40F)), 0, scoreString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置字体大小 二
        stringBuilder.setSpan(AbsoluteSizeSpan(ScreenUtils.sp2px(18F)), scoreString.length, scoreStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置粗体
        stringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, scoreString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置颜色
        stringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#1A66FF")), 0, scoreStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        scoreText.text = stringBuilder
    }
    
    /**
     * Stops any playing recording when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        playHelper.stop()
    }
    
    /**
     * Releases the play helper with the activity; it is not used after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        playHelper.destroy()
    }
    
    /**
     * Called by the cache as a download begins: the row swaps its duration text for a spinning
     * progress bar until onPlayStart restores it.
     */
    override fun startDownload(holder: ItemTeacherRecorderBinding) {
        holder.progressBar.show()
        holder.progressBar.startAnimation()
        holder.recorderTimeTv.gone()
    }
    
    /**
     * The play helper is driven through runOnUiThread, so it runs on the main thread whichever
     * thread the cache reports from; trigger receives the row and the local path.
     */
    override fun onDownloadSucceed(holder: ItemTeacherRecorderBinding, file: File) {
        runOnUiThread { playHelper.trigger(holder, file.absolutePath) }
    }
    
    /**
     * Left empty, so a failed download leaves the row's progress bar showing.
     */
    override fun onDownloadFailed(holder: ItemTeacherRecorderBinding) {
    }
}
