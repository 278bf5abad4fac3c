/*
 * Implements the correction model as thin wrappers. Each method looks up the online-school API
 * service through ApiManager and returns that call's Observable without subscribing. Threading,
 * lifecycle binding and error handling are left to whoever subscribes.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.bean.OssSecret
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.CommitHomeWorkBody
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentHomeWorkBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.http.OnlineSchoolApiService

import io.reactivex.Observable

class CorrectiveActivityModel : CorrectiveActivityContract.Model {
    override fun getIds(
        lesson_id: String,
        course_class_id: String,
        course_live_id: String
    ): Observable<BaseHttpResult<List<String>>> {
        // Ids are forwarded in the order lesson, course class, course live, and this must match
        // the parameter order of the service's getCorrectiveIds.
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .getCorrectiveIds(lesson_id, course_class_id, course_live_id)
    }

    override fun getStudentHomeWorkDetail(student_homework_id: String): Observable<BaseHttpResult<StudentHomeWorkBean>> {
        // Adds a fixed second argument "1" to the detail request; the other methods in this model
        // pass only what they receive.
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .getStudentHomeWorkDetail(student_homework_id, "1")
    }

    override fun getOssService(): Observable<BaseHttpResult<OssSecret>> {
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .getOssService()
    }

    override fun commitReviewHomeWork(body: CommitHomeWorkBody): Observable<BaseHttpResult<Any>> {
        // The body is forwarded unchanged, so the caller must fill it completely before this call.
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .commitReviewHomeWork(body)
    }


}
