/*
 * Implements the class-work model by passing both ids, the page size and the page number straight
 * to the API service's getClassCourseList call. It returns the resulting Observable unsubscribed,
 * so threading and lifecycle binding happen in the presenter.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.ClassWorkListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.http.OnlineSchoolApiService

import io.reactivex.Observable

class ClassWorkActivityModel : ClassWorkActivityContract.Model {

    override fun getCourseList(
        course_class_id: String,
        course_live_id: String,
        per_page: Int,
        page: Int
    ): Observable<BaseHttpResult<ClassWorkListBean>>  =
        ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .getClassCourseList(course_class_id,course_live_id, per_page, page)


}
