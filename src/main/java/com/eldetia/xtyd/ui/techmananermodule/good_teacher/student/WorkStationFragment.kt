/*
 * Lets a student answer a homework with text plus audio recordings, images, documents and videos,
 * and then submit it, save it as a draft or request a resubmission. Arguments are read in
 * customInit, then initUi and initSubmitData rebuild the attachment rows from the stored
 * WorkDetailsData. Each new attachment is uploaded through the presenter as soon as it is added.
 * Only entries whose upload returned a server address go into audioList, imageList, documentList
 * and videoList, and those lists are what submitWork sends. The isUpload flags block submitting
 * while a transfer runs, and setSubmitWorkEnable re-evaluates the buttons after every change. Rows
 * carry view tags, so the confirm dialogs and the LiveEventBus delete events sent by the preview
 * screens can remove an attachment by its tag.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.AudioPlayHelper
import com.eldetia.xtyd.common.FileCache
import com.eldetia.xtyd.common.PictureHelper
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.databinding.ItemTeacherRecorderBinding
import com.eldetia.xtyd.databinding.LayoutDocumentBinding
import com.eldetia.xtyd.databinding.LayoutVideoFalseBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.ImageAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.BaseBus
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.FileTagBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.MapFile
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.UploadBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.WorkDetailsData
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog.ChoiceFileDialog
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog.RecorderDialog
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.MimeType
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.PathUtils
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.addTextChanger
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getData
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getUploadData
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.imageUrl
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.logE
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.secToTime
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setColor
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setOn
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setRecorderWith
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setTextChanger
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showAudioDelete
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showDialog
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showFileDelete
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showVideoDelete
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.startFileManager
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toFile
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toLocal
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toTailPhone
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.mvp.WorkStationContract
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.mvp.WorkStationPresenter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.widget.LoadingDialog
import com.eldetia.xtyd.widget.SpacesItemDecoration

import java.io.File
import java.util.UUID

/**
 * Acts as the contract's View, so the presenter reports loading, success and errors through the
 * override methods near the end. It also acts as the listener for mAudioFileCache, whose callbacks
 * drive the download spinner and the playback of server recordings.
 */
