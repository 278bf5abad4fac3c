/*
 * Shows work pictures in item_image rows with overlays for the correction mark, failed uploads,
 * upload progress and deletion. The host drives these overlays through flags and a list of failed
 * urls. setIsShow turns upload mode on or off, and setIsShowDelete does the same for delete mode.
 * setErrImage and removeErr maintain the failed list. Each of these setters redraws every row.
 * getProgress scans the items for the first whose url equals the event's localFileUrl and returns
 * its index, or -1 if none matches.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import android.text.TextUtils
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.ProgressBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.logE
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean

class ImageAdapter : BaseQuickAdapter<WorkPicBean, BaseViewHolder>(R.layout.item_image) {

    private var isShow = false
    private var isShowDelete = false
    private var errorImage = arrayListOf<String>()
    var isCorrect = true

    override fun convert(helper: BaseViewHolder, item: WorkPicBean) {
        // The edited picture is loaded only when it exists and isCorrect is true. Otherwise the
        // original url is loaded.
        if(!TextUtils.isEmpty(item.editUrl) &&isCorrect){
            GlideApps.loadImage(helper.getView(R.id.image), item.editUrl, 8)
        }else{
            GlideApps.loadImage(helper.getView(R.id.image), item.url, 8)
        }

        helper.setGone(R.id.checkImage,item.isRevised)
        // Click listeners on the error and delete views pass those taps to the adapter's
        // child-click handler.
        helper.setGone(R.id.errorImage, errorImage.contains(item.url))
        helper.addOnClickListener(R.id.errorImage)
        // The delete button appears only in delete mode and stays hidden while upload mode is on.
        helper.setGone(R.id.deleteRecorder,!isShow&&isShowDelete)




        if(isShow){
            // In upload mode the bar shows only for pictures that have no edited url and whose url
            // lacks "http".
            helper.setGone(R.id.progress_uplad,TextUtils.isEmpty(item.editUrl)&&!item.url.contains("http"))
        }else{
            helper.setGone(R.id.progress_uplad,false)
        }

        val progressBar=helper.getView<ProgressBar>(R.id.progress_uplad)
        //匹配图片进度条


        if(isShow){
            logE(this,"图片shipei",item.url)
            // The bar moves only when the map holds a value under this exact url.
            progressBean[item.url]?.let { progressBar.progress = it }
        }


        helper.addOnClickListener(R.id.deleteRecorder)
    }

    fun getIsErr(url: String): Boolean {
        return errorImage.contains(url)
    }

    fun setErrImage(error: List<String>) {
        errorImage.clear()
        errorImage.addAll(error)
        notifyDataSetChanged()
    }

    fun setIsShow(show: Boolean) {
        isShow = show
        notifyDataSetChanged()
    }

    fun getProgress(progressBean: ProgressBean):Int {
        for (i in data.indices){
            if(data[i].url==progressBean.localFileUrl){
                return i
            }
        }
        return -1

    }
    private val progressBean=HashMap<String,Int>()

    fun setIsShowDelete(show: Boolean) {
        isShowDelete = show
        notifyDataSetChanged()
    }

    fun removeErr(error: List<String>) {
        error.forEach {
            if(errorImage.contains(it)){
                // remove drops one matching entry per call, so a url that setErrImage received
                // twice stays listed once.
                errorImage.remove(it)
            }
        }
        notifyDataSetChanged()

    }
}
