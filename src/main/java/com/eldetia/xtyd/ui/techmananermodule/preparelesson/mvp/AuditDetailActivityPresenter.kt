/*
 * Drives the audit-detail screen. It loads a course's pending lesson ids and then the first id's
 * detail, fetches an id's audit log and submits an audit result, reporting each outcome through
 * the view. Every request is bound to the view's lifecycle; loads use ioMain, while commit sets
 * its own io and main-thread schedulers. Submitting with pictures first fetches an upload token,
 * uploads the pictures and only then posts the body with the uploaded URLs, so a failure at any
 * step skips the post.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import android.util.Log

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.upLoadAuditImg
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditCommitDetailBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLessonCommitBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLogBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SubmitAuditBody

import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * @descript: 审核详情
 **/
class AuditDetailActivityPresenter(view: AuditDetailActivityContract.View) :
    AuditDetailActivityContract.Presenter() {

    /**
     * Both fields must be set before any request method runs, since each one reads mView and
     * mModel.
     */
    init {
        mView = view
        mModel = AuditDetailActivityModel()
    }

    /**
     * Loads the pending ids, then chains into getCommitDetail for the first one. When a detail
     * request follows, the loading indicator shown here is hidden by its doFinally.
     */
    fun getCommitList(
        type: String,
        id: String, num: String
    ) {
        mModel.getAuditLessonCommitList(type, id, num).compose(mView.bindToLifecycle())
            .compose(ioMain()).doOnSubscribe {
                mView.showLoading(true)
            }.subscribe(object :
                RequestConsumer<BaseHttpResult<AuditLessonCommitBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<AuditLessonCommitBean>) {
                    // A null or empty id list requests no detail; the empty view replaces the loading.
                    if (!t.data?.data.isNullOrEmpty()) {
                        mView.getTotalIdSuccess(t.data)
                        // Only the first id is loaded here; for example, ids [a, b, c] request the
                        // detail for a.
                        getCommitDetail(type, t.data!!.data!!.get(0))
                    } else {
                        mView.showEmptyView(true)
                    }
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                // A failed id request also shows the empty view and requests no detail.
                override fun onError(code: Int, message: String) {
                    mView.showEmptyView(true)
                    Log.e("", "")
                }
            })
    }

    fun getCommitDetail(
        type: String,
        id: String
    ) {
        // doFinally hides the loading indicator on success, error or disposal, which also ends the
        // loading that getCommitList started.
        mModel.getAuditLessonCommitDetail(type, id).compose(mView.bindToLifecycle())
            .compose(ioMain()).doOnSubscribe {
                mView.showLoading(true)
            }.doFinally {
                mView.showLoading(false)
            }.subscribe(object :
                RequestConsumer<BaseHttpResult<AuditCommitDetailBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<AuditCommitDetailBean>) {
                    mView.getDetailSuccess(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                // Apart from logging, this override sends nothing to the view.
                override fun onError(code: Int, message: String) {
                    Log.e("", "")
                }
            })
    }

    /**
     * Submits the audit body. When list holds new pictures, review_file_url is filled from the
     * upload result; otherwise it is set to videoUrls and the body is posted directly. Either way
     * a successful response calls commitSuccess(true), and onFailed shows the message.
     */
    fun commit(
        body: SubmitAuditBody, list: MutableList<WorkPicBean>,
        videoUrls: List<String>
    ) {
        if (list.isNotEmpty()) {
            //有图片则上传新图片
            mModel.getUploadToken().compose(mView.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnSubscribe {
                    mView.showCommitLoading(true)
                }
                .flatMap { basePhotoBean ->
                    upLoadAuditImg(list, basePhotoBean.data)
                }.flatMap(object : Function<ArrayList<String>, ObservableSource<BaseHttpResult<Any>>> {
                    // Runs on an io thread after the upload and writes the uploaded URLs into body
                    // before submitting, so the caller's body is changed in place.
                    override fun apply(picUrls: ArrayList<String>): ObservableSource<BaseHttpResult<Any>> {
                        body.review_file_url = picUrls
                        return mModel.submitAudit(body)
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Switched back to the main thread just above, so the view is touched on the
                    // main thread here and in the subscriber.
                    mView.showCommitLoading(false)
                }
                .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                    override fun onFailed(code: Int, message: String) {
                        mView.showMessage(message)
                    }

                    override fun onDataSuccess(t: BaseHttpResult<Any>) {
                        mView.commitSuccess( true)
                    }
                })
        } else {
            //无新图片则直接编辑
            body.review_file_url = videoUrls
            // Same scheduling as the picture branch: the request runs on io, then doFinally and
            // the callbacks run on the main thread.
            mModel.submitAudit(body).compose(mView.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnSubscribe {
                    mView.showCommitLoading(true)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    mView.showCommitLoading(false)
                }
                .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                    override fun onFailed(code: Int, message: String) {
                        mView.showMessage(message)
                    }

                    override fun onDataSuccess(t: BaseHttpResult<Any>) {
                        mView.commitSuccess( true)
                    }
                })
        }
    }

    fun getLogList(
        type: String,
        id: String
    ) {
        // No loading indicator is toggled for the log request.
        mModel.getAuditLogList(type, id).compose(mView.bindToLifecycle())
            .compose(ioMain())
            .subscribe(object :
                RequestConsumer<BaseHttpResult<MutableList<AuditLogBean>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<MutableList<AuditLogBean>>) {
                    if (!t.data.isNullOrEmpty()) {
                        // type must parse as an Int; for example, "2" stamps 2 onto every entry. A
                        // null or empty list leaves the view uncalled.
                        t.data?.iterator()?.forEach { it.type = type.toInt() }
                        mView.getLogListSuccess(t.data)
                    }
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    Log.e("", "")
                }
            })
    }
}