class WorkStationFragment : BaseFragment(), WorkStationContract.View,
    FileCache.CacheListener<ItemTeacherRecorderBinding> {

    /**
     * Set to true after a successful resubmit request. It is read by initUi, which hides the draft
     * button and clears the text, and it is passed to the video and document previews as their
     * delete flag.
     */
    var isAgain: Boolean = false
    /**
     * Set to true once an upload of the matching kind succeeds.
     */
    private var isAddAudio = false
    private var isAddVideo = false
    private var isAddDocument = false
    private var isAddImage = false


    /**
     * True while an upload of that kind is in progress. The draft button refuses to act while any
     * of the four is true, and judgeSubmit checks the audio, image and document flags before a
     * submit.
     */
    private var isUploadAudio = false
    private var isUploadVideo = false
    private var isUploadDocument = false
    private var isUploadImage = false
    /**
     * The homework being answered, deserialized from the "data" argument in customInit.
     */
    private var data: WorkDetailsData? = null
    /**
     * Assigned in initPlayHelper from customInit, so onPause and onDestroy rely on customInit
     * having run.
     */
    lateinit var playHelper: AudioPlayHelper<ItemTeacherRecorderBinding>
    /**
     * Holds one entry per recording that exists on the server, either loaded from data or uploaded
     * successfully. Each entry pairs the row binding with its UploadBean, and getData turns the
     * list into the submit payload.
     */
    private var audioList = arrayListOf<FileTagBean<ItemTeacherRecorderBinding>>()
    private val videoList = arrayListOf<FileTagBean<LayoutVideoFalseBinding>>()
    private val documentList = arrayListOf<FileTagBean<LayoutDocumentBinding>>()
    /**
     * The server-side image records that get submitted. This is separate from imageAdapter.data,
     * which also holds rows that are still uploading or have failed.
     */
    private var imageList = arrayListOf<UploadBean>()
    /**
     * Built from activity!! on first use, so it must first be touched while the fragment is
     * attached.
     */
    private val loadingDialog by lazy {
        LoadingDialog(activity!!)
    }
    val imageAdapter by lazy {
        ImageAdapter()
    }
    private val presenter by lazy {
        WorkStationPresenter(this)
    }
    /**
     * Downloads server recordings into the "audio/cache" folder with an mp3 extension, and reports
     * back to startDownload and onDownloadSucceed below.
     */
    private val mAudioFileCache by lazy { FileCache<ItemTeacherRecorderBinding>("audio/cache", "mp3", this) }
    /**
     * When the argument is missing, the string template turns null into the text "null".
     */
    private var workId: String = ""
    /**
     * The value "1" marks the editable state: the submit label reads 提交作业, the draft button may
     * show and delete buttons appear. Any other value gives the resubmit label.
     */
    private var status: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_work_station
    }

    override fun customInit() {
        // The non-null cast throws if the "data" argument is absent, so the fragment has to be
        // created through newInstance.
        data = arguments?.getSerializable("data") as WorkDetailsData
        workId = "${arguments?.getString("id")}"
        status = "${arguments?.getString("status")}"
        // Links the answer field to the character counter view before the rest of the setup runs.
        requireView().findViewById<EditText>(R.id.editText).setTextChanger(requireView().findViewById(R.id.number))
        // The order matters: initUi needs data and status, and initRecycleView registers the
        // adapter listeners after initUi has filled the adapter.
        initUi()
        initClick()
        initPlayHelper()
        initRecycleView()
    }

    /**
     * Runs from customInit and again after a successful resubmit request. It recomputes every
     * visibility from data and status and then rebuilds the attachment rows.
     */
    private fun initUi() {
        if (isAgain) {
            requireView().findViewById<TextView>(R.id.saveDraft).setVisibility(false)
            requireView().findViewById<EditText>(R.id.editText).setText("")
        }
        requireView().findViewById<EditText>(R.id.editText)
            .addTextChanger {
                // Typing re-runs the button check, but the check itself only looks at the
                // attachment lists.
                setSubmitWorkEnable()
                Log.e("草稿显示问题", "${it.isEmpty() && status != "1"},${status != "1"},${it.isEmpty()},$status")
            }
        requireView().findViewById<EditText>(R.id.editText).setOnTouchListener { v, _ ->
            // let the text box scroll inside the scrolling page
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        // Each attach button's flag is flag == "0" or status != "1". For example, isRelVideo "1"
        // with status "1" gives false, while status "2" gives true whatever the flag is.
        data?.let {
            requireView().findViewById<TextView>(R.id.uploadVideo).setVisibility(
                it.homework.isRelVideo == "0" || status != "1")
            requireView().findViewById<TextView>(R.id.recording).setVisibility(
                it.homework.isRelAudio == "0" || status != "1")
            requireView().findViewById<TextView>(R.id.uploadImage).setVisibility(
                it.homework.isRelImage == "0" || status != "1")
            requireView().findViewById<TextView>(R.id.uploadDocument).setVisibility(
                it.homework.isRelFile == "0" || status != "1")
            // The attachment containers use only the homework's own flags, regardless of status.
            requireView().findViewById<LinearLayout>(R.id.oneVideoLayout).setVisibility(
                it.homework.isRelVideo == "0")
            requireView().findViewById<LinearLayout>(R.id.audioLayout).setVisibility(
                it.homework.isRelAudio == "0")
            requireView().findViewById<RecyclerView>(R.id.recycleView).setVisibility(
                it.homework.isRelImage == "0")
            requireView().findViewById<LinearLayout>(R.id.documentLayout).setVisibility(
                it.homework.isRelFile == "0")


        }
        Log.e(
            "status",
            "${status != "1" || status != "2"}"
        )
        // submitWork compares against this exact label to choose between the resubmit path and the
        // normal submit path.
        requireView().findViewById<TextView>(R.id.submitWork).text =
            if (status == "1") "提交作业" else "重新提交"
        initSubmitData()
        // Applies the setOn extension to the header layout.
        requireView().findViewById<ConstraintLayout>(R.id.top_layout).setOn()
        setSubmitWorkEnable()
    }


    private fun initClick() {
        // video selection is disabled in this version
        requireView().findViewById<TextView>(R.id.uploadVideo).setOnClickListener { }
        requireView().findViewById<TextView>(R.id.recording).setOnClickListener { showRecorderDialog() }
        requireView().findViewById<TextView>(R.id.uploadImage).setOnClickListener { selectImage() }
        requireView().findViewById<TextView>(R.id.uploadDocument).setOnClickListener { selectDocument() }
        requireView().findViewById<TextView>(R.id.submitWork).setOnClickListener { submitWork() }
        // Saving a draft passes "1" as the submit status, so submitSuccessful keeps the screen
        // open instead of finishing it.
        requireView().findViewById<TextView>(R.id.saveDraft).setOnClickListener {
            if (isUploadVideo || isUploadDocument || isUploadImage || isUploadAudio) {
                toast("作业还未上传成功，请稍后再试")
                return@setOnClickListener
            }
            submitWork("1")
        }
    }

    private fun initRecycleView() {
        // Shows the images in a 3-column grid.
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            GridLayoutManager(activity, 3)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = imageAdapter
        requireView().findViewById<RecyclerView>(R.id.recycleView)
            .addItemDecoration(SpacesItemDecoration(15, false))
        imageAdapter.isCorrect = false
        // Tapping the error icon re-uploads just that one image from its local path. Tapping the
        // delete icon asks for confirmation first.
        imageAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.errorImage) {
                val url = imageAdapter.data[position].url
                uploadImage(listOf(MapFile(url)))
            }
            if (view.id == R.id.deleteRecorder) {
                deleteImage(imageAdapter.data[position].url, position)
            }
        }
        imageAdapter.setOnItemClickListener { adapter, view, position ->
            if (TextUtils.isEmpty(imageAdapter.data[position].editUrl)
                && !imageAdapter.data[position].url.contains("http")
            ) {
                return@setOnItemClickListener
            }
            val urls = arrayListOf<String>()
            imageAdapter.data.forEach {
                urls.add(it.url)
            }
            // Opens the preview with every image url, starting at the tapped position. The last
            // argument is true only in the editable state.
            PhotoTeacherPreviewActivity.start(
                activity!!,
                urls,
                position,
                "${data?.employeeName}${data?.iphone}",
                status == "1"
            )
        }
