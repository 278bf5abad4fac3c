/*
 * Drives the single-student correction screen. One call checks a homework record's status, and the
 * other uploads the teacher's pictures and voice clips and then submits the correction. Both calls
 * are Rx chains bound to the view's lifecycle, with the loading indicator shown around each
 * request. Both send results back through view callbacks, and codes 4001 and 4002 get their own
 * callbacks in both.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.upLoadImgSingle
import com.eldetia.xtyd.ui.facademodule.login.view.LoginActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FeedBackBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.MarkSubmit
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.SubmitSingleBody
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.showSingleInfoButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class CorrectiveSinglePresenter(view: CorrectiveSingleContract.View) : CorrectiveSingleContract.Presenter() {

    /**
     * Fills the inherited view and model slots; both methods read mView and mModel, so these must
     * be set before any call.
     */
    init {
        mView = view
        mModel = CorrectiveSingleModel()
    }

    fun checkHomeWorkStatus(
        lesson_work_id: String,
        student_id: String,
        class_id: String
    ) {
        // doOnSubscribe and doFinally bracket the request with the loading indicator, so it is
        // hidden after success, error or disposal by the lifecycle binding.
        mModel.checkHomeWorkStatus(lesson_work_id, student_id, class_id).compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading(true) }
            .doFinally { mView.showLoading(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView.checkSuccess()
                }

                override fun onFailed(code: Int, message: String) {
                    // Code 4001 goes to statusChange and 4002 to scoreTypeChange; any other code
                    // shows the server message.
                    when (code) {
                        4001 -> {
                            mView.statusChange()
                        }
                        4002 -> {
                            mView.scoreTypeChange()
                        }
                        else -> mView.showMessage(message)
                    }
                }
            })
    }

    // 提交点评
    fun submit(
        feedback: FeedBackBean,
        is_reject: Boolean,
        score: String,
        rating: String,
        analysis_content: String,
        picLists: List<WorkPicBean>,
        recorderList: List<RecorderItem>
    ) {
        // 先获取OSS信息并上传图片
        mModel.getOssService().compose(mView.bindToLifecycle()).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe { mView.showLoading(true) }
            .doFinally { ThreadUtils.runOnUiThread { mView.showLoading(false) } }
            .filter {
                // Up to here the chain observes on the io scheduler, so the dialog, and the
                // loading toggle in doFinally, are posted to the UI thread. A response that asks
                // for login, or one with null data, is dropped here, so the chain completes with
                // no upload and no submit.
                if (it.isNeedToLogin) {
                    ThreadUtils.runOnUiThread {
                        showSingleInfoButton(
                            ActivityUtils.getTopActivity(),
                            it.message,
                            object : OnBtnInSingleClickedListener {
                                override fun onClicked() {
                                    LoginActivity.start(ActivityUtils.getTopActivity())
                                }

                            })
                    }
                    return@filter false
                } else
                    return@filter it.data != null
            }
            .flatMap {
                // Uploads three lists of local files: each picture's url, each picture's editUrl
                // and each recording's voice_url. The OSS data passed with them is non-null
                // because the filter dropped null data.
                upLoadImgSingle(
                    picLists.map { pic -> File(pic.url) },
                    picLists.map { pic -> File(pic.editUrl) },
                    recorderList.map { recorderItem -> File(recorderItem.voice_url) },
                    it.data!!
                )
            }.flatMap {
                // 用上传后的语音地址和原时长重建录音列表
                val voiceUrls = it.voiceUrls
                // Pairs voiceUrls[i] with recorderList[i].voice_time, so the upload must keep the
                // clips' order and count. For example, clips of 5 and 12 seconds become two items
                // with the new URLs and the same 5 and 12.
                val uploadedRecorderList = ArrayList<RecorderItem>()
                recorderList.forEachIndexed { index, recorderItem ->
                    uploadedRecorderList.add(
                        RecorderItem(
                            voiceUrls[index],
                            recorderItem.voice_time
                        )
                    )
                }
                // Each uploaded picture URL takes the mark list of the picture at the same index
                // in picLists.
                val picMarkList = ArrayList<MarkSubmit>()
                it.picUrls.forEachIndexed { index, s ->
                    val submit =
                        MarkSubmit()
                    submit.image_url = s
                    submit.list = picLists[index].markList
                    picMarkList.add(submit)
                }
                // is_reject is sent as "1" or "0" and the ids are turned into strings. The
                // uploaded picture URLs go as a JSON array string, and the URL and mark pairs go
                // as a JSON array of MarkSubmit objects.
                mModel.submitCorrective(
                    SubmitSingleBody(
                        feedback.lesson_work_id.toString(),
                        feedback.student_id.toString(),
                        feedback.class_id.toString(),
                        if (is_reject) "1" else "0",
                        it.originPicUrls,
                        score,
                        rating,
                        "",
                        analysis_content,
                        uploadedRecorderList,
                        Gson().toJson(it.picUrls),
                        Gson().toJson(picMarkList)
                    )
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView.submitSuccess()
                }

                // A failed submit uses the same code routing as the status check.
                override fun onFailed(code: Int, message: String) {
                    when (code) {
                        4001 -> {
                            mView.statusChange()
                        }
                        4002 -> {
                            mView.scoreTypeChange()
                        }
                        else -> {
                            mView.showMessage(message)
                        }
                    }
                }

            })
    }
}
