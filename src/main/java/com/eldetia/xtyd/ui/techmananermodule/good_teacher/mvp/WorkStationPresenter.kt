/*
 * Presenter that links a work-station view to a UserRepository: it uploads videos, pictures, audio
 * and documents, and submits or resubmits homework. Each public method builds an Rx chain from the
 * repository or from an upload helper. It moves the result to the Android main thread and hands it
 * to caller callbacks or to the view. mView and mModel are set in init and are read by every
 * method.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.mvp

import android.util.Log
import com.google.gson.Gson
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.upLoadTrainVideo
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.FileResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.MapFile
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.OssTokenResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.TotalPicAndVoiceUrl
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.UploadBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.ProgressBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

class WorkStationPresenter(view: WorkStationContract.View) :
    WorkStationContract.Presenter() {

    /**
     * Runs at construction, so the view and repository are set before any upload or submit method
     * can be called.
     */
    init {
        mView = view
        mModel = UserRepository()
    }

    //上传视频
    fun uploadVideo(path:String, onProgress:(Int)->Unit,error:()->Unit={}){

        // Uploading takes two steps: fetch an OSS token on the io scheduler, then flatMap into the
        // video upload using that token's data. The chain is bound to the view lifecycle, and
        // showLoading(true) fires once the chain is subscribed.
        mModel.getOssToken().
            compose(mView.bindToLifecycle<OssTokenResponse>()).
            subscribeOn(Schedulers.io()).
            observeOn(Schedulers.io()).
            doOnSubscribe{mView.showLoading(true)}.
            doFinally {   }  .
            flatMap { bean ->
                val files= arrayListOf<File>()
                files.add(File(path))
                // upLoadTrainVideo takes a list, so the single path is wrapped in a one-element
                // list. The token data and onProgress are handed to it unchanged.
                return@flatMap upLoadTrainVideo(files,bean.data,onProgress)
            }.observeOn(AndroidSchedulers.mainThread()).
            subscribes ({ _ ->

            } ,{
                // Only failures reach the caller here. The success value is discarded, and
                // progress reaches the caller only through onProgress.
                error()
            })
    }

    //上传图片和音频
    fun uploadImageAudio(picList: List<String>? = null,
                         voice: List<String>? = null,
                         onSuccess: (TotalPicAndVoiceUrl) -> Unit,
                         onError: (Throwable) -> Unit = {}) {
        // picList and voice may be null and are passed on unchanged. Unlike the video and submit
        // chains, this chain is not bound to the view lifecycle.
        uploadImageOrAudio(picList, voice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    onSuccess(it)
                    Log.e("音频上传成功", "uploadImageOrAudio" )
                },
                        Consumer {
                            Log.e("音频上传失败", "uploadImageOrAudio" )
                            onError(it)
                        })
    }

    //上传文件
    fun uploadFile(picList: List<String>, onSuccess: (TotalPicAndVoiceUrl) -> Unit, onError: (Throwable) -> Unit = {},callback:(Int)->Unit={}) {
        // Shares uploadDocument with uploadDocuments. This one forwards errors to onError, while
        // uploadDocuments shows them as a view message.
        uploadDocument(picList,callback)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            Log.e("文件上传成功", "uploadFile" )
                            onSuccess(it)
                        },
                        Consumer {
                            onError(it)
                        }
                )
    }

    //上传文件
    fun uploadFiles(picList: List<MapFile>, onSuccess: (FileResponse) -> Unit, onError: (Throwable) -> Unit = {}, callback:(ProgressBean)->Unit={}) {
        // Takes MapFile entries and reports progress as ProgressBean, yielding a FileResponse
        // rather than TotalPicAndVoiceUrl.
        uploadBaseFiles(picList,callback)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    Log.e("文件上传成功", "uploadFile" )
                    onSuccess(it)
                },
                Consumer {
                    onError(it)
                }
            )
    }

    //上传附件
    fun uploadDocuments(picList: List<String>, onSuccess: (TotalPicAndVoiceUrl) -> Unit = {},callback:(Int)->Unit) {
        uploadDocument(picList,callback)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            onSuccess(it)
                        },
                        Consumer {
                            // A null error message is shown as the text "null", because toString
                            // is called on the nullable message.
                            mView.showMessage(it.message.toString())

                        }
                )
    }

    //提交作业
    fun submitWork(student_work_id: String, picList: List<UploadBean>? = null, voice: List<UploadBean>? = null, document: List<UploadBean>? = null,
                   video:List<UploadBean>?=null,content:String, status: String? = null){
        Log.e("作业上传参数", "图片=${Gson().toJson(picList)} \n 音频=${Gson().toJson(voice)} \n 视频=${Gson().toJson(video)} \n 文档=${Gson().toJson(document)} \n 内容-${content}"  )
        // Each list is serialized separately, so a null list is sent as the JSON text "null". The
        // arguments are passed as pictures, video, document, then voice, which differs from this
        // method's parameter order.
        val submitWork = mModel.submitWork(student_work_id, Gson().toJson(picList), Gson().toJson(video), Gson().toJson(document),Gson().toJson(voice),
            content, status)
            .compose(mView.bindToLifecycle<BaseHttpResult<String>>())

        submitWork.subscribes({
            // The view receives status as a string, so a null status arrives as "null".
            mView.submitSuccessful(status.toString())
        }, {
            mView.showMessage(it.errMsg)
        })
    }

    //重新上传
    fun againSubmit(id:String,onSuccess: (Boolean) -> Unit){
        // Loading is shown before the request and hidden on both the success path and the error
        // path.
        mView.showLoading(true)
        mModel.againSubmit(id)
            .compose(mView.bindToLifecycle<BaseHttpResult<Boolean>>())
            .subscribes({
                onSuccess(it.data)
               mView.showLoading(false)
            },{
                mView.showLoading(false)
                mView.showMessage(it.errMsg.toString())
            })
    }

}
