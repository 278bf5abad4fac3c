/*
 * Drives the homework correction screen by turning CorrectiveModel calls into
 * CorrectiveContract.View callbacks, binding every request to the view's lifecycle and handling
 * results on the main thread. submit is the main path. It checks the form locally, fetches OSS
 * credentials and uploads the edited pictures and voice recordings. It then pairs the returned
 * URLs with the local marks and durations by index and posts one SubmitBody. Loading indicators
 * start on subscribe. Failures reach the view as messages or fail callbacks, except in the lock
 * call, which only writes to the log.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.google.gson.Gson
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.http.util.LogUtil
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.upLoadImg
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.MarkSubmit
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.SubmitBody
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.widget.TeacherRatingBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class CorrectivePresenter(view: CorrectiveContract.View) : CorrectiveContract.Presenter() {
    /**
     * mView and mModel come from the base presenter, and every request method uses both, so they
     * are set here before any call can happen.
     */
    init {
        mView = view
        mModel = CorrectiveModel()
    }

    /**
     * showLoadingWork is called on subscribe, but nothing in this chain turns it off, so the view
     * has to end the loading state in showWorkDetail or showMessage.
     */
    override fun requestWorkDetail(workId: String) {
        mModel.getWorkDetail(workId)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView.showLoadingWork()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : RequestConsumer<BaseHttpResult<WorkDetailBean>>(mView) {
                    override fun onDataSuccess(t: BaseHttpResult<WorkDetailBean>) {
                        mView.showWorkDetail(t.data)
                    }
                }, object : ErrorConsumer<Throwable>(mView) {
                    override fun onError(code: Int, message: String) {
                        mView.showMessage(message)
                    }
                }
            )
    }

    /**
     * The view is not told the result of the lock call, so a failed lock does not stop the teacher
     * from correcting.
     */
    override fun requestLockWork(workId: Long) {
        mModel.lockStudentWork(workId)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : RequestConsumer<BaseHttpResult<Any>>(mView) {
                    override fun onDataSuccess(t: BaseHttpResult<Any>) {
                        LogUtil.d("锁定作业成功")
                    }
                }, object : ErrorConsumer<Throwable>(mView) {
                    override fun onError(code: Int, message: String) {
                        LogUtil.d("锁定作业失败")
                    }
                }
            )
    }

    /**
     * The layouts and input widgets are passed in so the presenter can read their visibility and
     * current values itself. Validation stops at the first failed rule and shows the same dialog
     * for every rule.
     */
    fun submit(
        student_work_id: String,
        is_reject: Boolean,
        scoreLayout: LinearLayout,
        score: AppCompatEditText,
        ratingLayout: LinearLayout,
        rank: TeacherRatingBar,
        analysis_content: String,
        picLists: List<WorkPicBean>,
        recorderList: List<RecorderItem>
    ) {
        // Every picture must be marked revised, and the first one that is not aborts the submit.
        // An empty list skips this check.
        if (picLists.isNotEmpty()) { //判断有没有改完
            for (pic in picLists) {
                if (!pic.isRevised) {
                    mView.showNotEditAllInfoDialog()
                    return
                }
            }
        }
        // A score is required only while its layout is visible. If the layout is hidden, an empty
        // score passes here and an empty string is sent.
        if (scoreLayout.visibility == View.VISIBLE && score.text.toString().isEmpty()) {
            mView.showNotEditAllInfoDialog()
            return
        }
        // The rating follows the same rule, so it is checked only while ratingLayout is visible.
        if (ratingLayout.visibility == View.VISIBLE && rank.rating!!.isEmpty()) {
            mView.showNotEditAllInfoDialog()
            return
        }
        // The comment needs written analysis or at least one recording, and either one on its own
        // is enough.
        if (analysis_content.isEmpty() && recorderList.isEmpty()) {
            mView.showNotEditAllInfoDialog()
            return
        }
        mModel.getOssService()
            .compose(mView.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe { mView.showLoadingDialog(true) }
            .filter { it.data != null }
            .flatMap {
                // Edited picture paths and recording paths are turned into Files in list order,
                // and that order determines how the upload results are matched back below.
                val picFiles = picLists.map { File(it.editUrl) }
                val voiceFiles = recorderList.map { File(it.voice_url) }
                it.data?.let { data -> upLoadImg(picFiles, voiceFiles, data) }
            }
            .flatMap {
                // Results are matched by position, so voiceUrls[i] goes with recorderList[i] and
                // picUrls[i] with picLists[i]. For example, recordings lasting 5 and 8 become
                // RecorderItem(url0, 5) and RecorderItem(url1, 8).
                val voiceUrls = it.voiceUrls
                val recorderLists = recorderList.mapIndexed { index, item ->
                    RecorderItem(voiceUrls[index], item.voice_time)
                }
                val coordinates: List<MarkSubmit> = it.picUrls.mapIndexed { index, url ->
                    MarkSubmit().also { markSubmit ->
                        markSubmit.image_url = url
                        markSubmit.list = picLists[index].markList
                    }
                }
                // is_reject is sent as "1" or "0". The recordings go as a list, while the picture
                // URLs and the MarkSubmit coordinates go as JSON strings, so two pictures produce
                // two-element arrays in both fields.
                mModel.submitCorrective(
                    SubmitBody(
                        student_work_id,
                        if (is_reject) "1" else "0",
                        score.text.toString(),
                        rank.rating!!,
                        analysis_content,
                        recorderLists,
                        Gson().toJson(it.picUrls),
                        Gson().toJson(coordinates)
                    )
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mView.showLoadingDialog(false) }
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView.submitSuccess()
                }

                // Server or upload failures arrive here and are passed on as a message, so the
                // view can keep the form for another attempt.
                override fun onFailed(code: Int, message: String) {
                    mView.submitFail(message)
                }
            })
    }

    /**
     * The loading indicator is shown on subscribe and cleared in doFinally whether the call
     * succeeds or fails. On error the view receives both the message and getShareInfoFail.
     */
    fun getShareSingleInfo(student_lesson_work_id: String) {
        mModel.getShareSingleInfo(student_lesson_work_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView.showLoading(true)
            }
            .doFinally {
                mView.showLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : RequestConsumer<BaseHttpResult<WxShareBean>>(mView) {
                    override fun onDataSuccess(t: BaseHttpResult<WxShareBean>) {
                        mView.getShareInfoSuccess(t.data)
                    }
                }, object : ErrorConsumer<Throwable>(mView) {
                    override fun onError(code: Int, message: String) {
                        mView.showMessage(message)
                        mView.getShareInfoFail()
                    }
                }
            )
    }
}
