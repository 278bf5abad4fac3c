/*
 * Shows one marked picture at a time from a list passed in through the intent, with its mark
 * labels in a vertical list beneath, and lets the user step through the list, open the picture
 * full size or save it to device storage. start packs the list and a starting index into the
 * intent, and init reads them back before building the views. Each arrow click moves
 * currentPosition, updates the counter text and calls updateView, which reloads the picture and
 * labels and resets which arrows are enabled.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.StreamUtil
import com.eldetia.xtyd.common.scanFile
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MarkPicBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.BigPhotoActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.LabelAdapter
import com.eldetia.xtyd.widget.GlideRoundTransform
import java.io.File
import java.io.Serializable

class PhotoMarkActivity : BaseActivity(), BaseView {

    /**
     * Zero-based index into previewLists; the counter shows it plus one, so index 2 of a 5-item
     * list reads "3" beside "/5".
     */
    private var currentPosition = 0
    private var previewLists: MutableList<MarkPicBean> = mutableListOf()
    /**
     * One adapter serves every picture; updateView swaps its data when the position changes.
     */
    private val labelAdapter = LabelAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    /**
     * getIntentData must run first, because initView indexes previewLists with currentPosition.
     */
    override fun init() {
        getIntentData()
        initView()
    }

    private fun getIntentData() {
        // The cast relies on the extra being the list that start stored under the same key.
        previewLists = intent.getSerializableExtra(LIST) as MutableList<MarkPicBean>
        // Falls back to the first picture when no position was passed.
        currentPosition = intent.getIntExtra(POSITION, 0)
    }

    private fun initView() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.tvPhotoTitle).text = "批改详情"
        findViewById<AppCompatTextView>(R.id.tvCurrent).text = (currentPosition + 1).toString()
        findViewById<AppCompatTextView>(R.id.tvTotal).text = "/" + previewLists.size
        findViewById<RecyclerView>(R.id.recycleViewLabel).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycleViewLabel).adapter = labelAdapter
        // Loads the starting picture and sets the initial arrow enablement before any click can
        // happen.
        updateView()

        findViewById<ImageView>(R.id.ivPhoto).setOnClickListener {
            // The full-size viewer gets a one-element list holding only the current picture,
            // opened at index 0.
            BigPhotoActivity.start(this, arrayListOf(previewLists[currentPosition].picUrl), 0)
        }
        findViewById<TextView>(R.id.tvLeftArrow).setOnClickListener {
            // checkArrowEnable disables this arrow at index 0, so clicks cannot move the index
            // below zero.
            currentPosition--
            findViewById<AppCompatTextView>(R.id.tvCurrent).text = (currentPosition + 1).toString()
            updateView()
        }
        findViewById<TextView>(R.id.tvRightArrow).setOnClickListener {
            // Disabled at the last index, so clicks cannot move past the end of the list.
            currentPosition++
            findViewById<AppCompatTextView>(R.id.tvCurrent).text = (currentPosition + 1).toString()
            updateView()
        }

        // With zero or one picture there is nowhere to step, so both arrows are hidden instead of
        // merely disabled.
        if (previewLists.size <= 1) {
            findViewById<TextView>(R.id.tvLeftArrow).visibility = View.GONE
            findViewById<TextView>(R.id.tvRightArrow).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvLeftArrow).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRightArrow).visibility = View.VISIBLE
        }
        //保存
        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            savePicture(previewLists[currentPosition].picUrl)
        }
    }


    //保存图片
    private fun savePicture(url: String) {
        // Permission is requested on every save tap, and the download starts only after the result
        // arrives.
        RxPermissions(this)
            .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { permission ->
                if (permission.granted) {
                    // downloadOnly yields Glide's cached source file instead of a decoded image,
                    // so the bytes are copied unchanged.
                    Glide.with(this)
                        .downloadOnly()
                        .load(url)
                        .into(object : CustomTarget<File>() {
                            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                // Each save gets a new name from the current milliseconds, so
                                // saving the same picture twice leaves two files.
                                val appDir = File(Environment.getExternalStorageDirectory(), "XTYD")
                                val curTime = System.currentTimeMillis()
                                val file = File(appDir, "$curTime.jpg")
                                StreamUtil.copy(resource, file)
                                //通知系统扫描文件
                                scanFile(this@PhotoMarkActivity)
                                showMessage("已保存至手机")
                            }

                            // There is nothing to release here, because the file is only used
                            // inside onResourceReady.
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                } else ToastUtils.showShort("未获得权限")
            }
    }


    //更新预览图片
    private fun updateView() {
        Glide.with(this).load(previewLists[currentPosition].picUrl)
            .apply(RequestOptions.bitmapTransform(GlideRoundTransform(4)))
            .into(findViewById<ImageView>(R.id.ivPhoto))
        // For a picture without marks the list is only hidden; the adapter keeps the previous
        // picture's labels.
        if (previewLists[currentPosition].marks.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.recycleViewLabel).visibility = View.GONE
        } else {
            labelAdapter.setNewData(previewLists[currentPosition].marks)
            findViewById<RecyclerView>(R.id.recycleViewLabel).visibility = View.VISIBLE
        }
        // Must run after every index change so the arrows match the new position.
        checkArrowEnable()
    }

    private fun checkArrowEnable() {
        findViewById<TextView>(R.id.tvLeftArrow).isEnabled = currentPosition > 0
        // For a list of 3 at index 2, the left arrow is enabled and the right is disabled; at
        // index 0 only the right is enabled.
        findViewById<TextView>(R.id.tvRightArrow).isEnabled = currentPosition < previewLists.size - 1
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_preview_photo
    }

    companion object {
        private const val LIST = "list"
        private const val POSITION = "position"
        /**
         * position is zero-based; when context is null, nothing is started.
         */
        fun start(context: Activity?, picList: List<MarkPicBean>, position: Int) {
            val intent = Intent(context, PhotoMarkActivity::class.java)
            // The cast needs a list implementation that is Serializable, or the extra cannot be
            // stored.
            intent.putExtra(LIST, picList as Serializable)
            intent.putExtra(POSITION, position)
            context?.startActivity(intent)
        }
    }
}
