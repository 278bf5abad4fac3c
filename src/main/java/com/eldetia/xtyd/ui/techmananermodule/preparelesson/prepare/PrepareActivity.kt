/*
 * Screen that collects up to six images for one lesson and submits their file paths through
 * PrepareActivityPresenter. The lesson id and two titles arrive as intent extras set by start()
 * and are read in init(). picLists is the single shared list: the picker result, the adapter's
 * delete, add and preview callbacks, the commit button and the back handler all read or change it,
 * and every change is followed by choicePicAdapter.setData. The presenter reports back through
 * submitSuccess or lessonDisabled, and both post a LiveEventBus event before the screen closes.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.GlideEngine
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.BigPhotoActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter.ChoicePicAdapter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog.ChoicePicDialog
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.PrepareActivityContract
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.PrepareActivityPresenter
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.SpacesItemDecoration
import com.eldetia.xtyd.widget.showSingleInfoButton
import com.eldetia.xtyd.widget.showSingleInfoTwoButton
import kotlinx.android.synthetic.main.activity_prepare_commit.*

class PrepareActivity : BaseActivity(), PrepareActivityContract.View {
    // Holds the id that is sent with the submission; it stays empty until init() reads the intent
    // extra.
    private var lessonId = ""


    companion object {
        private const val LESSON_ID = "lesson_id"
        private const val COURSE_TITLE = "course_title"
        private const val LESSON_TITLE = "lesson_title"
        /**
         * Public so that other screens can observe it on LiveEventBus; it is posted when the
         * presenter reports the lesson as disabled.
         */
        const val EVENT_LESSON_DISABLED = "event_lesson_disabled"

        /**
         * The extras written here are the ones init() reads back; a null context means nothing is
         * started.
         */
        fun start(context: Context?, lesson_id: String, course_title: String, lesson_title: String) {
            val intent = Intent(context, PrepareActivity::class.java)
            intent.putExtra(LESSON_ID, lesson_id)
            intent.putExtra(COURSE_TITLE, course_title)
            intent.putExtra(LESSON_TITLE, lesson_title)
            context?.startActivity(intent)
        }
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_prepare_commit
    }

    // Lazy, so the presenter is created on first use rather than during construction.
    internal val mPresenter: PrepareActivityPresenter by lazy {
        PrepareActivityPresenter(this)
    }

    private var picLists: ArrayList<LocalMedia> = arrayListOf()
    // The adapter is built around the same list object, so removals and additions here must be
    // followed by setData to refresh it.
    private val choicePicAdapter: ChoicePicAdapter = ChoicePicAdapter(picLists)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun init() {
        lessonId = intent.getStringExtra(LESSON_ID)
        val courseName = intent.getStringExtra(COURSE_TITLE)
        val lessonName = intent.getStringExtra(LESSON_TITLE)
        ivBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = "备课"
        tvCourse.text = courseName
        tvCourseTime.text = lessonName


        //准备图片选择
        recycleView.addItemDecoration(SpacesItemDecoration(15, true))
        recycleView.adapter = choicePicAdapter
        choicePicAdapter.clickListenerCallBack = object : ChoicePicAdapter.ClickListenerCallBack {
            override fun deleteOnePic(position: Int) {
                // The commit button is disabled again once the last image is deleted.
                picLists.removeAt(position)
                choicePicAdapter.setData(picLists)
                btCommit.isEnabled = !picLists.isEmpty()
            }

            override fun addPic() {
                showChoicePicDialog()
            }

            override fun previewPic(position: Int) {
                // The paths keep picLists order, so the tapped position opens the same image in
                // the preview.
                val tempList = ArrayList<String>()
                picLists.forEach {
                    tempList.add(it.path)
                }
                BigPhotoActivity.start(this@PrepareActivity, tempList, position)
            }

        }
        choicePicAdapter.setData(picLists)




        // Nothing is submitted until the user confirms in the two-button dialog.
        btCommit.setOnClickListener {
            showSingleInfoTwoButton(this, "提交后不可修改，是否确认提交？", "取消", "确认", object : OnBtnInSingleClickedListener {
                override fun onClicked() {
                    // On Android 10 (Q) and later the androidQToPath values are sent, which
                    // matches the isAndroidQTransform(true) option set on the picker; earlier
                    // versions send path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val pathList = picLists.map {
                            return@map it.androidQToPath
                        }
                        mPresenter.submitPrepareLesson(lessonId, pathList)

                    } else {
                        val pathList = picLists.map {
                            return@map it.path
                        }
                        mPresenter.submitPrepareLesson(lessonId, pathList)
                    }
                }
            })


        }
    }


    private fun showChoicePicDialog() {
        ChoicePicDialog(this) {
            toChoicePic()
        }.show()
    }


    // selectionData(picLists) preselects the current images, so the result is the whole new
    // selection rather than an addition, capped at six.
    private fun toChoicePic() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(6)
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style)
            .isCamera(false)
            .isWeChatStyle(true)
            .isAndroidQTransform(true)
            .selectionData(picLists)
            .forResult(object : OnResultCallbackListener<LocalMedia> {

                override fun onResult(result: MutableList<LocalMedia>) {
                    // Cleared because the result replaces the previous selection.
                    picLists.clear()
                    var haveLargeOne = false
                    val mediaList = result as ArrayList<LocalMedia>
                    if (mediaList.isNotEmpty()) {
                        mediaList.forEach { local ->
                            if (local.size > 20 * 1024 * 1024) {
                                haveLargeOne = true
                            } else {
                                picLists.add(local)
                            }
                        }
                    }
                    // One toast is shown however many images were dropped.
                    if (haveLargeOne)
                        toast("图片超过20M，添加失败")
                    choicePicAdapter.setData(picLists)
                    btCommit.isEnabled = !picLists.isEmpty()

                }

                // Cancelling leaves the current selection unchanged.
                override fun onCancel() {

                }
            })
    }


    override fun showMessage(message: String) {

    }

    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }

    }


    // Asks for confirmation only when images would be discarded; with an empty list it closes at
    // once.
    override fun onBackPressed() {
        if (picLists.isNotEmpty())
            showSingleInfoTwoButton(this, "是否放弃当前操作", "取消", "确认", object : OnBtnInSingleClickedListener {
                override fun onClicked() {
                    finish()
                }

            })
        else
            finish()
    }

    // On failure the screen stays open with the same selection, so the user can press commit
    // again.
    override fun submitSuccess(isSuccess: Boolean) {
        if (isSuccess) {
            toast("提交成功")
            LiveEventBus.get("key_commit_success").post(true)
            finish()
        } else {
            toast("提交失败，请重新提交")
        }
    }

    override fun uploadVideoFail() {
    }

    override fun videoUploadProgress(videoIndex: String, currentSize: Long, totalSize: Long) {

    }

    // The screen closes only after the user acknowledges the dialog, and the event is posted just
    // before it closes.
    override fun lessonDisabled() {
        showSingleInfoButton(this, "当前课程已失效，提交失败", "我知道了", object : OnBtnInSingleClickedListener {
            override fun onClicked() {
                LiveEventBus.get(EVENT_LESSON_DISABLED).post(true)
                finish()
            }

        })
    }
}
