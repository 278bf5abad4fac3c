/*
 * Drives two submission flows for the lesson-preparation screen. Both start by fetching an upload
 * token through the Model. submitPrepareLesson chains that token into an image upload and then a
 * submit request, all within one Rx stream. submitTrainLesson instead hands the token to
 * uploadVideo, which pushes each file to OSS with resumable uploads. Once every file has reported
 * success, it calls commitVideoUrls with the collected locations. isUploadVideo marks the span
 * from token request to the end of that flow. A 403 result code from either submit routes to
 * lessonDisabled instead of a plain failure.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import android.os.Environment
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.bean.PreTrainOssSecret
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.upLoadPrepareLessonImg
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SubmitPrepareBody
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SubmitTrainBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class PrepareActivityPresenter(view: PrepareActivityContract.View) :
    PrepareActivityContract.Presenter() {

    init {
        mView = view
        mModel = PrepareActivityModel()
    }

    /**
     * Set to true when submitTrainLesson subscribes. Cleared when the token fetch fails, when any
     * video upload fails, or when the final URL submission finishes either way.
     */
    var isUploadVideo = false //是否正在上传视频

    /**
     * Runs token fetch, image upload and submit in one chain on the io scheduler, then switches to
     * the main thread for the result. doOnSubscribe and doFinally bracket the whole chain with
     * showLoading(true/false).
     */
    fun submitPrepareLesson(lessonId: String, picList: List<String>) {
        mModel.getUploadToken()
            .compose(mView.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe { mView.showLoading(true) }
            .flatMap { upLoadPrepareLessonImg(picList.map { File(it) }, it.data) }
            .flatMap {
                // The value emitted by upLoadPrepareLessonImg becomes the first field of the body,
                // paired with lessonId.
                mModel.submitPrepareLesson(
                    SubmitPrepareBody(
                        it,
                        lessonId
                    )
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mView.showLoading(false) }
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView.submitSuccess(true)
                }

                override fun onFailed(code: Int, message: String) {
                    // A failure code equal to LESSON_DISABLED_CODE (403) calls lessonDisabled; any
                    // other code, for example 500, calls submitSuccess(false).
                    if (code == LESSON_DISABLED_CODE) {
                        mView.lessonDisabled()
                    } else {
                        mView.submitSuccess(false)
                    }
                }
            })
    }

    /**
     * Results are observed on the io scheduler, not the main thread. So uploadVideo, which blocks
     * on each file in turn, is started from that background thread.
     */
    fun submitTrainLesson(lessonId: String, picList: List<String>) {
        mModel.getUploadToken()
            .compose(mView.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                isUploadVideo = true
                mView.showLoading(true)
            }
            .subscribe(object : RequestSubsriber<BaseHttpResult<PreTrainOssSecret>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<PreTrainOssSecret>) {
                    uploadVideo(t.data, picList.map { File(it) }, lessonId)
                }

                // The flag is reset here because uploadVideo will never run to clear it.
                override fun onFailed(code: Int, message: String) {
                    isUploadVideo = false
                    mView.uploadVideoFail()
                }
            })
    }

    /**
     * 上传云课程视频
     */
    fun uploadVideo(ossSecret: PreTrainOssSecret, files: List<File>, lessonId: String) {
        // The token response carries temporary STS credentials; all three parts are needed to
        // build the credential provider that signs OSS requests.
        val accessKeyId = ossSecret.credentials.accessKeyId
        val accessKeySecret = ossSecret.credentials.accessKeySecret
        val securityToken = ossSecret.credentials.securityToken
        val stsCredentialProvider =
            OSSStsTokenCredentialProvider(
                accessKeyId, accessKeySecret, securityToken
            )
        // The timeouts are in milliseconds, 30 * 1000 = 30000 ms each. A failed request is retried
        // up to 6 times before the callback sees a failure.
        val conf = ClientConfiguration().apply {
            connectionTimeout = 30 * 1000
            socketTimeout = 30 * 1000
            maxErrorRetry = 6
        }
        val oss = OSSClient(
            XTYDApplication.instance!!.applicationContext,
            ossSecret.endpoint,
            stsCredentialProvider,
            conf)
        // Gains one OSS location per successful upload. Its size is compared with files.size to
        // decide when all uploads are done.
        var videoUrlList = arrayListOf<String>()
        // Falls back to the current time in milliseconds when no user is logged in. With storePath
        // "videos", id 42 and file "a.mp4", the object key becomes "videos/42_a.mp4".
        val studentUserId = (UserManager.getUser()?.id ?: System.currentTimeMillis()).toString()
        files.forEachIndexed { index, file ->
            val path = ossSecret.storePath + "/" + studentUserId + "_" + file.name
            try {
                // 初始化断点上传
                var resumableUploadRequest: ResumableUploadRequest

                // The SDK writes resumable-upload progress records here, so an interrupted upload
                // can continue. The directory is created first so those writes have a target.
                var recordDirectory = Environment.getExternalStorageDirectory().absolutePath.toString() + "/oss_record/"
                val recordDir = File(recordDirectory)
                // 要保证目录存在，如果不存在则主动创建
                if (!recordDir.exists()) {
                    recordDir.mkdirs()
                }
                resumableUploadRequest =
                    ResumableUploadRequest(
                        ossSecret.bucket,
                        path,
                        file.path,
                        recordDirectory
                    )
                // The label is 1-based, so the first file reports as "视频1", the second as "视频2".
                resumableUploadRequest.progressCallback =
                    OSSProgressCallback<ResumableUploadRequest> { request, currentSize, totalSize ->
                        run {
                            Log.d("视频" + (index + 1), "currentSize: $currentSize totalSize: $totalSize")
                            mView.videoUploadProgress(
                                "视频" + (index + 1),
                                currentSize,
                                totalSize
                            )
                        }
                    }

                // 断点上传
                val resumableTask =
                    oss.asyncResumableUpload(
                        resumableUploadRequest,
                        object : OSSCompletedCallback<ResumableUploadRequest?, ResumableUploadResult?> {
                            override fun onSuccess(
                                request: ResumableUploadRequest?,
                                result: ResumableUploadResult?
                            ) {
                                Log.d("resumableUpload", "success!")
                                videoUrlList.add(result!!.location)
                                // With 3 files, only the third success reaches size 3 and triggers
                                // the commit. If any file fails, the count stays below files.size,
                                // and no submit is sent. With an empty list the loop never runs,
                                // so commitVideoUrls is not called.
                                if (videoUrlList.size >= files.size) {
                                    commitVideoUrls(videoUrlList, lessonId)
                                }
                            }

                            // Runs once per failed file, so several failures produce several
                            // uploadVideoFail calls, while the loop still goes on to the remaining
                            // files.
                            override fun onFailure(
                                request: ResumableUploadRequest?,
                                clientExcepion: ClientException?,
                                serviceException: ServiceException?,
                            ) {
                                Log.d("resumableUpload", "onFailure!")
                                isUploadVideo = false
                                mView.uploadVideoFail()
                                mView.showLoading(false)
                            }
                        })
                // Blocks until this file's task ends, so files upload one after another, in list
                // order.
                resumableTask.waitUntilFinished()
            } catch (clientException: ClientException) {
                // Exceptions thrown here are only logged. The view gets no callback, and the loop
                // continues with the next file.
                Log.d("resumableUpload", "ClientException!")
            } catch (serviceException: ServiceException) {
                Log.d("resumableUpload", "ServiceException!")
            }
        }
    }

    /**
     * 提交后台
     */
    private fun commitVideoUrls(videoUrlList: ArrayList<String>, id: String) {
        // Sends the collected OSS locations with the lesson id. The doFinally step clears
        // isUploadVideo and hides loading whether the submit succeeds or fails. Results are then
        // delivered on the main thread.
        mModel.submitTrainLesson(
            SubmitTrainBody(
                videoUrlList,
                id
            )
        )
            .compose(mView.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doFinally {
                isUploadVideo = false
                mView.showLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView.submitSuccess(true)
                }

                override fun onFailed(code: Int, message: String) {
                    if (code == LESSON_DISABLED_CODE) {
                        mView.lessonDisabled()
                    } else {
                        mView.submitSuccess(false)
                    }
                }
            })
    }

    companion object {
        /**
         * Compared with the code passed to onFailed in both submit flows.
         */
        const val LESSON_DISABLED_CODE = 403
    }

}
