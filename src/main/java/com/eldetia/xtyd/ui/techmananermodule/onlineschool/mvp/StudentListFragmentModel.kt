/*
 * Implements the student-list Model by forwarding each call to OnlineSchoolApiService, which it
 * gets from ApiManager on every call. No scheduler, caching or mapping is applied, so the returned
 * Observable is exactly what the service returns. The caller picks the threads and handles the
 * errors.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MsgRemindBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.http.OnlineSchoolApiService
import io.reactivex.Observable

class StudentListFragmentModel : StudentListFragmentContract.Model {
    override fun getStudentList(
        type: String,
        lesson_id: String,
        course_class_id: String,
        course_live_id: String,
        per_page: Int,
        page: Int
    ): Observable<BaseHttpResult<StudentListBean>> {
        // Arguments are passed by name, so the service's parameter order can differ without mixing
        // up the three id strings.
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .getStudentList(
                type = type,
                lesson_id = lesson_id,
                course_class_id = course_class_id,
                course_live_id = course_live_id,
                per_page = per_page,
                page = page
            )
    }

    override fun msgRemind(msgRemindBean: MsgRemindBean): Observable<BaseHttpResult<Any>> {
        // The bean is sent unchanged through the service method remindCommitHomeWork.
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .remindCommitHomeWork(msgRemindBean)
    }

    override fun oneKeyRemind(
        lesson_id: String,
        course_class_id: String,
        course_live_id: String
    ): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .oneKeyRemind(lesson_id, course_class_id, course_live_id)
    }
}
