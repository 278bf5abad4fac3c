/*
 * Three upload paths share one pattern: each asks the repository (mModel) for an OSS token,
 * composes it with the view's bindToLifecycle transformer, and then flatMaps the token response's
 * data into an upload helper. The helpers receive java.io.File objects built from local path
 * strings. Subclasses pick the view type, while BasePresenter supplies mModel and mView.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.mvp

import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.upLoadCorrectImg
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.FileResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.MapFile
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.OssTokenResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.TotalPicAndVoiceUrl
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.ProgressBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.upLoadDocument
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.upLoadFile
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

abstract class UploadPresenter<view : BaseView, T> : BasePresenter<view, UserRepository>() {

    /**
     * 图片和语音上传
     */
    fun uploadImageOrAudio(picList: List<String>? = null, voice: List<String>? = null): Observable<TotalPicAndVoiceUrl> {
        // Both subscribeOn and observeOn use the IO scheduler, so the flatMap and the upload it
        // starts run off the main thread. Nothing here switches back, so subscribers that touch
        // the UI must change threads themselves.
        return mModel.getOssToken()
                .compose(mView.bindToLifecycle<OssTokenResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe {

                }
                .doFinally {

                }
                .flatMap { data ->
                    val fileList = picList?.map {
                        item ->
                        File(item)
                    }
                    val voiceList = voice?.map {
                        item ->
                        File(item)
                    }
                    upLoadCorrectImg(fileList, voiceList, data!!.data)
                }
    }

    /**
     * The callback goes to upLoadDocument unchanged, and the default does nothing.
     */
    fun uploadDocument(picList: List<String>, callback:((Int) -> Unit) = {
    }): Observable<TotalPicAndVoiceUrl> {
        return mModel.getOssToken()
                .compose(mView.bindToLifecycle<OssTokenResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe {

                }
                .doFinally {

                }
                .flatMap { body ->
                    upLoadDocument(picList.map {File(it)}, body!!.data, callback)
                }
    }



    /**
     * Only each MapFile's localUrl is used to build the File, and the ProgressBean callback goes
     * to upLoadFile unchanged.
     */
    fun uploadBaseFiles(picList: List<MapFile>, callback:((ProgressBean) -> Unit) = {
    }): Observable<FileResponse> {
        return mModel.getOssToken()
                .compose(mView.bindToLifecycle<OssTokenResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe {

                }
                .doFinally {

                }
                .flatMap { body ->
                    upLoadFile(picList.map {File(it.localUrl)}, body!!.data, callback)
                }
    }


    fun destroyView() {
        mView?.let {

        }
    }

}
