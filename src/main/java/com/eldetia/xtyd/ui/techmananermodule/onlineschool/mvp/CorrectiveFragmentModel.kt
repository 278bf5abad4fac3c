/*
 * Forwards each correction-list request to the OnlineSchoolApiService obtained from ApiManager and
 * returns its Observable unchanged, so scheduling, lifecycle binding and error handling are left
 * to the subscriber in CorrectiveFragmentPresenter.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MyClassListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MyCourseListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.http.OnlineSchoolApiService

import io.reactivex.Observable

class CorrectiveFragmentModel : CorrectiveFragmentContract.Model {
    override fun getWaitCorrectiveClassList(): Observable<BaseHttpResult<MyClassListBean>> {
        return ApiManager.getApiService(OnlineSchoolApiService::class.java).getWaitCorrectiveClassList()
    }

    override fun getWaitCorrectiveCourseList(
        course_class_id: String,
        per_page: Int,
        page: Int
    ): Observable<BaseHttpResult<MyCourseListBean>> {
        // The arguments reach the service in the order they arrive: course_class_id, then
        // per_page, then page.
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .getWaitCorrectiveCourseList(course_class_id,per_page, page)
    }

}