//        创建监听器对象

        LiveEventBus.get(
            "delete_image", BaseBus::class.java
        ).observe(this,
            Observer {
                (it.msg as ArrayList<String>).forEach { item ->
                    logE("删除的图片数据", item)
                    // The event carries a list of urls. Every adapter row with a matching url is
                    // removed, so duplicates go too.
                    val iterator = imageAdapter.data.iterator()
                    while (iterator.hasNext()) {
                        val imageItem = iterator.next()
                        logE("遍历的图片", imageItem.url)
                        if (imageItem.url == item) {
                            iterator.remove()
                            // Prefers the server address stored in editUrl, because that is the
                            // url imageList holds for uploaded images. It falls back to url when
                            // editUrl is empty.
                            removeImage(imageItem.editUrl.takeIf { !TextUtils.isEmpty(it) }
                                ?: imageItem.url)
                        }
                    }
                }
                // A single full refresh after all the removals.
                imageAdapter.notifyDataSetChanged()
                setSubmitWorkEnable()
            }

        )
        LiveEventBus.get(
            "delete_file", BaseBus::class.java
        ).observe(this, Observer {
            // The message is a row tag, and the row is removed without a confirmation dialog.
            deleteDocument(it.msg as String, false)
        }
        )
        LiveEventBus.get(
            "delete_video", BaseBus::class.java
        ).observe(this, Observer {
            // Same as the document event, but for video rows.
            deleteVideo(it.msg as String, false)
        }
        )
    }

    /**
     * Removes every imageList entry with this url, not just the first one.
     */
    private fun removeImage(url: String) {
        val iterator = imageList.iterator()
        while (iterator.hasNext()) {
            val file = iterator.next()
            logE("遍历的图片", file.url)
            if (file.url == url) {
                iterator.remove()
            }
        }
    }

    private fun initPlayHelper() {
        playHelper = AudioPlayHelper(object : AudioPlayHelper.RecordPlayListener<ItemTeacherRecorderBinding> {
            // Once playback begins, the download spinner is replaced by the duration text that
            // startDownload hid.
            override fun onPlayStart(holder: ItemTeacherRecorderBinding) {
                holder.progressBar.stopAnimation()
                holder.progressBar.gone()
                holder.recorderTimeTv.show()
            }

            override fun onPlayStop(holder: ItemTeacherRecorderBinding) {
            }

            override fun onPlayError(holder: ItemTeacherRecorderBinding) {
            }
        })
    }


    private fun initSubmitData() {
        // Clears each list and layout before refilling it, so calling this again from initUi does
        // not duplicate rows.
        data?.run {
            requireView().findViewById<LinearLayout>(R.id.audioLayout).setVisibility(relAudio.isNull())
            requireView().findViewById<LinearLayout>(R.id.audioLayout).removeAllViews()
            audioList.clear()
            relAudio?.forEach {
                // Recordings from the server are added with isData true, so they are not uploaded
                // again and play through the download cache.
                addAudioLayout(RecorderItem(it.url, it.time), true)
            }
            imageAdapter.setIsShow(false)
            requireView().findViewById<RecyclerView>(R.id.recycleView).setVisibility(relImage.isNull())
            imageAdapter.data.clear()
            imageList.clear()

            relImage?.forEach {
                // Server images go into both the adapter (for display) and imageList (for
                // submission).
                imageAdapter.addData(WorkPicBean(it.url))
                imageList.add(it)
            }
            // This reads data.status, not the fragment's status field. The two come from different
            // sources.
            imageAdapter.setIsShowDelete(data?.status == "1")
            documentList.clear()
            requireView().findViewById<LinearLayout>(R.id.documentLayout).removeAllViews()
            relFile?.forEach {
                addHttpDocumentLayout(it)
            }
            requireView().findViewById<LinearLayout>(R.id.oneVideoLayout).setVisibility(relVideo.isNull())
            requireView().findViewById<LinearLayout>(R.id.oneVideoLayout).removeAllViews()
            videoList.clear()
            relVideo?.forEach {
                addVideoLayout(it.url, true)
            }
            // All three kinds of rows start with their delete buttons hidden. submitWork shows
            // them again after a successful resubmit.
            audioList.showAudioDelete(false)
            videoList.showVideoDelete(false)
            documentList.showFileDelete(false)
            requireView().findViewById<EditText>(R.id.editText).setText(content)
            requireView().findViewById<RelativeLayout>(R.id.edit_layout).visibility = if (data?.status == "1") View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.titleTexts).text = content
            requireView().findViewById<TextView>(R.id.titleTexts).setVisibility(
                TextUtils.isEmpty(content) || data?.status == "1")
            Log.e("各个状态", "${relAudio.isNull()},${relImage.isNull()},${relVideo.isNull()}")
            // Outside the editable state, the submit button shows only when is_score is "1".
            if (data?.status != "1") {
                requireView().findViewById<TextView>(R.id.submitWork).visibility = if (data?.is_score != "1") View.GONE else View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.submitWork).visibility = View.VISIBLE
            }

        }
    }

    private fun selectDocument() {
        // childCount also counts rows whose upload failed, so they count toward the limit of 5.
        if (requireView().findViewById<LinearLayout>(R.id.documentLayout).childCount >= 5) {
            toast(R.string.hint_upload)
            return
        }
        val dialog = ChoiceFileDialog(context!!) {
            // onActivityResult handles a picked document under request code 1001.
            startFileManager()
        }
        dialog.setTitle("选择文档")
        dialog.setSubTitle(R.string.hint_document)
        dialog.show()
    }

    @Deprecated("本次版本不做视频选择", ReplaceWith(""))
    private fun selectVideo() {
        // Allows at most 3 video rows, and only the first selected file is used.
        if (requireView().findViewById<LinearLayout>(R.id.oneVideoLayout).childCount >= 3) {
            toast(R.string.hint_upload)
            return
        }
        PictureHelper.openSelector(this, PictureMimeType.ofVideo(), object : PictureHelper.CallBlackResult<LocalMedia> {
            override fun onResult(result: List<LocalMedia>) {
                addVideoLayout(result?.get(0)!!.path)
            }

            override fun onCancel() {}
        })
    }

    private fun selectImage() {
        // The limit of 9 counts adapter rows, including ones that are still uploading or have
        // failed.
        if (imageAdapter.data.size >= 9) {
            toast(R.string.hint_upload)
            return
        }
        val dialog = ChoiceFileDialog(context!!, SelectImageAction(this))
        dialog.setTitle("从相册选择图片")
        dialog.setSubTitle(R.string.hint_photo)
        dialog.show()
    }

    private fun showRecorderDialog() {
        // Allows at most 3 recording rows.
        if (requireView().findViewById<LinearLayout>(R.id.audioLayout).childCount >= 3) {
            toast(R.string.hint_upload)
            return
        }
        // If the permission is denied, ShowRecorderConsumer only shows a toast.
        RxPermissions(this).request("android.permission.RECORD_AUDIO").subscribe(ShowRecorderConsumer(this))
    }

    /**
     * Also called by the retry icon with a single image. The flag and the adapter progress display
     * stay on until one of the callbacks clears them.
     */
    fun uploadImage(list: List<MapFile>) {
        isUploadImage = true
        imageAdapter.setIsShow(true)
        presenter.uploadFiles(list, {
            Log.e("图片上传回调数据", Gson().toJson(it))
            isUploadImage = false
            imageAdapter.setIsShow(false)
            imageAdapter.setIsShowDelete(true)
            // Server-rejected paths are flagged as errors so their rows offer the retry icon.
            if (!it.picErrorUrls.isNull()) {
                imageAdapter.setErrImage(it.picErrorUrls!!)
            }
            val localUrlList = arrayListOf<String>()
            // Each returned bean is matched to its adapter row by local path, and that row's
            // editUrl is set to the server address. The preview and delete logic rely on this.
            it.picUrls.forEach { fileBean ->
                localUrlList.add(fileBean.localUrl)
                imageAdapter.data.forEach { imageBean ->
                    if (imageBean.url == fileBean.localUrl) {
                        imageBean.editUrl = fileBean.networkAddress
                    }
                }
            }
            // Clears the error flag on the images that succeeded this time, which matters after a
            // retry.
            imageAdapter.removeErr(localUrlList)
            isAddImage = true
            imageList.addAll(it.picUrls.getUploadData())
            setSubmitWorkEnable()

        }, {
            it.printStackTrace()
            isUploadImage = false
            imageAdapter.setIsShow(false)
            // On a transport failure, every image in this batch is flagged as failed.
            imageAdapter.setErrImage(list.toLocal())
        }, {
            logE("图片进度huidiao", it.progress.toString() + it.localFileUrl)
            // The safe-call chain skips the update when the row is scrolled off screen and has no
            // view holder.
            requireView().findViewById<RecyclerView>(R.id.recycleView)
                .findViewHolderForAdapterPosition(imageAdapter.getProgress(it))?.itemView?.findViewById<ProgressBar>(R.id.progress_uplad)?.progress = it.progress

        })
    }

    private fun deleteImage(url: String, position: Int) {
        showDialog("确认删除这个附件吗？", "", false, null, {
            // Rows flagged as failed only leave the adapter. Other rows also drop their imageList
            // entry, matched by either the server address or the local path.
            if (!imageAdapter.getIsErr(url)) {
                val iterator = imageList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.url == imageAdapter.data[position].editUrl ||
                        item.url == imageAdapter.data[position].url
                    ) {
                        Log.e("网络", "${item.url},${imageAdapter.data[position].editUrl}")
                        iterator.remove()
                    }
                }
            }
            imageAdapter.remove(position)
            imageAdapter.notifyItemChanged(position)
            setSubmitWorkEnable()
        })
    }

    private fun addVideoLayout(url: String, isHttp: Boolean = false, bean: UploadBean? = null) {
        val binging = DataBindingUtil.inflate<LayoutVideoFalseBinding>(
            LayoutInflater.from(context),
            R.layout.layout_video_false,
            requireView().findViewById<LinearLayout>(R.id.oneVideoLayout),

            false
        )

        // A random tag identifies the row for deleteVideo and for the "delete_video" event sent
        // back by VideoScreenActivity.
        binging.root.tag = UUID.randomUUID().toString()

        binging.imagePay.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("videoUrl", url)
            bundle.putString("mark", "${data?.employeeName}${data?.iphone.toTailPhone()}")
            // Delete in the player is offered for local videos, and for server videos only after a
            // resubmit.
            bundle.putBoolean("isDelete", isAgain || !isHttp)
            bundle.putString("tag", binging.root.tag.toString())
            navigationActivity(VideoScreenActivity::class.java, bundle)
        }
        binging.proView.setVisibility(isHttp)
        binging.imagePay.visibility = if (isHttp) View.VISIBLE else View.GONE
        binging.delectVideo.setVisibility(isHttp)
        binging.delectVideo.setOnClickListener {
            deleteVideo(binging.root.tag.toString())
        }
        binging.imageError.setOnClickListener {
            uploadVideo(binging, url)
        }
        requireView().findViewById<LinearLayout>(R.id.oneVideoLayout).addView(binging.root)
        binging.proView.setDrawText(true)

        // A server video only needs its cover and is added to videoList right away. A local video
        // goes through uploadVideo first.
        if (isHttp) {
            url.imageUrl(binging.coverImage)
            videoList.add(FileTagBean(binging, UploadBean("${bean?.name}", url)))
            return
        }
        uploadVideo(binging, url)
    }

    private fun deleteVideo(rowTag: String, isShow: Boolean = true) {
        if (isShow) {
            showDialog("确认删除这个附件吗？", "", false, null, {
                removeVideo(rowTag)
            })
        } else {
            removeVideo(rowTag)
        }
    }

    /**
     * Removes every list entry whose row tag matches, together with its row, then re-checks the
     * buttons.
     */
    private fun removeVideo(rowTag: String) {
        val iterator = videoList.iterator()
        while (iterator.hasNext()) {
            val file = iterator.next()
            if (file.binging.root.tag == rowTag) {
                iterator.remove()
                requireView().findViewById<LinearLayout>(R.id.oneVideoLayout).removeView(file.binging.root)
            }
        }
        setSubmitWorkEnable()
    }

    private fun uploadVideo(binging: LayoutVideoFalseBinding, url: String) {
        isUploadVideo = true
        // The progress callback fires repeatedly. Only the call reporting 100 switches the row to
        // the playable state and adds it to videoList.
        presenter.uploadVideo(url, {
            Log.e("只会掉一次?", "$it")
            binging.proView.setProgress(it)
            if (it == 100) {
                GlideApps.loadVideoCover(url, binging.coverImage)
                binging.imageError.visibility = View.GONE
                binging.proView.visibility = View.GONE
                binging.imagePay.visibility = View.VISIBLE
                videoList.add(FileTagBean(binging, UploadBean(File(url).name, url)))
                isUploadVideo = false
                isAddVideo = true
            }
        }, {
            // On failure, the progress resets and the error icon appears. Tapping it calls
            // uploadVideo again for the same row.
            binging.proView.setProgress(0)
            binging.imagePay.visibility = View.GONE
            binging.imageError.visibility = View.VISIBLE
        })
    }

    /**
     * With isData true the item is a recording already on the server. Otherwise it is a local
     * recording that is uploaded immediately.
     */
    fun addAudioLayout(recorderItem: RecorderItem, isData: Boolean = false) {
        val binging = DataBindingUtil.inflate<ItemTeacherRecorderBinding>(
            LayoutInflater.from(context), R.layout.item_teacher_recorder,
            requireView().findViewById(R.id.audioLayout), false
        )
        binging.deleteRecorder.setOnClickListener { deleteAudio(binging.root.tag.toString()) }
        binging.root.setOnClickListener {
            // A visible progressBar means a download is running, so the tap only shows a hint.
            if (binging.progressBar.isVisible) {
                toast(R.string.hint_ing)
                return@setOnClickListener
            }
            if (isData) {
                // Server recordings go through the cache, and playback starts in
                // onDownloadSucceed. Local recordings play straight from their path.
                mAudioFileCache.download(binging, recorderItem.voice_url)
                return@setOnClickListener
            }
            playHelper.trigger(binging, recorderItem.voice_url)
        }
        binging.errorImage.setOnClickListener {
            uploadAudio(binging, recorderItem)
        }
        // The post runs after this call returns, so it overrides any delete visibility set
        // synchronously here. Delete shows only for server recordings in the editable state.
        binging.root.post {
            binging.deleteRecorder.visibility = if (isData && status == "1") View.VISIBLE else View.GONE
        }
        // The delete listener reads this tag at click time, so setting it after the listener was
        // attached still works.
        binging.root.tag = UUID.randomUUID().toString()
        binging.recorderTimeTv.text = recorderItem.voice_time.secToTime()
        requireView().findViewById<LinearLayout>(R.id.audioLayout).addView(binging.root)
        binging.root.setRecorderWith(
            requireView().findViewById(R.id.audioLayout),
            recorderItem.voice_time
        )
        requireView().findViewById<LinearLayout>(R.id.audioLayout).visibility = View.VISIBLE
        Log.e("语音", "$isData${binging.deleteRecorder.visibility}")
        if (isData) {
            audioList.add(FileTagBean(binging, UploadBean(time = recorderItem.voice_time, url = recorderItem.voice_url)))
        }
        if (!isData) {
            uploadAudio(binging, recorderItem)
        }
    }

    private fun deleteAudio(rowTag: String) {
        // Rows in audioList are removed together with their entry, after the user confirms.
        showDialog("确认删除这个附件吗？", "", false, null, {
            val iterator = audioList.iterator()
            while (iterator.hasNext()) {
                val file = iterator.next()
                if (file.binging.root.tag == rowTag) {
                    iterator.remove()
                    requireView().findViewById<LinearLayout>(R.id.audioLayout).removeView(file.binging.root)
                }
            }
            // A recording whose upload failed is not in audioList; its row is found by its tag.
            requireView().findViewById<LinearLayout>(R.id.audioLayout).findViewWithTag<View>(rowTag)?.let {
                requireView().findViewById<LinearLayout>(R.id.audioLayout).removeView(it)
            }
            setSubmitWorkEnable()
        })
    }

    /**
     * Hides the retry and delete icons and shows the progress bar while the single file uploads.
     */
    private fun uploadAudio(binging: ItemTeacherRecorderBinding, recorderItem: RecorderItem) {
        binging.errorImage.isVisible = false
        val uploadFile = arrayListOf<String>(recorderItem.voice_url)
        binging.deleteRecorder.isVisible = false
        binging.progressUplad.isVisible =true
        isUploadAudio = true
        presenter.uploadFile(uploadFile, {
            // A response clears the busy flag even when the server reports errors.
            isUploadAudio = false
            isAddAudio = true
            binging.deleteRecorder.isVisible = true

            Log.e("回传数据", Gson().toJson(it.picUrls[0]))
            binging.errorImage.isVisible = false
            binging.progressBar.isVisible = false
            if (!it.picErrorUrls.isNull()) {
                binging.errorImage.isVisible = true
                binging.progressBar.stopAnimation()
                binging.progressBar.isVisible = false
                Log.e("音频上传失败", "${it.picErrorUrls?.get(0)}")
            }
            // The first returned url is treated as this recording's server address. An empty value
            // leaves the row out of audioList.
            val audioUrl = it.picUrls[0]
            if (!TextUtils.isEmpty(audioUrl)) {

                audioList.add(FileTagBean(binging, UploadBean(File(recorderItem.voice_url).name, audioUrl, File(recorderItem.voice_url).length(), recorderItem.voice_time)))
                binging.progressUplad.isVisible = false
                setSubmitWorkEnable()
                Log.e("音频上传成功", "hahahah")
            }
        }, {
            // On a transport failure, both retry and delete are shown, so the user can try again
            // or drop the row.
            isUploadAudio = false
            binging.errorImage.isVisible = true
            binging.progressBar.stopAnimation()
            binging.progressBar.isVisible = false
            binging.progressUplad.isVisible = false

            binging.deleteRecorder.isVisible = true
            Log.e("音频上传失败", "")
            it.printStackTrace()
        }, {
            binging.progressUplad.progress = it
        })
    }

    /**
     * Builds a row for a document already on the server. No upload happens and it goes straight
     * into documentList.
     */
    private fun addHttpDocumentLayout(bean: UploadBean) {
        val binging = DataBindingUtil.inflate<LayoutDocumentBinding>(
            LayoutInflater.from(context),
            R.layout.layout_document,
            requireView().findViewById<LinearLayout>(R.id.documentLayout),
            false
        )
        binging.fileName.text = bean.name
        binging.root.setOnClickListener {
            // The preview receives the row tag so it can post a "delete_file" event back. Delete
            // is offered there only after a resubmit.
            startActivity(
                Intent(activity, FilePreviewActivity::class.java).putExtra(
                    "filePath",
                    bean.url
                ).putExtra("mark", "${data?.employeeName}${data?.iphone}").putExtra("suffix", bean.name.toFile())
                    .putExtra("name", bean.name)
                    .putExtra("isShowDelete", isAgain)
                    .putExtra("tag",binging.root.tag.toString())
            )
        }
        binging.deleteRecorder.setOnClickListener {
            deleteDocument(binging.root.tag.toString())
        }


        binging.root.post {
            binging.deleteRecorder.visibility = if (status == "1") View.VISIBLE else View.GONE
        }
        binging.errorImage.setOnClickListener {
            uploadDocument(binging, bean.url)
        }
        binging.progressBar.setVisibility(true)
        documentList.add(FileTagBean(binging, bean))
        // The tag is the list size after the add, so the third server document gets "3". New local
        // documents use random UUID tags instead.
        binging.root.tag = "${documentList.size}"
        requireView().findViewById<LinearLayout>(R.id.documentLayout).addView(binging.root)
        setSubmitWorkEnable()
    }

    /**
     * Builds a row for a local file and starts its upload straight away. It joins documentList
     * only once the server returns a url.
     */
    private fun addDocumentLayout(filePath: String) {
        val file = File(filePath)
        val binging = DataBindingUtil.inflate<LayoutDocumentBinding>(
            LayoutInflater.from(context),
            R.layout.layout_document,
            requireView().findViewById<LinearLayout>(R.id.documentLayout),
            false
        )
        binging.fileName.text = file.name
        binging.root.setOnClickListener {
            // The preview opens only after the delete button is shown, which uploadDocument does
            // on either a success or a failure response.
            if (binging.deleteRecorder.visibility == View.VISIBLE) {
                startActivity(
                    Intent(activity, FilePreviewActivity::class.java).putExtra(
                        "filePath",
                        file.absolutePath
                    ).putExtra("mark", "${data?.employeeName}${data?.iphone}")
                        .putExtra("name", file.name)
                        .putExtra("isShowDelete", true)
                        .putExtra("tag",binging.root.tag.toString())
                )
            }
        }

        binging.root.tag = UUID.randomUUID().toString()
        binging.deleteRecorder.setOnClickListener {
            Log.e("root_tag", "${binging.root.tag}")
            deleteDocument(binging.root.tag as String)
        }
        binging.errorImage.setOnClickListener {
            uploadDocument(binging, filePath)
        }
        requireView().findViewById<LinearLayout>(R.id.documentLayout).addView(binging.root)
        requireView().findViewById<LinearLayout>(R.id.documentLayout).visibility = View.VISIBLE
        uploadDocument(binging, filePath)

    }

    private fun uploadDocument(binging: LayoutDocumentBinding, url: String) {
        val uploadFile = arrayListOf<String>(url)
        // Progress values arrive as percentages, so the bar's maximum is 100.
        binging.progressBar.max = 100
        binging.errorImage.isVisible = false
        isUploadDocument = true
        presenter.uploadFile(uploadFile, {
            isUploadDocument = false
            isAddDocument = true
            // Deletion becomes available once any response arrives.
            binging.deleteRecorder.visibility = View.VISIBLE
            if (!it.picErrorUrls.isNull()) {
                binging.errorImage.isVisible = true
                Log.e("文档上传失败", "${it.picErrorUrls?.get(0)}")
            }
            // An empty first url means the upload failed, so the row stays out of documentList and
            // keeps its progress bar.
            if (!TextUtils.isEmpty(it.picUrls[0])) {
                binging.progressBar.isVisible = false
                documentList.add(FileTagBean(binging, UploadBean(File(url).name, it.picUrls[0], File(url).length())))
            }
            setSubmitWorkEnable()
        }, {
            isUploadDocument = false
            binging.errorImage.isVisible = true
            binging.deleteRecorder.visibility = View.VISIBLE
            it.printStackTrace()
        }, {
            binging.progressBar.progress = it
            // Reaching 100% clears the busy flag before the success callback runs.
            if (it == 100) {
                isUploadDocument = false
            }
        })
    }

    private fun deleteDocument(rowTag: String, isShowDialog: Boolean = true) {
        if (isShowDialog) {
            showDialog("确认删除这个附件吗？", "", false, null, {
                removeFile(rowTag)
            })
        } else {
            removeFile(rowTag)
        }
    }

    /**
     * First removes matching entries and their rows from documentList. Then it removes any
     * remaining row with that tag, which covers rows whose upload never succeeded.
     */
    private fun removeFile(rowTag: String) {
        val iterator = documentList.iterator()
        while (iterator.hasNext()) {
            val file = iterator.next()
            Log.e("删除的数据Tag", "${file.binging.root.tag}")
            if (file.binging.root.tag == rowTag) {
                iterator.remove()
                requireView().findViewById<LinearLayout>(R.id.documentLayout).removeView(file.binging.root)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.documentLayout).findViewWithTag<View>(rowTag)?.let {
            requireView().findViewById<LinearLayout>(R.id.documentLayout).removeView(it)
        }

        setSubmitWorkEnable()
    }

    /**
     * The status parameter shadows the field. "1" comes from the draft button, and the default
     * empty string means a normal submit.
     */
    fun submitWork(status: String = "") {
        if (requireView().findViewById<TextView>(R.id.submitWork).text == "重新提交") {
            // On the resubmit path, a successful reply makes the screen editable again instead of
            // submitting anything.
            presenter.againSubmit(workId) {
                if (it) {
                    this.status = "1"
                    // initUi runs before isAgain is set, so on the first resubmit it still sees
                    // the old value and keeps the text and draft button.
                    initUi()
                    isAgain = true
                    requireView().findViewById<RelativeLayout>(R.id.edit_layout).setVisibility(false)
                    requireView().findViewById<TextView>(R.id.titleTexts).setVisibility(true)

                    audioList.showAudioDelete(true)
                    videoList.showVideoDelete(true)
                    documentList.showFileDelete(true)
                    imageAdapter.setIsShowDelete(true)
                }
            }
            return
        }
        Log.e("上传状态", "$isUploadVideo,$isUploadAudio,$isUploadImage,$isUploadDocument")
        // Each check fails only when that attach button is visible and an upload of that kind is
        // still running. Videos are not checked here.
        if (!judgeSubmit(requireView().findViewById<TextView>(R.id.recording), isUploadAudio, audioList, R.string.hint_audio)) {
            return
        }
        if (!judgeSubmit(requireView().findViewById<TextView>(R.id.uploadImage), isUploadImage, imageList, R.string.hint_image)) {
            return
        }
        if (!judgeSubmit(requireView().findViewById<TextView>(R.id.uploadDocument), isUploadDocument, documentList, R.string.hint_file)) {
            return
        }
        // Loading stays up until the presenter calls submitSuccessful or showMessage, both of
        // which dismiss it.
        loadingDialog.show()
        Log.e("文档大小", "${imageList.size},${audioList.size},${videoList.size},${documentList.size}")
        presenter.submitWork(workId, imageList, audioList.getData(), documentList.getData(), videoList.getData(), requireView().findViewById<EditText>(R.id.editText).text.toString().trim(), status)
    }

    private fun setSubmitWorkEnable() {
        // The answer text is not part of this condition, so text alone never enables submitting.
        if (!audioList.isNull() || !imageList.isNull() || !documentList.isNull() || !videoList.isNull()) {
            requireView().findViewById<TextView>(R.id.submitWork)
                .setBackgroundResource(R.drawable.shape_4_round_corner_1a66ff_bg)
            requireView().findViewById<TextView>(R.id.saveDraft)
                .setBackgroundResource(R.drawable.shape_stroke_4_round_coner_1a66ff)
            requireView().findViewById<TextView>(R.id.submitWork).isEnabled = true
            // In the disabled branch, the draft button keeps whatever visibility it had. It is
            // shown only in the editable state.
            requireView().findViewById<TextView>(R.id.saveDraft).visibility = if (status == "1") View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.saveDraft).setColor(R.color.color_1A66FF)
        } else {
            requireView().findViewById<TextView>(R.id.submitWork)
                .setBackgroundResource(R.drawable.shape_8_round_corner_301a66ff_bg)
            requireView().findViewById<TextView>(R.id.saveDraft)
                .setBackgroundResource(R.drawable.shape_stroke_4_round_coner_301a66ff)
            requireView().findViewById<TextView>(R.id.submitWork).isEnabled = false
            requireView().findViewById<TextView>(R.id.saveDraft).setColor(R.color.color_301A66FF)
        }
        // The draft button is always enabled exactly when submit is.
        requireView().findViewById<TextView>(R.id.saveDraft).isEnabled = requireView().findViewById<TextView>(R.id.submitWork).isEnabled
    }

    private fun isDraft(): Boolean {
        // Uses the same condition that enables the submit button.
        return !audioList.isNull() || !imageList.isNull() || !documentList.isNull() || !videoList.isNull()
    }

    private fun judgeSubmit(layout: View, isUpload: Boolean, attachments: List<*>, msg: Int): Boolean {
        // Returns false, after a hint toast, only when the view is visible and the matching upload
        // flag is set.
        if ((layout.isVisible && isUpload)) {
            toast(R.string.hint_ing)
            return false
        }
        return true
    }

    fun getTitle(num: String): SpannableString {
        val str = SpannableString("点击录音\n 音频格式为MP3，可上传${num}条，每条不得超过10分钟")
        // The first four characters form the bold 16sp headline. Everything after them, including
        // the count, is gray 12sp text; for example, num "3" fills in the count.
        str.setSpan(AbsoluteSizeSpan(ScreenUtils.sp2px(16f)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(AbsoluteSizeSpan(ScreenUtils.sp2px(12f)), 4, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(ForegroundColorSpan(Color.parseColor("#9399A4")), 4, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return str
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("onActivityResult", "onActivityResult")
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                1001 -> {
                    data?.let { intent ->
                        val uri = intent.data!!
                        Log.i("pathlog", "路径转化成的file=========" + PictureFileUtils.getPath(context, uri))
                        // The size limit is 500 MB, which is 524,288,000 bytes. Oversized files
                        // are rejected before the type check.
                        if (File(PathUtils.getPath(context!!, uri)!!).length() > 1024 * 1024 * 500) {
                            toast("文档超过500M，请重新上传")
                            return
                        }
                        // The extension taken by toFile must appear in MimeType.fileLIST.
                        if (!MimeType.fileLIST.contains(File(PathUtils.getPath(context!!, uri)!!).name.toFile())) {
                            toast("文档类型错误，请重新上传")
                            return
                        }
                        addDocumentLayout(PathUtils.getPath(context!!, uri)!!)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when the screen leaves the foreground.
        playHelper.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the fragment is destroyed.
        playHelper.destroy()
    }

    override fun showLoading(isLoading: Boolean) {
        // The text is reset every time, because the same dialog is shared with submitWork.
        loadingDialog.setLoadingText("提交中")
        if (isLoading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    override fun submitSuccessful(status: String) {
        loadingDialog.dismiss()
        toast(if (status == "1") "保存成功" else "提交成功")
        // A saved draft keeps the screen open, while a real submission closes the activity.
        if (status != "1")
            activity?.finish()
    }

    override fun showMessage(message: String) {
        // Any presenter error also ends the loading state.
        loadingDialog.dismiss()
        toast(message)
    }

    override fun startDownload(holder: ItemTeacherRecorderBinding) {
        // Shows the spinner during a cache download. onPlayStart hides it and brings the duration
        // back.
        holder.progressBar.show()
        holder.progressBar.startAnimation()
        holder.recorderTimeTv.gone()
    }

    override fun onDownloadSucceed(holder: ItemTeacherRecorderBinding, file: File) {
        // Playback is posted to the UI thread. If the fragment has no activity, nothing plays.
        activity?.runOnUiThread {
            playHelper.trigger(holder, file.absolutePath)
        }
    }

    override fun onDownloadFailed(holder: ItemTeacherRecorderBinding) {
    }


    companion object {
        /**
         * Packs the three arguments under the keys that customInit reads.
         */
        fun newInstance(data: WorkDetailsData, id: String, status: String): WorkStationFragment {
            val f = WorkStationFragment()

            val args = Bundle()
            args.putSerializable("data", data)
            args.putString("id", id)
            args.putString("status", status)
            f.arguments = args

            return f
        }
    }
}
