/*
 * Collects images as feedback on one student's homework and passes them to the correction screen.
 * start puts a FeedBackBean and canEdit and commitNum values into the intent, and init reads the
 * bean back, fills the header and wires up the photo grid. Camera and album results arrive in
 * PhotoCallBack, which updates picLists, drops oversized files and refreshes the adapter that
 * shares that list. Commit sends the work, student and class ids to the presenter. checkSuccess
 * then opens CorrectiveSingleActivity, while statusChange and scoreTypeChange post a bus event and
 * close the screen.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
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
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FeedBackBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.BigPhotoActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.TakeOrChoicePhotoDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.FeedBackContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.FeedBackPresenter
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter.ChoicePhotoAdapter
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.SpacesItemDecoration
import com.eldetia.xtyd.widget.showSingleInfoButton
import com.eldetia.xtyd.widget.showSingleInfoTwoButton
import kotlinx.android.synthetic.main.activity_feed_back.*

class FeedBackActivity : BaseActivity(),FeedBackContract.View{
    companion object {
        private const val FEED_BACK = "feed_back"
        private const val CAN_EDIT = "can_edit"     //是否可以编辑
        /**
         * Public so that other screens can post true on this key and close this one. The observer
         * in init ignores false.
         */
        const val CANCEL_EVENT = "cancel_event"    //收到后直接finish
        fun start(
            context: Context?,
            feed_back: FeedBackBean,
            canEdit: Int,
            commitNum: Int,
        ) {
            val starter = Intent(context, FeedBackActivity::class.java)
            starter.putExtra(FEED_BACK, feed_back)
            starter.putExtra(CAN_EDIT, canEdit)
            // This key is a plain literal, not a constant. checkSuccess reads it back with the
            // same literal, so both spellings must stay identical.
            starter.putExtra("commitNum", commitNum)
            context?.startActivity(starter)
        }
    }
    private val mPresenter by lazy { FeedBackPresenter(this)}
    override fun getContentViewId():Int{
        return R.layout.activity_feed_back
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun init() {
        // start always puts this extra. If the activity is launched any other way, the extra is
        // missing and this cast throws.
        feedbackBean = intent.getSerializableExtra(FEED_BACK) as FeedBackBean
        Glide.with(this).load(feedbackBean.headUrl).into(imgHead)
        tvName.text = feedbackBean.name
        tvPhone.text = feedbackBean.phone
        // A null or empty tag hides the status button instead of showing it blank.
        btStatus.visibility = if (feedbackBean.tag.isNullOrEmpty()) View.GONE else View.VISIBLE
        btStatus.text = feedbackBean.tag

        ivBack.setOnClickListener {
            onBackPressed()
        }

        btCommit.setOnClickListener {
            // The ids are sent as strings. Nothing moves forward here; the next step comes from
            // the view callback the presenter invokes.
            mPresenter.checkHomeWorkStatus(feedbackBean.lesson_work_id.toString(),feedbackBean.student_id.toString(),feedbackBean.class_id.toString())
        }
        recycleView.addItemDecoration(SpacesItemDecoration(15,true))
        recycleView.adapter = choicePhotoAdapter

        choicePhotoAdapter.clickListenerCallBack = object : ChoicePhotoAdapter.ClickListenerCallBack{
            override fun deleteOnePic(position: Int) {
                // The position comes from the adapter. If it is outside picLists, removeAt throws
                // IndexOutOfBoundsException.
                picLists.removeAt(position)
                choicePhotoAdapter.setData(picLists)
                // Commit stays disabled whenever no picture is attached, both after deletes and
                // after picker results.
                btCommit.isEnabled = picLists.isNotEmpty()
            }

            override fun addPic() {
                showChoicePicDialog()
            }

            override fun previewPic(position: Int) {
                // The preview gets local file paths in picLists order, so the tapped position
                // opens the matching image.
                val imgUrlLists = arrayListOf<String>()
                picLists.forEach {
                    imgUrlLists.add(it.path)
                }
                BigPhotoActivity.start(this@FeedBackActivity,imgUrlLists,position)
            }

        }
        choicePhotoAdapter.setData(picLists)
        // The observer is tied to this activity's lifecycle, so events are not delivered to it
        // once it is destroyed.
        LiveEventBus.get(CANCEL_EVENT, Boolean::class.java).observe(this, Observer {
            if(it){
                finish()
            }
        })
    }

    // Mutated in place and never reassigned. The adapter, the picker's selectionData and
    // checkSuccess all see this same list object.
    var picLists : ArrayList<LocalMedia> = arrayListOf()
    // This initializer must stay below picLists. Property initializers run in declaration order,
    // so moving it above would pass the adapter a list that is not yet created.
    private val choicePhotoAdapter = ChoicePhotoAdapter(picLists)
    private lateinit var feedbackBean : FeedBackBean
    // True while the current picker result comes from camera mode.
    private var fromCamera = false
        private fun showChoicePicDialog(){
        TakeOrChoicePhotoDialog(this, {
            openCamera()
        }, {
            openAlbum()
        }).show()
    }
    /*调用系统拍照*/
    private fun openCamera() {
        fromCamera = true
        // Sets fromCamera before the picker opens, because PhotoCallBack reads it when the result
        // comes back.
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .maxSelectNum(9)
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style) // 主题样式设置
            .isCamera(false)
            .isWeChatStyle(true)
            .isAndroidQTransform(true)
            .selectionData(picLists)
            .forResult(PhotoCallBack())
    }
    /*调用系统相册*/
    private fun openAlbum() {
        fromCamera = false
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(9)
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style)
            .isCamera(true)
            .isWeChatStyle(true)
            .isAndroidQTransform(true)
            .selectionData(picLists)
            .forResult(PhotoCallBack())
    }
    inner class PhotoCallBack : OnResultCallbackListener<LocalMedia>{
        override fun onResult(result: MutableList<LocalMedia>) {
            // The album picker is given picLists as its current selection, so its result holds the whole
            // selection. Clearing first replaces the list instead of adding duplicates. Camera mode
            // returns only the new photo, so the list is kept then.
            if (!fromCamera) {
                picLists.clear()
            }
            var isOver20M = false
            if(result.isNotEmpty()){
                result.forEach {
                    // The limit is 20 × 1024 × 1024 bytes. For example, given a 25 MiB image and a
                    // 3 MiB image, only the 3 MiB one is added and a single toast is shown.
                    if (it.size>20971520){
                        isOver20M=true
                    }else{
                        picLists.add(it)
                    }
                }
            }
            if(isOver20M){
                toast("图片超过20M，添加失败")
            }
            choicePhotoAdapter.setData(picLists)
            btCommit.isEnabled = picLists.isNotEmpty()
        }

        /**
         * Cancelling the picker leaves picLists and the adapter as they were.
         */
        override fun onCancel() {
        }

    }
    override fun onBackPressed() {
        // Leaving with attached pictures first asks for confirmation. Only the dialog's listener
        // finishes the activity; with no pictures it closes at once.
        if(picLists.isNotEmpty()){
            showSingleInfoTwoButton(this,"是否放弃当前操作","取消","确认",object : OnBtnInSingleClickedListener {
                override fun onClicked() {
                    finish()
                }
            })
        }else{
            this.finish()
        }
    }

    override fun showLoading(isLoading: Boolean) {
        if(isLoading){
            // loadingDialog is taken from BaseActivity. The presenter toggles it around its
            // request.
            loadingDialog.show()
        }else{
            loadingDialog.dismiss()
        }
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    override fun statusChange() {
        showSingleInfoButton(this,"该学生作业状态已发生变化，请返回作业详情刷新列表","我知道了",object : OnBtnInSingleClickedListener {
            override fun onClicked() {
                // The event name is a literal. Observers elsewhere must use the same string to
                // receive it.
                LiveEventBus.get("homework_status_change").post(true)
                this@FeedBackActivity.finish()
            }
        })
    }

    override fun scoreTypeChange() {
        showSingleInfoButton(this,"评分配置发生变化，请重新进入批改","我知道了",object : OnBtnInSingleClickedListener {
            override fun onClicked() {
                // This works like statusChange but with its own event key, so listeners can tell a
                // scoring-setup change apart from a status change.
                LiveEventBus.get("homework_score_change").post(true)
                this@FeedBackActivity.finish()
            }
        })
    }

    override fun checkSuccess() {
        // If either extra is absent, getIntExtra falls back to 1. The same picLists instance is
        // passed on, not a copy made here.
        CorrectiveSingleActivity.start(this,picLists,feedbackBean,intent.getIntExtra(CAN_EDIT,1),intent.getIntExtra("commitNum",1))
    }
}
