/*
 * Implements the lesson log model by forwarding the id to PrepareLessonApiService from ApiManager
 * and returning its Observable as is, leaving subscription and threading to the presenter.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonLogBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.http.PrepareLessonApiService

import io.reactivex.Observable

class LessonLogModel : LessonLogActivityContract.Model {
    override fun getLessonLog(id: String): Observable<BaseHttpResult<List<LessonLogBean>>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java).getLessonLog(id)
    }
}
