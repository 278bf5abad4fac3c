/*
 * Implements the class task model with one-line forwards to PrepareLessonApiService from
 * ApiManager, one per list kind. Each passes plan_course_id unchanged and returns the Observable
 * as is for the presenter to subscribe to.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonNumBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.http.PrepareLessonApiService

import io.reactivex.Observable

class ClassTaskFragmentModel : ClassTaskFragmentContract.Model {


    override fun getLessonList(plan_course_id: String): Observable<BaseHttpResult<LessonListBean>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java).getLessonList(plan_course_id)
    }

    override fun getPrepareList(plan_course_id: String): Observable<BaseHttpResult<LessonNumBean>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java).getPrepareList(plan_course_id)
    }

    /**
     * Prepare and practice calls return the same LessonNumBean type and differ only in the service
     * method they reach.
     */
    override fun getPraticeList(plan_course_id: String): Observable<BaseHttpResult<LessonNumBean>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java).getPraticeList(plan_course_id)

    }


}
