/*
 * Previews a document in a TBS reader view with a watermark image layered over it, and can ask for
 * the attachment to be removed. init reads the path, watermark text, suffix, name and tag extras.
 * A path containing "http" is fetched through a FileCache that reports back through the
 * CacheListener methods, while any other path goes straight to displayFile. After a successful
 * download the cached file is displayed the same way, and a confirmed delete posts the tag on the
 * "delete_file" LiveEventBus channel and closes the screen.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsReaderView
import com.tencent.smtt.sdk.ValueCallback
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.FileCache
import com.eldetia.xtyd.common.WaterMarkUtil
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.BaseBus
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showDialog
import java.io.File
import kotlinx.android.synthetic.main.activity_file_preview.*
import org.json.JSONException
import org.json.JSONObject

class FilePreviewActivity : BaseActivity(), TbsReaderView.ReaderCallback, ValueCallback<String>,
    FileCache.CacheListener<String> {
    private lateinit var tbsReaderView: TbsReaderView
    private var mark = ""
    private var suffix: String? = ""
    private var name: String? = ""
    internal var tag: String? = ""
    private var mAudioFileCache: FileCache<String>? = null
    private var isShowDelete = false
    override fun init() {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        tbsReaderView = TbsReaderView(this, this)

        frameLayout.addView(
            tbsReaderView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        val watermarkView = ImageView(this)
        // Added after the reader view, so it is drawn above the document across the whole frame.
        frameLayout.addView(
            watermarkView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        black.setOnClickListener {
            finish()
        }
        val filePathName = intent.getStringExtra("filePath")
        mark = intent.getStringExtra("mark")
        suffix = intent?.getStringExtra("suffix")?.toString()
        name = intent?.getStringExtra("name")?.toString()
        tag = intent?.getStringExtra("tag")?.toString()
        isShowDelete = intent.getBooleanExtra("isShowDelete", false)
        titleText.text = name
        rightText.text = "删除"
        rightText.setVisibility(!isShowDelete)
        // This activity is the listener, so startDownload, onDownloadSucceed and onDownloadFailed
        // below receive the download's progress; the suffix extra is the second argument.
        mAudioFileCache =
            FileCache<String>(
                "file/cache",
                "${suffix}",
                this
            )
        WaterMarkUtil.showWatermarkView(this, mark, watermarkView)
        Log.e("文件地址", filePathName.toString())
        rightText.setOnClickListener {
            // Cancel only dismisses; confirm posts a BaseBus carrying tag and "delete_file" on
            // that channel and closes the activity.
            showDialog("", "确认删除这个附件吗?", cancel = { it.dismiss() }, confirm = {
                LiveEventBus.get("delete_file").post(BaseBus(tag, "delete_file"))
                this.finish()
            })
        }
        // A null path fails the contains check and falls into the else branch, where !! throws.
        if (filePathName?.contains("http") == true) {
            Log.e("文件后缀", suffix)
            mAudioFileCache?.download(filePathName, filePathName)
        } else {
            displayFile(filePathName!!)
        }
    }

    private fun displayFile(filePathName: String) {
        try {
            // Temp folder handed to the reader as tempPath; mkdir creates only this one directory
            // when it is missing.
            val tbsReaderTemp =
                Environment.getExternalStorageDirectory().toString() + "/TbsReaderTemp"
            val bsReaderTemp = File(tbsReaderTemp)

            if (!bsReaderTemp.exists()) {
                bsReaderTemp.mkdir()
            }
            val fileName =
                File(filePathName).name
            // Any exception in this block is only printed, so the screen stays open without
            // showing an error.
            tbsReaderView.preOpen(parseFormat(fileName), false)
            val bundle = Bundle()
            bundle.putString("filePath", filePathName)
            bundle.putString("tempPath", tbsReaderTemp)
            tbsReaderView.openFile(bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the text after the last dot: "notes.v2.docx" gives "docx"; with no dot lastIndexOf
     * returns -1, so "readme" comes back whole.
     */
    private fun parseFormat(fileName: String): String =
        fileName.substring(fileName.lastIndexOf(".") + 1)

    /**
     * Opens the file through QbSdk.openFileReader rather than the embedded view, with "local" set
     * to "true" and a menuData JSON holding only the package name; results arrive in
     * onReceiveValue, which just logs them.
     */
    private fun openFileReader(context: Context, pathName: String) {
        //设置阅读参数
        val bundle = HashMap<String, String>()
        bundle["local"] = "true"
        val jsonObject = JSONObject()
        try {
            jsonObject.put("pkgName", context.applicationContext.packageName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val menuJson = jsonObject.toString()
        bundle["menuData"] = menuJson
        //调用接口
        QbSdk.getMiniQBVersion(context)
        QbSdk.openFileReader(context, pathName, bundle, this)
    }

    override fun onStop() {
        super.onStop()
    }
    override fun onDestroy() {
        super.onDestroy()
        tbsReaderView.onStop()
    }
    override fun onReceiveValue(p0: String?) {
        Log.e("onReceiveValue", "$p0")
    }
    override fun onCallBackAction(p0: Int?, p1: Any?, p2: Any?) {
        Log.e("onCallBackAction", "$p0,$p1，$p2")
    }

    override fun startDownload(holder: String) {
        loadingDialog.show()
        loadingDialog.setLoadingText("正在下载")
    }

    /**
     * The dialog is dismissed on the calling thread, while displayFile is posted through
     * runOnUiThread so the reader view is touched on the UI thread.
     */
    override fun onDownloadSucceed(holder: String, file: File) {
        loadingDialog.dismiss()
        runOnUiThread {
            Log.e("下载后的文件", file.absolutePath.toString())
            displayFile(file.absolutePath)
        }
    }

    /**
     * Shows a failure toast and hides the dialog; nothing is displayed and the screen stays open.
     */
    override fun onDownloadFailed(holder: String) {
        toast("下载失败")
        loadingDialog.dismiss()
    }
    override fun getContentViewId(): Int = R.layout.activity_file_preview
}
