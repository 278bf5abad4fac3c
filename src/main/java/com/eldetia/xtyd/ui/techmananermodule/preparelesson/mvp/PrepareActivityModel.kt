/*
 * Implements the lesson-preparation Model by forwarding each call to PrepareLessonApiService,
 * obtained from ApiManager. Each Observable is returned unchanged, so the presenter picks the
 * schedulers and subscribes.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.bean.PreTrainOssSecret
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SubmitPrepareBody
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SubmitTrainBody
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.http.PrepareLessonApiService
import io.reactivex.Observable

/**
 * Holds no state, and each method looks the service up again, so the presenter can create an
 * instance freely in its init block.
 */
class PrepareActivityModel() : PrepareActivityContract.Model {
    override fun submitPrepareLesson(body: SubmitPrepareBody): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java)
            .submitPrepareLesson(body)
    }

    override fun submitTrainLesson(body: SubmitTrainBody): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java)
            .submitTrainLesson(body)
    }

    override fun getUploadToken(): Observable<BaseHttpResult<PreTrainOssSecret>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java)
            .getUploadToken()
    }
}
