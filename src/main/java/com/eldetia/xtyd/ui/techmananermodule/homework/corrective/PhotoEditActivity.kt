/*
 * Lets the user draw, type text and place numbered labels on a list of pictures one at a time,
 * then returns the updated picture list to the caller as the activity result. The start function
 * puts the launch extras on the intent, and getIntentData reads them back. initBitmap then loads
 * the current picture, either from the network via Glide or from a per-index cache, into a single
 * DoodleView that is created once and afterwards only given new bitmaps. The doodle's onSaved
 * callback writes the edited image to external storage and records its path and label texts on the
 * current WorkPicBean. It then uses saveType to decide whether to finish or move to a neighbouring
 * picture. Pen colour, sizes, the bold flag and labelList are shared between the toolbar
 * listeners, the dialogs and the DoodleViewWrapper overrides, which keep the selected item and the
 * save button in step with that state.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.forward.androids.utils.ImageUtils
import cn.forward.androids.utils.Util

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.GlideApp
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.ColorAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.EraserSizeAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.LineSizeAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.PenTypeAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.LabelItemBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.MarkBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog.EditLabelDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog.InputLabelDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog.InputLabelListener
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog.InputTextDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog.InputTextListener
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.showSingleInfoTwoButton
import com.eldetia.xtyd.widget.editphoto.DoodleColor
import com.eldetia.xtyd.widget.editphoto.DoodleLabel
import com.eldetia.xtyd.widget.editphoto.DoodleOnTouchGestureListener
import com.eldetia.xtyd.widget.editphoto.DoodlePath
import com.eldetia.xtyd.widget.editphoto.DoodlePen
import com.eldetia.xtyd.widget.editphoto.DoodleShape
import com.eldetia.xtyd.widget.editphoto.DoodleText
import com.eldetia.xtyd.widget.editphoto.DoodleTouchDetector
import com.eldetia.xtyd.widget.editphoto.DoodleView
import com.eldetia.xtyd.widget.editphoto.IDoodleListener
import com.eldetia.xtyd.widget.editphoto.core.IDoodle
import com.eldetia.xtyd.widget.editphoto.core.IDoodleColor
import com.eldetia.xtyd.widget.editphoto.core.IDoodleItem
import com.eldetia.xtyd.widget.editphoto.core.IDoodlePen
import com.eldetia.xtyd.widget.editphoto.core.IDoodleSelectableItem
import com.eldetia.xtyd.widget.editphoto.core.IDoodleTouchDetector

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_photo_edit.*

import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import java.net.URLEncoder

import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * The screen that hosts the editor; as a BaseView its showMessage shows messages as short toasts.
 */
class PhotoEditActivity : BaseActivity(), BaseView {

    /**
     * 原始图片
     */
    private lateinit var picList: List<WorkPicBean>
    /**
     * Index into both picList and originalBitmapLists; onSaved moves it by one for the left and
     * right save types, and the Glide callback reads it when the load finishes rather than when it
     * started.
     */
    var currentPosition = 0

    /**
     * 是否是重新编辑
     */
    private var isReEdit = false

    /**
     * 是否是异常复核
     */
    private var isFromAudit = false

    /**
     * 是否来源于相同的在进行中
     */
    var isFromOnline = false

    /**
     * 是否是评语
     */
    private var isComment = false

    /**
     * 原始图片bitmap缓存
     */
    private lateinit var originalBitmapLists: Array<Bitmap?>

    /**
     * 涂鸦画板
     */
    var mDoodleView: DoodleView? = null
    /**
     * The same object as mDoodleView, seen through the IDoodle interface and assigned in
     * initDoodleView; it stays null until the first bitmap has loaded, which is why calls on it
     * use ?.
     */
    var mDoodle: IDoodle? = null
    var mRotateAnimator: ValueAnimator? = null
    private var inputTextDialog: InputTextDialog? = null
    var inputLabelDialog: InputLabelDialog? = null
    lateinit var mTouchGestureListener: DoodleOnTouchGestureListener
    /**
     * Index in labelList of the label being edited; createDoodleLabel sets it to the newest label,
     * showEditLabelDialog to the matched label, and the input dialog's cancel handler reads it.
     */
    var selectLabelIndex = 0
    var editLabelDialog: EditLabelDialog? = null

