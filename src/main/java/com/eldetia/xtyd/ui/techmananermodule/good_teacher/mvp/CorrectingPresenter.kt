/*
 * Uploads a teacher's correction pictures and voice recordings, then submits the correction
 * through UserRepository. Both methods first fetch an OSS token and pass its data to
 * upLoadCorrectImg along with File objects built from the given paths. submitCorrect then pairs
 * the returned URLs with the marks and recording lengths and sends them as JSON strings. Loading
 * is shown on subscribe and hidden when the chain ends.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.mvp

import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.eldetia.xtyd.common.upLoadCorrectImg
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.UploadBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.MarkSubmit
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class CorrectingPresenter constructor(view: CorrectingContract.View) :
    CorrectingContract.Presenter() {

    init {
        mView = view
        mModel = UserRepository()
    }

    fun uploadImage(picList: List<String>, voice: List<String>) {
        Log.e("图片地址", picList.toString())
        Log.e("语音地址", voice.toString())
        // Success is only logged and the view gets no callback, while doFinally hides loading
        // whether the chain succeeds, fails or is disposed.
        mModel.getOssToken()
            .compose(mView.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                mView.showLoading(true)
            }
            .doFinally {
                // doFinally runs on the io thread chosen above, so hiding the loading view is
                // posted to the main thread.
                AndroidSchedulers.mainThread().scheduleDirect { mView.showLoading(false) }
            }
            .flatMap {
                val files = picList.map {
                    File(it)
                }
                val voices = voice.map {
                    File(it)
                }
                // The token response's data goes to upLoadCorrectImg with both file lists, and its
                // result becomes the chain's value.
                upLoadCorrectImg(files, voices, it.data)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribes(
                onSuccess = {
                    Log.e("提交结果", Gson().toJson(it))

                },
                onError = {
                    it.toString()
                    mView.showMessage(it.errMsg)
                }
            )
    }

    //提交批改的接口
    fun submitCorrect(
        student_work_id: String = "",
        analysis_content: String = "",
        score: String = "",
        picList: MutableList<WorkPicBean>,
        voice: MutableList<RecorderItem>
    ) {
        // Unlike uploadImage, this chain hides loading in the onSuccess and onError handlers,
        // because the doFinally block here is empty.
        mModel.getOssToken()
            .compose(mView.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                mView.showLoading(true)
            }
            .doFinally {

            }
            //上传批改的图片和录音
            .flatMap {
                // Only pictures with a non-empty editUrl are uploaded. For entries A, B and C
                // where B has no editUrl, two files are sent, and picUrls[0] and picUrls[1] later
                // map to A and C.
                val files = picList.filter {
                    !TextUtils.isEmpty(it.editUrl)
                }.map {//标注的图片路径
                    File(it.editUrl)
                }
                //标注的录音
                val voices = voice.map {
                    File(it.voice_url)
                }
                upLoadCorrectImg(files, voices, it.data)
            }
            //发起提交
            .flatMap {
                // marks pairs each uploaded picture URL with its mark list, uploadPics holds only
                // the picture URLs, and voices holds each recording URL with its length.
                val marks = arrayListOf<MarkSubmit>()
                val uploadPics = arrayListOf<UploadBean>()
                val voices = arrayListOf<UploadBean>()
                if (!it.picUrls.isNull()) {
                    Log.e("批改原始数据", Gson().toJson(picList))

                    // Each returned URL is paired with the uploaded (edited) picList entry at the
                    // same index, so the URL order has to follow that order.
                    val editedPics = picList.filter { pic -> !TextUtils.isEmpty(pic.editUrl) }
                    it.picUrls!!.forEachIndexed { index, picUrl ->
                        val mark = MarkSubmit()
                        mark.image_url = picUrl
                        mark.list = editedPics[index].markList
                        Log.e("循环中的数据", Gson().toJson(editedPics[index].markList))
                        val upload = UploadBean(url = picUrl)
                        uploadPics.add(upload)
                        marks.add(mark)
                    }
                }
                if (!it.voiceUrls.isNull()) {
                    // Each recording takes the URL at its own index, so voiceUrls must have at
                    // least as many entries as voice. A shorter list throws here, and the error
                    // reaches onError.
                    voice.forEachIndexed { index, item ->
                        val voiceUrl = it.voiceUrls!![index]
                        //录音时长
                        val voice_time = item.voice_time
                        voices.add(
                            UploadBean(
                                url = voiceUrl,
                                time = voice_time
                            )
                        )
                    }
                }
                // Gson serializes each list to a JSON array, so a list that stays empty is sent as
                // [].
                mModel.submitCorrect(
                    student_work_id,
                    Gson().toJson(voices),//批改的语音
                    analysis_content,
                    Gson().toJson(uploadPics),
                    score,
                    Gson().toJson(marks)
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribes(
                onSuccess = {
                    Log.e("提交结果", Gson().toJson(it))
                    mView.showLoading(false)
                    mView.submitSuccessful()
                },
                onError = {
                    it.toString()
                    mView.showLoading(false)
                    mView.showMessage(it.errMsg)
                }
            )
    }
}
