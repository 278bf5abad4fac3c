/*
 * Shows the photos marked as revised one at a time, each with its mark labels, and lets the user
 * step through them, open a large view or send the current photo to an editor. getIntentData runs
 * from init before initView. It filters the incoming list down to revised photos and turns the
 * tapped index in the full list into an index in that filtered list by matching url. updateView
 * loads the edited image, fills the label adapter and sets which arrows are enabled. Coming back
 * from the editor with RESULT_OK writes the edited photo into both lists and closes. Closing
 * returns the full list to the caller.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.RequestOptions
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.GlideApp
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.LabelAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.widget.GlideRoundTransform
import kotlinx.android.synthetic.main.activity_preview_old.*
import java.io.Serializable

class PhotoPreviewActivity : BaseActivity(), BaseView {
    /**
     * Holds only photos whose isRevised is true; currentPosition and every displayed photo refer
     * to this list, not to picList.
     */
    private var previewLists = mutableListOf<WorkPicBean>()
    /**
     * The full list from the intent; it is what goes back to the caller as the result, so edits
     * must be written into it as well.
     */
    private lateinit var picList: MutableList<WorkPicBean>


    private val labelAdapter = LabelAdapter()
    private var clickPosition = 0
    /**
     * Index into previewLists of the photo on screen; it stays 0 when no revised photo matches the
     * tapped url.
     */
    private var currentPosition = 0
    private var isFromOnline = false
    private var isComment = false

    companion object {
        /**
         * Puts the list and flags into extras and starts this screen for a result with request
         * code 1001; with a null context nothing is started.
         */
        fun start(
            context: Activity?,
            picList: MutableList<WorkPicBean>,
            position: Int,
            isFromOnline: Boolean = false,
            isComment: Boolean = false
        ) {
            val intent = Intent(context, PhotoPreviewActivity::class.java)
            intent.putExtra("list", picList as Serializable)
            intent.putExtra("position", position)
            intent.putExtra("isFromOnline", isFromOnline)
            intent.putExtra("isComment", isComment)
            context?.startActivityForResult(intent, 1001)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_preview_old
    }

    /**
     * The order matters because initView reads previewLists and currentPosition, which
     * getIntentData fills.
     */
    override fun init() {
        getIntentData()
        initView()
    }

    private fun getIntentData() {
        picList = intent.getSerializableExtra("list") as MutableList<WorkPicBean>
        clickPosition = intent.getIntExtra("position", 0)
        isFromOnline = intent.getBooleanExtra("isFromOnline", false)
        isComment = intent.getBooleanExtra("isComment", false)

        // Example: a picList of 4 where only items 1 and 3 are revised gives previewLists [item1,
        // item3], and tapping position 3 then gives currentPosition 1.
        for (photo in picList){
            if (photo.isRevised) {
                previewLists.add(photo)
            }
        }
        // The loop does not stop at a match, so if several revised photos share the url, the last
        // one wins.
        previewLists.forEachIndexed { index, workPicBean ->
            if (picList[clickPosition].url == workPicBean.url) {
                currentPosition = index
                Log.e("选中的potion", "$clickPosition,$currentPosition")
                Log.e(
                    "选中的potion",
                    picList[clickPosition].url + "," + workPicBean.url
                )
            }
        }

    }

    private fun initView() {
        recycleViewLabel.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycleViewLabel.adapter = labelAdapter
        updateView()

        // Opens a large view of the current edited url, passed as a one-item list starting at
        // index 0.
        ivPhoto.setOnClickListener {
            BigPhotoActivity.start(
                this, arrayListOf(previewLists[currentPosition].editUrl), 0
            )
        }

        // checkArrowEnable disables an arrow at each end, which keeps currentPosition inside
        // previewLists.
        tvLeftArrow.setOnClickListener {
            currentPosition--
            updateView()
        }
        tvRightArrow.setOnClickListener {
            currentPosition++
            updateView()
        }
        //编辑
        tvReEdit.setOnClickListener {
            // Only the current photo goes to the editor, and the edited result comes back through
            // onActivityResult.
            val list = arrayListOf<WorkPicBean>()
            list.add(previewLists[currentPosition])
            PhotoEditActivity.start(this, list, 0, true, isFromOnline = isFromOnline, isComment = isComment)
        }

        ivBack.setOnClickListener {
            finishEdit()
        }
        // The arrows are hidden when the full list has at most one photo.
        if (picList.size <= 1) {
            tvLeftArrow.visibility = View.GONE
            tvRightArrow.visibility = View.GONE
        } else {
            tvLeftArrow.visibility = View.VISIBLE
            tvRightArrow.visibility = View.VISIBLE
        }

    }

    private fun updateView() {
        GlideApp.with(this)
            .load(previewLists[currentPosition].editUrl)
            .apply(RequestOptions.bitmapTransform(GlideRoundTransform(4)))
            .into(ivPhoto)

        // This is true for a null or an empty markList, so the labels are hidden in both cases,
        // while the adapter gets the data either way.
        if (previewLists[currentPosition].markList?.isEmpty() != false) {
            labelAdapter.setNewData(previewLists[currentPosition].markList)
            recycleViewLabel.visibility = View.GONE
        } else {
            labelAdapter.setNewData(previewLists[currentPosition].markList)
            recycleViewLabel.visibility = View.VISIBLE
        }
        checkArrowEnable()
    }

    private fun checkArrowEnable() {
        tvLeftArrow.isEnabled = currentPosition > 0
        // Example: with 3 preview photos, the right arrow is enabled only at positions 0 and 1.
        tvRightArrow.isEnabled = currentPosition < previewLists.size - 1
    }

    override fun onBackPressed() {
        finishEdit()
    }

    /**
     * Both the back key and the back icon end here, returning the full picList, edits included, as
     * RESULT_OK.
     */
    private fun finishEdit() {
        val intent = Intent()
        intent.putExtra("picList", picList as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first item of the returned list is used, which matches the one-item list sent
        // from the edit button.
        if (requestCode == PhotoEditActivity.REQUEST_CODE_PHOTO_EDIT && resultCode == Activity.RESULT_OK) {
            val dataList =
                data?.getSerializableExtra("picList")!! as List<WorkPicBean>
            previewLists[currentPosition] = dataList[0]
            // Copies the edited photo into each picList entry whose url matches, so the caller
            // receives it, and then the screen closes at once.
            picList.forEachIndexed { index, workPicBean ->
                if (workPicBean.url == dataList[0].url){
                    picList[index] = dataList[0]
                }
            }

            finishEdit()
        }
    }


}