    /**
     * 保存类型 1 手动点击右上角完成  2 点击完成下一张 3 点击完成上一张
     */
    var saveType = SAVE_TYPE_FINISH
    var permissionDisposable: Disposable? = null

    /********************************* 底部画笔颜色，橡皮擦大小，等对象  */
    var penColor = ""
    /**
     * Stroke widths in pixels, converted from dp when a size is tapped; both write the doodle's
     * single size value, so whichever list was tapped last wins.
     */
    var penSize = 0
    var eraserSize = 0
    var textSize = SizeUtils.sp2px(14f)

    /**
     * 标注列表
     */
    val labelList: MutableList<LabelItemBean> = arrayListOf()
    var isTextBold = false
    /**
     * Must be assigned before showEditTextDialog runs, since the dialog reads its text and the
     * listener edits or removes it; being lateinit, reading it first throws.
     */
    lateinit var selectTextItem: DoodleText
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
    }

    /**
     * getIntentData has to run first because initBitmap, initClickListener and the arrow checks
     * all index into picList and originalBitmapLists.
     */
    override fun init() {
        getIntentData()
        initView()
    }

    /**
     * 获取传递的数据
     */
    private fun getIntentData() {
        // Unchecked cast of the serializable extra that start writes under "list"; a missing extra
        // makes this throw.
        picList = intent.getSerializableExtra("list") as List<WorkPicBean>
        currentPosition = intent.getIntExtra("position", 0)
        isReEdit = intent.getBooleanExtra("isReEdit", false)
        isFromAudit = intent.getBooleanExtra("isFromAudit", false)
        isFromOnline = intent.getBooleanExtra("isFromOnline", false)
        isComment = intent.getBooleanExtra("isComment", false)
        // One empty cache slot per picture, filled only when that picture finishes loading.
        originalBitmapLists = arrayOfNulls(picList.size)
        if (picList.size <= 1) {
            //只有一张图时 隐藏左右切换箭头
            imgRightArrow.visibility = View.GONE
            imgLeftArrow.visibility = View.GONE
        }
    }

    private fun initView() {
        //初始化底部view
        initBitmap()
        initClickListener()
        initPenData()
    }

    /**
     * 获取bitmap
     */
    fun initBitmap() {
        // The arrows stay hidden while a picture loads and come back through checkArrowShow once
        // the bitmap is available, so no switch can start mid-load.
        imgRightArrow.visibility = View.GONE
        imgLeftArrow.visibility = View.GONE
        // A cached bitmap skips the loading overlay and the network request entirely.
        if (originalBitmapLists[currentPosition] == null) {
            flLoadView.visibility = View.VISIBLE
            loadingView.startAnimation()
            rlPhotoContent.visibility = View.GONE
            bottomView.visibility = View.GONE
            val encode = URLEncoder.encode(resizeUrl(picList[currentPosition].url), "UTF-8")
            encode.replace("%3A", ":").replace("%2F", "/")
            // Glide's memory and disk caches are both turned off; the bitmap is kept only in
            // originalBitmapLists.
            GlideApp.with(this)
                .asBitmap()
                .skipMemoryCache(true)//禁止使用glide的缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//是否保存在sd卡
                .load(resizeUrl(picList[currentPosition].url))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        flLoadView.visibility = View.GONE
                        loadingView.stopAnimation()
                        rlPhotoContent.visibility = View.VISIBLE
                        bottomView.visibility = View.VISIBLE
                        checkArrowShow()
                        // Stored under whatever index is current when the load completes.
                        originalBitmapLists[currentPosition] = resource
                        // The first loaded picture creates the doodle view; later ones reuse it
                        // and only swap its bitmap, so the doodle listener and touch detector are
                        // built once per activity.
                        if (rlPhotoContent.childCount == 0) {
                            initDoodleView()
                        } else {
                            mDoodleView?.setNewBitmap(originalBitmapLists[currentPosition])
                        }

                        checkCanSave()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        } else {
            checkArrowShow()
            if (rlPhotoContent.childCount == 0) {
                initDoodleView()
            } else {
                mDoodleView?.setNewBitmap(originalBitmapLists[currentPosition])
            }
            checkCanSave()
        }
        // These run at once, not after the async load; on the very first load mDoodle is still
        // null, so the rotation reset does nothing. labelList is emptied because its labels belong
        // to the picture being left.
        mDoodle?.setDoodleRotation(0)
        labelList.clear()
    }

    /**
     * 是否开启重新裁剪策略  屏幕宽度大于2000时候 裁剪到2000
     */
    private fun resizeUrl(url: String?): String {
        // Only URLs starting with "http" get the resize query, with the width set to the screen
        // width capped at 2000. A 1080-pixel screen requests w_1080 and a 2400-pixel one w_2000,
        // while local paths pass through unchanged; a null url throws.
        return if (url!!.startsWith("http")) "$url?x-oss-process=image/resize,w_" + min(
            ScreenUtils.getScreenWidth(),
            2000
        ) else url
    }

    /**
     * 检查左右切换的箭头是否显示
     */
    private fun checkArrowShow() {
        // In re-edit mode, or with one picture, the arrows stay hidden after initBitmap hid them.
        if (!isReEdit && picList.size > 1) {
            imgRightArrow.visibility = View.VISIBLE
            imgLeftArrow.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化相应的点击事件
     */
    private fun initClickListener() {
        //不是重新批改的时候显示总计有多少张图
        if (isReEdit) tvIndex.visibility = View.GONE
        // For example, position 0 of 3 pictures shows "1/3".
        tvIndex.text = "${currentPosition + 1}/${picList.size}"
        checkArrowEnable()
        imgMoreAction.setOnClickListener(ClearPathClickListener(this))
        tvCancel.setOnClickListener { checkIsSavePic() }
        tvHasEdit.setOnClickListener(EmptyClickListener)
        imgLeftArrow.setOnClickListener(FinishClickListener(this))
        imgRightArrow.setOnClickListener(NextClickListener(this))
        tvFinish.setOnClickListener(SaveClickListener(this))
    }

    /**
     * 判断是否有新动作 有新动作则弹框 无新动作直接关闭
     */
    private fun checkIsSavePic() {
        // Asks for confirmation only when something unsaved could be lost; otherwise it closes at
        // once. Both paths end in finishEdit, which does not save the current drawing.
        if (tvFinish.isEnabled && hasNewAction()) {
            showSingleInfoTwoButton(this, "确认放弃当前批改内容",
                "取消", "确认", object : OnBtnInSingleClickedListener {
                    override fun onClicked() {
                        finishEdit()
                    }
                })
        } else {
            finishEdit()
        }
    }

    /**
     * 完成图片编辑
     */
    fun finishEdit() {
        // Hands back the whole picList under PIC_LIST with RESULT_OK, including editUrl, isRevised
        // and markList that onSaved wrote for pictures saved in this session; cancelling also
        // reports RESULT_OK.
        val intent = Intent()
        intent.putExtra(PIC_LIST, picList as Serializable)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 检查左右切换的箭头是否可以点击
     */
    fun checkArrowEnable() {
        tvIndex.text = "${currentPosition + 1}/${picList.size}"
        // With 3 pictures, position 0 disables only the left arrow and position 2 only the right
        // one.
        imgLeftArrow.isEnabled = currentPosition > 0
        imgRightArrow.isEnabled = currentPosition < picList.size - 1
    }

    override fun onBackPressed() {
        checkIsSavePic()
    }

    private fun initPenData() {
        val colorAdapter = ColorAdapter()
        val lineSizeAdapter = LineSizeAdapter()
        val eraserSizeAdapter = EraserSizeAdapter()
        val penTypeAdapter = PenTypeAdapter()
        // colorList indexes line up with the colour adapter's positions; sizeList is only what the
        // size adapters display, while the actual pixel widths come from the when blocks below.
        val colorList = listOf("#E41917", "#FFA300", "#5BD700", "#2C90E9", "#000000")
        val sizeList = listOf(11, 13, 15)
        val penTypeList =
            if (isFromAudit) {
                listOf(0, 1, 2, 3)
            } else {
                listOf(0, 1, 2, 3, 4)
            }
        // These locals are captured and reassigned by the click lambdas below, so each keeps the
        // last tapped position for its adapter.
        var colorPosition = 0
        var lineSizePosition = 1
        var eraserSizePosition = 1
        var penTypePosition = 1

        // Defaults are the first colour and 4 dp strokes, matching lineSizePosition 1.
        penColor = colorList[colorPosition]
        penSize = SizeUtils.dp2px(4f)
        eraserSize = SizeUtils.dp2px(4f)
        rvColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvColor.adapter = colorAdapter
        colorAdapter.setSelectIndex(colorPosition)
        colorAdapter.setNewData(colorList)
        colorAdapter.setOnItemChildClickListener { adapter, view, position ->
            colorPosition = position
            colorAdapter.setSelectIndex(colorPosition)
            colorAdapter.notifyDataSetChanged()
            // The line-size adapter is also given the new colour and refreshed.
            lineSizeAdapter.setColor(colorList[colorPosition])
            lineSizeAdapter.notifyDataSetChanged()
            penColor = colorList[position]
            // Through DoodleViewWrapper.setColor this also recolours the currently selected item,
            // if any.
            mDoodle?.color = DoodleColor(Color.parseColor(penColor))
        }
        rvLineSize.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvLineSize.adapter = lineSizeAdapter
        lineSizeAdapter.setSelectIndex(lineSizePosition)
        lineSizeAdapter.setNewData(sizeList)
        lineSizeAdapter.setOnItemClickListener { adapter, view, position ->
            lineSizePosition = position
            lineSizeAdapter.setSelectIndex(lineSizePosition)
            lineSizeAdapter.notifyDataSetChanged()
            // Positions 0, 1 and 2 give 2, 4 and 6 dp; anything else falls back to 4 dp.
            penSize = when (position) {
                0 -> {
                    SizeUtils.dp2px(2f)
                }
                1 -> {
                    SizeUtils.dp2px(4f)
                }
                2 -> {
                    SizeUtils.dp2px(6f)
                }
                else -> {
                    SizeUtils.dp2px(4f)
                }
            }

            // Through DoodleViewWrapper.setSize this also resizes the selected item.
            mDoodle?.size = penSize.toFloat()
        }
        rvEraserSize.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvEraserSize.adapter = eraserSizeAdapter
        eraserSizeAdapter.setSelectIndex(eraserSizePosition)
        eraserSizeAdapter.setNewData(sizeList)
        eraserSizeAdapter.setOnItemClickListener { adapter, view, position ->
            eraserSizePosition = position
            eraserSizeAdapter.setSelectIndex(eraserSizePosition)
            eraserSizeAdapter.notifyDataSetChanged()
            // Positions 0, 1 and 2 give 4, 6 and 8 dp, with a fallback of 4 dp; the result lands
            // in the same doodle size as the line width.
            eraserSize = when (position) {
                0 -> {
                    SizeUtils.dp2px(4f)
                }
                1 -> {
                    SizeUtils.dp2px(6f)
                }
                2 -> {
                    SizeUtils.dp2px(8f)
                }
                else -> {
                    SizeUtils.dp2px(4f)
                }
            }
            mDoodle?.size = eraserSize.toFloat()
        }
        rvPenType.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvPenType.adapter = penTypeAdapter
        penTypeAdapter.setSelectIndex(penTypePosition)
        penTypeAdapter.setNewData(penTypeList)
        // The listener gets the pen type position in a mutable IntRef starting at 1 instead of the
        // captured local.
        penTypeAdapter.setOnItemChildClickListener(
            PenTypeClickListener(
                this,
                Ref.IntRef().apply { element = penTypePosition },
                penTypeAdapter
            )
        )
        tvTextBold.setOnClickListener {
            isTextBold = !isTextBold
            tvTextBold.isSelected = isTextBold
            // DoodleViewWrapper.setTextBold pushes the flag to the selected item only while the
            // text pen is active; new text picks it up in createDoodleText.
            mDoodle?.setTextBold(isTextBold)
        }
        // DoodleViewWrapper.undo also clears the selection and rechecks the save button.
        imgUndo.setOnClickListener { mDoodle?.undo() }
    }

    /**
     * Runs only from initBitmap when rlPhotoContent has no child yet, so it runs once per
     * activity.
     */
    private fun initDoodleView() {
        mDoodleView = DoodleViewWrapper(
            this@PhotoEditActivity, originalBitmapLists[currentPosition],
            false,
            object : IDoodleListener {
                override fun onSaved(doodle: IDoodle?, bitmap: Bitmap, callback: Runnable?) {
                    val file: File?
                    val outputFile: File
                    // 未指定保存路径时，保存到 XTYD/Doodle 目录下
                    if (TextUtils.isEmpty("")) {
                        // The output goes to XTYD/Doodle under external storage, named after the
                        // current time in milliseconds.
                        file = File(
                            File(Environment.getExternalStorageDirectory(), "XTYD"),
                            "Doodle"
                        )
                        outputFile = File(file, System.currentTimeMillis().toString() + ".jpg")
                    } else {
                        outputFile = File("")
                        file = outputFile.parentFile
                    }
                    // mkdirs creates the folder on first use.
                    file!!.mkdirs()
                    var outputStream: FileOutputStream? = null
                    try {
                        outputStream = FileOutputStream(outputFile)
                        // Written as JPEG at quality 95, then ImageUtils.addImage registers the
                        // file through the content resolver.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)
                        ImageUtils.addImage(this@PhotoEditActivity.contentResolver, outputFile.absolutePath)
                        // Marks the current picture as revised and points it at the local file;
                        // these fields reach the caller through finishEdit.
                        picList[currentPosition].editUrl = outputFile.absolutePath
                        picList[currentPosition].isRevised = true
                        val markList: MutableList<MarkBean> = mutableListOf()
                        // Labels become MarkBean entries numbered from 1 in list order; labels "a"
                        // and "b" give (1, "a") and (2, "b").
                        labelList.forEachIndexed { index, labelItemBean ->
                            markList.add(
                                MarkBean(index + 1, labelItemBean.labelContent))
                        }
                        picList[currentPosition].markList = markList
                        // currentPosition changes only after a successful write; initBitmap and
                        // checkArrowEnable then load the neighbour and refresh the arrows and
                        // index text.
                        when (saveType) {
                            //点击右上角完成才出土真实的保存成功的toast
                            SAVE_TYPE_FINISH -> {
                                loadingDialog.dismiss()
                                toast("批改成功")
                                finishEdit()
                            }
                            SAVE_TYPE_LEFT -> {
                                loadingDialog.dismiss()
                                currentPosition -= 1
                                initBitmap()
                                checkArrowEnable()
                            }
                            SAVE_TYPE_RIGHT -> {
                                // On the last picture, moving right saves and closes the screen
                                // instead.
                                loadingDialog.dismiss()
                                //如果当前position是最后一张 直接保存并退出页面
                                if (currentPosition >= picList.size - 1) {
                                    finishEdit()
                                } else {
                                    currentPosition += 1
                                    initBitmap()
                                    checkArrowEnable()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while writing hides the loading dialog, shows a failure
                        // toast and logs the message, leaving the position unchanged.
                        e.printStackTrace()
                        loadingDialog.dismiss()
                        toast("保存失败")
                        onError(e.message)
                    } finally {
                        // Closes the stream after both success and failure.
                        Util.closeQuietly(outputStream)
                    }
                }

                // Applies the toolbar's current settings to the fresh doodle: brush pen,
                // hand-write shape, penSize, penColor, a 2.5 zoomer scale and scalable items. It
                // relies on mTouchGestureListener, which initDoodleView assigns only after the
                // constructor returns.
                override fun onReady(doodle: IDoodle?) {
                    mDoodle?.size = penSize.toFloat() // 画笔大小
                    mDoodle?.setPen(DoodlePen.BRUSH) // 画笔
                    mDoodle?.setShape(DoodleShape.HAND_WRITE) // 形状
                    mDoodle?.color = DoodleColor(Color.parseColor(penColor)) // 颜色
                    mDoodle?.setZoomerScale(2.5f)
                    mTouchGestureListener.setSupportScaleItem(true)
                }

                fun onError(msg: String?) {
                    Log.e("msg", msg ?: "")
                }
            })
        // One object with two references: mDoodle for IDoodle calls, mDoodleView for DoodleView
        // members such as the item stacks.
        mDoodle = mDoodleView
        // The anonymous subclass only forwards setSupportScaleItem to super; selection events go
        // to DoodleSelectionListener.
        mTouchGestureListener = object : DoodleOnTouchGestureListener(
            mDoodleView,
            DoodleSelectionListener(this)
        ) {
            override fun setSupportScaleItem(supportScaleItem: Boolean) {
                super.setSupportScaleItem(supportScaleItem)
            }
        }
        val touchDetector: IDoodleTouchDetector =
            DoodleTouchDetector(applicationContext, mTouchGestureListener)

        mDoodleView?.setDefaultTouchDetector(touchDetector)
        // Drawing is kept inside the bitmap, and zoom is bounded between 0.25x and 10x.
        mDoodle?.setIsDrawableOutside(false)
        rlPhotoContent.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mDoodle?.doodleMinScale = 0.25F
        mDoodle?.doodleMaxScale = 10f
    }

    fun showEditTextDialog() {
        // The dialog is built once and reused, and its listener reads selectTextItem when it
        // fires, so it acts on the latest selected text. The soft keyboard is requested only on
        // this first creation.
        if (inputTextDialog == null) {
            inputTextDialog = InputTextDialog(this, object : InputTextListener {
                override fun finishInput(text: String) {
                    // Confirming empty text removes the item just like the delete button; both
                    // clear the selection and recheck the save button.
                    if (text.isNullOrEmpty()) {
                        mDoodle?.removeItem(selectTextItem)
                        mTouchGestureListener.selectedItem = null
                        checkCanSave()
                    } else {
                        selectTextItem.text = text
                    }
                }

                override fun deleteText() {
                    mDoodle?.removeItem(selectTextItem)
                    mTouchGestureListener.selectedItem = null
                    checkCanSave()
                }
            })
            KeyboardUtils.showSoftInput(this)
        }
        inputTextDialog?.setEditText(selectTextItem.text)
        inputTextDialog?.show()
        // Focus is requested 100 ms later through tvCancel's message queue, after show has been
        // called.
        tvCancel.postDelayed({
            inputTextDialog?.requestFoc()
        }, 100)
    }

    fun showEditLabelDialog(selectableItem: DoodleLabel?) {
        // Matches the label by equality; if nothing matches, selectLabelIndex keeps its previous
        // value.
        labelList.forEachIndexed { index, labelItemBean ->
            if (labelItemBean.doodleLabel == selectableItem) {
                selectLabelIndex = index
            }
        }
        if (editLabelDialog == null) {
            editLabelDialog = EditLabelDialog(this, LabelDialogListener(this))
        }
        // Fills the dialog with the label's index and current text.
        editLabelDialog?.updateLabel(selectLabelIndex, labelList[selectLabelIndex].labelContent)
        editLabelDialog?.show()
    }

    /**
     * 添加标注
     */
    fun createDoodleLabel(downX: Float, downY: Float) {
        // The new label's text is its 1-based number, so with two labels it becomes "3". It takes
        // the doodle's current size and a copy of its colour, and the !! throws if mDoodle is
        // null.
        val label = DoodleLabel(
            mDoodle, (labelList.size + 1).toString(),
            mDoodle?.size!!.toFloat(), mDoodle?.color?.copy(),
            downX, downY
        )
        // addItem goes through DoodleViewWrapper, which rechecks the save button.
        mDoodle?.addItem(label)
        mTouchGestureListener.setSelectedItem(label, false)
        mDoodle?.refresh()
        // Index i in labelList shows the text i+1; the entry starts with empty content, which the
        // dialog's input listener fills.
        labelList.add(LabelItemBean(label, ""))
        selectLabelIndex = labelList.size - 1
        if (inputLabelDialog == null) {
            inputLabelDialog = InputLabelDialog(this, DoodleLabelInputListener(this))
            inputLabelDialog?.setShowFastLabel(isComment)
            // Registered once, but it reads selectLabelIndex at cancel time, so it acts on the
            // label the dialog was last opened for.
            inputLabelDialog!!.setOnCancelListener {
                try {
                    // 取消输入且标注内容为空时，移除该标注并重新编号
                    if (labelList[selectLabelIndex].labelContent.isEmpty()) {
                        // For labels "1", "2" and "3" with the second cancelled while empty, that
                        // label is removed and the other two are renumbered "1" and "2".
                        mDoodle?.removeItem(labelList[selectLabelIndex].doodleLabel)
                        labelList.removeAt(selectLabelIndex)
                        labelList.forEachIndexed { index, labelItemBean ->
                            labelItemBean.doodleLabel.text = (index + 1).toString()
                        }
                        mTouchGestureListener.selectedItem = null
                        inputLabelDialog!!.clearEditText()
                        mDoodle?.refresh()
                        checkCanSave()
                    }
                } catch (e: Exception) {
                    // Errors in this cleanup are printed and otherwise ignored.
                    e.printStackTrace()
                }
            }
            KeyboardUtils.showSoftInput(this)
        }
        // Cleared on every show so earlier input does not carry over to the new label.
        inputLabelDialog!!.clearEditText()
        inputLabelDialog!!.show()
        tvCancel.postDelayed({
            inputLabelDialog?.requestFoc()
        }, 100)
    }

    fun createDoodleText(
        text: String?,
        downX: Float,
        downY: Float
    ) {
        // The text gets the doodle's current size, a copy of its colour and the bold flag; the
        // selection is cleared afterwards.
        val item: IDoodleSelectableItem = DoodleText(
            mDoodle, text, mDoodle?.size!!.toFloat(), mDoodle?.color?.copy(),
            downX, downY
        )
        item.setTextBold(isTextBold)
        mDoodle?.addItem(item)
        mTouchGestureListener.selectedItem = null
    }

    /**
     * 检查是否可以保存
     */
    fun checkCanSave() {
        // For a revised picture, saving is always allowed and tvHasEdit shows only while nothing
        // new is drawn. For an unrevised one, save is enabled only after a new action.
        if (picList[currentPosition].isRevised) {
            //有新的操作 显示保存按钮
            if (hasNewAction()) {
                tvHasEdit.visibility = View.GONE
            } else {
                tvHasEdit.visibility = View.VISIBLE
            }
            //如果已经批注过了  直接保存
            tvFinish.isEnabled = true
        } else {
            tvHasEdit.visibility = View.GONE
            tvFinish.isEnabled = hasNewAction()
        }
    }

    /**
     * 是否有新的动作
     */
    fun hasNewAction(): Boolean {
        val handWriteItemStacks = mDoodleView?.handWriteItemStack
        val textLabelItemStack = mDoodleView?.textLabelItemStack
        // Among hand-written items, only DoodlePath strokes with the BRUSH pen count, so other
        // pens do not; any text or label item counts.
        return (handWriteItemStacks?.any { it is DoodlePath && it.pen == DoodlePen.BRUSH }
            ?: false) || (textLabelItemStack?.size!! > 0)
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    /**
     * An inner class, so its overrides can reach penColor, mTouchGestureListener and checkCanSave
     * on the activity.
     */
    inner class DoodleViewWrapper(
        context: Context?,
        bitmap: Bitmap?,
        optimizeDrawing: Boolean,
        listener: IDoodleListener?
    ) : DoodleView(
        context,
        bitmap,
        optimizeDrawing,
        listener
    ) {
        override fun setPen(pen: IDoodlePen) {
            super.setPen(pen)
            // Reapplies penColor after every pen change, so switching back from another pen
            // restores the chosen colour.
            mDoodle?.color = DoodleColor(Color.parseColor(penColor))
        }

        override fun setSize(paintSize: Float) {
            super.setSize(paintSize)
            if (mTouchGestureListener.selectedItem != null) {
                // Reads size after super has set it, so the selected item matches the doodle.
                mTouchGestureListener.selectedItem!!.size = size
            }
        }

        override fun setColor(color: IDoodleColor?) {
            super.setColor(color)
            if (mTouchGestureListener.selectedItem != null) {
                // Gives the selected item its own copy of the colour.
                mTouchGestureListener.selectedItem!!.color = this.color.copy()
            }
        }

        override fun setTextBold(textBold: Boolean) {
            super.setTextBold(textBold)
            if (mTouchGestureListener.selectedItem != null &&
                mDoodle?.pen == DoodlePen.TEXT) {
                mTouchGestureListener.selectedItem!!.setTextBold(textBold)
            }
        }

        override fun undo(): Boolean {
            // The selection is cleared before undoing, and the save button is rechecked
            // afterwards.
            mTouchGestureListener.selectedItem = null
            val undo = super.undo()
            checkCanSave()
            return undo
        }

        override fun clear() {
            super.clear()
            mTouchGestureListener.selectedItem = null
        }

        override fun addItem(item: IDoodleItem?) {
            super.addItem(item)
            // Every added item, labels and text included, rechecks the save button.
            checkCanSave()
        }

        override fun setEditMode(editMode: Boolean) {
            super.setEditMode(editMode)
        }
    }

    override fun getContentViewId() = R.layout.activity_photo_edit

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the permission subscription only if one was set and is still active.
        if (permissionDisposable != null && !permissionDisposable!!.isDisposed) {
            permissionDisposable!!.dispose()
        }
        System.gc()
    }

    companion object {
        /**
         * PIC_LIST is the key under which finishEdit returns the list for REQUEST_CODE_PHOTO_EDIT.
         */
        const val PIC_LIST = "picList"
        const val REQUEST_CODE_PHOTO_EDIT = 1001
        /**
         * Values for saveType, read in onSaved after a successful save.
         */
        const val SAVE_TYPE_FINISH = 1
        const val SAVE_TYPE_RIGHT = 2
        const val SAVE_TYPE_LEFT = 3

        /**
         * 启动修图页面
         * @param context Activity 上下文
         * @param picList List<WorkPicBean> 图片列表
         * @param position Int 启动后默认显示第几张
         * @param isReEdit Boolean 是否是重新批改
         * @param isFromAudit Boolean 是否来自异常复核
         * @param isFromOnline Boolean 是否来自在进行中-相同的
         * @param isComment Boolean 是否来自评语
         */
        fun start(
            context: Activity?,
            picList: MutableList<WorkPicBean>,
            position: Int,
            isReEdit: Boolean = false,
            isFromAudit: Boolean = false,
            isFromOnline: Boolean = false,
            isComment: Boolean = false
        ) {
            // The extras use the same keys getIntentData reads; with a null context nothing is
            // started.
            val intent = Intent(context, PhotoEditActivity::class.java)
            intent.putExtra("list", picList as Serializable)
            intent.putExtra("position", position)
            intent.putExtra("isReEdit", isReEdit)
            intent.putExtra("isFromAudit", isFromAudit)
            intent.putExtra("isFromOnline", isFromOnline)
            intent.putExtra("isComment", isComment)
            // Started for a result; the caller gets the edited list back under PIC_LIST.
            context?.startActivityForResult(intent, REQUEST_CODE_PHOTO_EDIT)
        }
    }
}
