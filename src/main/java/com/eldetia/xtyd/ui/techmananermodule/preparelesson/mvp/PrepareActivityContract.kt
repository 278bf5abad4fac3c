/*
 * Defines the MVP contract for the lesson-preparation screen. The Model exposes three network
 * calls as RxJava Observables. The View receives loading, result, upload-progress and
 * disabled-lesson callbacks. The Presenter is an abstract base bound to both types.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.bean.PreTrainOssSecret
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SubmitPrepareBody
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SubmitTrainBody
import io.reactivex.Observable

class PrepareActivityContract {
    interface Model : BaseModel {
        fun submitPrepareLesson(body: SubmitPrepareBody): Observable<BaseHttpResult<Any>>
        fun submitTrainLesson(body: SubmitTrainBody): Observable<BaseHttpResult<Any>>
        fun getUploadToken(): Observable<BaseHttpResult<PreTrainOssSecret>>
    }

    interface View : BaseView {
        fun showLoading(isLoading: Boolean)
        fun submitSuccess(isSuccess: Boolean)
        fun uploadVideoFail()
        /**
         * videoIndex is a display label that the presenter builds from the file's position, not a
         * number; currentSize and totalSize come straight from the upload SDK's progress callback.
         */
        fun videoUploadProgress(videoIndex: String, currentSize: Long, totalSize: Long)
        fun lessonDisabled()
    }

    abstract class Presenter : BasePresenter<View, Model>()
}
