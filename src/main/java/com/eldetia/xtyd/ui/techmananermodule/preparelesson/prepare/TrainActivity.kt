/*
 * Runs the lesson-check submission screen, where the user gathers up to three videos and then
 * submits them through the presenter. Videos come either from the gallery picker or from the
 * small-video recorder. videoLists is the one shared list: the picker callback, the recorder
 * result and the delete callback all change it, then pass it back to the adapter and re-check
 * whether the commit button is enabled. The presenter reports back through the View callbacks,
 * which switch to the UI thread and do nothing once the activity is finishing. Launch it through
 * start so that the extras read in init are present.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Build
import android.os.Environment
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.mabeijianxi.smallvideorecord2.DeviceUtils
import com.mabeijianxi.smallvideorecord2.JianXiCamera
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.GlideEngine
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter.ChoiceVideoAdapter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog.ChoiceVideoDialog
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog.VideoTipsDialog
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.PrepareActivityContract
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.PrepareActivityPresenter
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.SpacesItemDecoration
import com.eldetia.xtyd.widget.VideoLoadingDialog
import com.eldetia.xtyd.widget.showSingleInfoButton
import com.eldetia.xtyd.widget.showSingleInfoSingleButton
import com.eldetia.xtyd.widget.showSingleInfoTwoButton

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_train_commit.*

import java.io.File

/**
 * @desc：技术管理：验课提交
 */
class TrainActivity : BaseActivity(), PrepareActivityContract.View {
    /**
     * Lazy, so the dialog is built on first use, after the activity has been created.
     */
    private val videoLoadingDialog by lazy { VideoLoadingDialog(this) }
    /**
     * The presenter gets this view for its callbacks, and its isUploadVideo flag is read by the
     * network listener below.
     */
    val mPresenter by lazy { PrepareActivityPresenter(this) }
    private var lessonId: String = ""
    private var permissionDisposable: Disposable? = null
    /**
     * Read from the launch intent and passed unchanged to ChoiceVideoDialog; it is 0 when the
     * extra is absent.
     */
    private var upLoadLocalVideo = 0
    /**
     * This same list instance is given to the adapter, and each change to it is followed by
     * setData so the adapter shows the current contents.
     */
    private var videoLists = arrayListOf<LocalMedia>()
    private val choiceVideoAdapter = ChoiceVideoAdapter(videoLists)

    override fun getContentViewId(): Int = R.layout.activity_train_commit

    /**
     * The recorder cache path and its initialization are set here, before any dialog can start a
     * recording. The network listener is registered here and removed again in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        initSmallVideo()
        NetworkUtils.registerNetworkStatusChangedListener(onNetworkStatusChanged)
    }

    /**
     * Reads the extras written by start and wires the list, the delete and add callbacks, and the
     * commit button.
     */
    override fun init() {
        lessonId = intent.getStringExtra(LESSON_ID)
        upLoadLocalVideo = intent.getIntExtra(UPLOAD_LOCAL_VIDEO, 0)
        val courseTitle = intent.getStringExtra(COURSE_TITLE)
        val lessonTitle = intent.getStringExtra(LESSON_TITLE)
        ivBack.setOnClickListener { onBackPressed() }
        tvTitle.text = "验课"
        tvCourse.text = courseTitle
        tvCourseTime.text = lessonTitle
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.addItemDecoration(SpacesItemDecoration(15, true))
        recycleView.adapter = choiceVideoAdapter
        choiceVideoAdapter.clickListenerCallBack = object : ChoiceVideoAdapter.ClickListenerCallBack {
            override fun addVideo() {
                showChoiceVideoDialog()
            }

            // Pauses any playing preview, drops the item and turns commit off once the list
            // becomes empty.
            override fun deleteOneVideo(position: Int) {
                GSYVideoManager.onPause()
                videoLists.removeAt(position)
                choiceVideoAdapter.setData(videoLists)
                btCommit.isEnabled = videoLists.isNotEmpty()
            }
        }
        choiceVideoAdapter.setData(videoLists)
        // Pauses playback, asks for confirmation, and submits only after the user confirms.
        btCommit.setOnClickListener {
            GSYVideoManager.onPause()
            showSingleInfoTwoButton(
                this,
                "提交后不可修改，是否确认提交？",
                "取消",
                "确认",
                object : OnBtnInSingleClickedListener {
                    override fun onClicked() {
                        // On Android Q and later, androidQToPath is sent; it is filled for picked
                        // videos by isAndroidQTransform(true) in toChoiceVideo. Earlier versions
                        // send path. Recorded videos set both fields to the same value, so either
                        // branch works for them. An empty list submits nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val videosPath = videoLists.map { it.androidQToPath }
                            if (videosPath.isNotEmpty()) {
                                mPresenter.submitTrainLesson(lessonId, videosPath)
                            }
                        } else {
                            val videosPath = videoLists.map { it.path }
                            if (videosPath.isNotEmpty()) {
                                mPresenter.submitTrainLesson(lessonId, videosPath)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Offers two routes, picking from the gallery or recording a new video, and calls back into
     * this activity for each.
     */
    private fun showChoiceVideoDialog() {
        val dialog = ChoiceVideoDialog(this, upLoadLocalVideo)
        dialog.setCallBackListener(object : ChoiceVideoDialog.CallBackListener {
            override fun choiceVideo() {
                toChoiceVideo()
            }

            override fun shootVideo() {
                showVideoTipsDialog()

            }
        })
        dialog.show()
    }

    private fun showVideoTipsDialog() {
        val dialog = VideoTipsDialog(this)
        dialog.setClickListenerCallBack(object : VideoTipsDialog.ClickListenerCallBack {
            // requestEachCombined emits one combined result, which counts as granted only when
            // camera, storage and audio are all granted. The subscription is kept so that
            // onDestroy can dispose it.
            override fun confirm() {
                //申请拍摄所需权限
                permissionDisposable = RxPermissions(this@TrainActivity)
                    .requestEachCombined(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO // 拍摄视频添加此项
                    )
                    .subscribe { permission ->
                        if (permission.granted) {
                            shootVideoSmall()
                        } else {
                            ToastUtils.showShort("未获得权限")
                        }
                    }
            }
        })
        dialog.show()
    }

    /**
     * 最大选择数量 = 最大个数（3条） - 当前条数
     */
    private fun toChoiceVideo() {
        // For example, with one video already listed, the picker allows two more.
        val selectMaxNum = 3 - videoLists.size
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .querySpecifiedFormatSuffix(PictureMimeType.ofMP4())//已MP4形式展示
            .maxSelectNum(selectMaxNum)
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style)//设置微信风格
            .isCamera(false)//是否显示拍照按钮
            .isWeChatStyle(true) //是否使用微信样式
            .isAndroidQTransform(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // Appends the picked items after the existing ones, then refreshes the adapter
                    // and the commit state.
                    videoLists.addAll(result as ArrayList<LocalMedia>)
                    choiceVideoAdapter.setData(videoLists)
                    btCommit.isEnabled = videoLists.isNotEmpty()
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Records 640x480 at up to 30 fps and 600000 bitrate. The maximum length is 40*60*1000 =
     * 2,400,000 ms, which is 40 minutes, and there is no minimum. The result comes back in
     * onActivityResult under request code 1001.
     */
    fun shootVideoSmall() {
        val config = MediaRecorderConfig.Buidler().fullScreen(false)
            .smallVideoWidth(640)
            .smallVideoHeight(480)
            .recordTimeMax(40 * 60 * 1000)
            .recordTimeMin(0)
            .maxFrameRate(30)
            .videoBitrate(600000)
            .captureThumbnailsTime(1)
            .build()
        MediaRecorderActivity.goSmallVideoRecorder(this, config, 1001)
    }

    override fun showMessage(message: String) {
    }

    /**
     * The presenter may call this from a background thread, so work is posted to the UI thread and
     * skipped when finishing. Showing the dialog clears and hides the progress text until the
     * first progress callback arrives.
     */
    override fun showLoading(isLoading: Boolean) {
        try {
            runOnUiThread {
                if (!isFinishing) {
                    if (isLoading) {
                        videoLoadingDialog.setProgress("")
                        videoLoadingDialog.setProgressVisible(false)
                        videoLoadingDialog.show()
                    } else {
                        videoLoadingDialog.dismiss()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun uploadVideoFail() {
        try {
            runOnUiThread {
                if (!isFinishing) {
                    toast("视频上传失败")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Integer division gives whole megabytes. For example, 5,767,168 of 12,582,912 bytes shows as
     * "5M / 12M", and anything under 1 MB shows as 0M.
     */
    override fun videoUploadProgress(videoIndex: String, currentSize: Long, totalSize: Long) {
        try {
            runOnUiThread {
                if (!isFinishing) {
                    videoLoadingDialog.setProgressVisible(true)
                    videoLoadingDialog.setProgress(
                        "$videoIndex: ${currentSize / 1024 / 1024}M / ${totalSize / 1024 / 1024}M"
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On success, posts key_commit_success so that observers elsewhere can react, then closes the
     * screen. On failure, the screen stays open with its list intact so the user can retry.
     */
    override fun submitSuccess(isSuccess: Boolean) {
        if (isSuccess) {
            toast("提交成功")
            LiveEventBus.get("key_commit_success").post(true)
            finish()
        } else {
            toast("提交失败，请重新提交")
        }
    }

    /**
     * Shows a single-button notice; after it is acknowledged, posts event_lesson_disabled and
     * closes the screen.
     */
    override fun lessonDisabled() {
        showSingleInfoButton(
            this,
            "当前课程已失效，提交失败",
            "我知道了", object : OnBtnInSingleClickedListener {
                override fun onClicked() {
                    LiveEventBus.get("event_lesson_disabled").post(true)
                    finish()
                }

            })
    }

    /**
     * Sets the recorder cache to DCIM/XTYDVideo/ under external storage. On devices where
     * DeviceUtils.isZte() is true and that DCIM folder does not exist, the "/sdcard/" segment of
     * the path is replaced with "/sdcard-ext/". The path is set before JianXiCamera.initialize is
     * called.
     */
    private fun initSmallVideo() {
        val dioPath = File(Environment.getExternalStorageDirectory(), "DCIM")
        if (DeviceUtils.isZte()) {
            if (dioPath.exists()) {
                JianXiCamera.setVideoCachePath(
                    dioPath.toString() + "/XTYDVideo/",
                )
            } else {
                JianXiCamera.setVideoCachePath(
                    dioPath.path.replace(
                        "/sdcard/",
                        "/sdcard-ext/"
                    ) + "/XTYDVideo/",
                )
            }
        } else {
            JianXiCamera.setVideoCachePath(
                dioPath.toString() + "/XTYDVideo/",
            )
        }
        // 初始化拍摄
        JianXiCamera.initialize(false, null)
    }

    /**
     * Request code 1001 matches shootVideoSmall. Any result other than RESULT_OK, such as a
     * cancelled recording, leaves the list unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1001 -> {
                if (Activity.RESULT_OK == resultCode) {
                    Log.e("video_path", data?.getStringExtra("video_uri").toString())
                    val localMedia = LocalMedia()
                    // The same value goes into both fields so that either branch of the commit
                    // flow finds a path.
                    localMedia.path = data?.getStringExtra("video_uri").toString()
                    localMedia.androidQToPath = data?.getStringExtra("video_uri").toString()
                    videoLists.add(localMedia)
                    choiceVideoAdapter.setData(videoLists)
                    btCommit.isEnabled = videoLists.isNotEmpty()
                    // Asks the media scanner to index the recorded file so that it appears in the
                    // gallery.
                    saveVideoToGallery(this, File(localMedia.path))
                }
            }
        }
    }


    /**
     * Builds a file Uri and broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for it.
     */
    private fun saveVideoToGallery(context: Context, videoFile: File) {
        val uri: Uri = Uri.fromFile(videoFile)
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
    }

    /**
     * Reacts only to disconnects that happen while an upload is running, and ignores reconnects.
     */
    private val onNetworkStatusChanged: NetworkUtils.OnNetworkStatusChangedListener =
        object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
                if (mPresenter.isUploadVideo) {
                    showNetWorkErrorDialog()
                }
            }

            override fun onConnected(networkType: NetworkUtils.NetworkType) {

            }
        }

    /**
     * Hides the progress dialog behind the error notice, and shows it again once the notice is
     * confirmed.
     */
    private fun showNetWorkErrorDialog() {
        videoLoadingDialog.dismiss()
        showSingleInfoSingleButton(this, "当前网络不稳定，请重试", "确定", object : OnBtnInSingleClickedListener {
            override fun onClicked() {
                videoLoadingDialog.show()
            }

        })

    }

    /**
     * First lets the player leave full-screen. Otherwise it asks before discarding any chosen
     * videos, and closes directly when the list is empty.
     */
    override fun onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) return
        if (videoLists.isNotEmpty()) {
            showSingleInfoTwoButton(
                this,
                "是否放弃当前操作",
                "取消",
                "确认",
                object : OnBtnInSingleClickedListener {
                    override fun onClicked() {
                        finish()
                    }
                })
        } else {
            finish()
        }
    }

    /**
     * Pauses playback whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    /**
     * Undoes the listener registration from onCreate and releases all players. It also disposes a
     * pending permission request so its callback cannot start a recording from a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkUtils.unregisterNetworkStatusChangedListener(onNetworkStatusChanged)
        GSYVideoManager.releaseAllVideos()
        permissionDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    companion object {
        private const val LESSON_ID = "lesson_id"
        private const val COURSE_TITLE = "course_title"
        private const val LESSON_TITLE = "lesson_title"
        private const val UPLOAD_LOCAL_VIDEO = "upload_local_video"
        /**
         * Packs the four extras that init reads; when context is null, nothing is started.
         */
        fun start(
            context: Context?,
            lesson_id: String,
            course_title: String,
            lesson_title: String,
            upload_local_video: Int
        ) {
            val intent = Intent(context, TrainActivity::class.java)
            intent.putExtra(LESSON_ID, lesson_id)
            intent.putExtra(COURSE_TITLE, course_title)
            intent.putExtra(LESSON_TITLE, lesson_title)
            intent.putExtra(UPLOAD_LOCAL_VIDEO, upload_local_video)
            context?.startActivity(intent)
        }
    }
}
