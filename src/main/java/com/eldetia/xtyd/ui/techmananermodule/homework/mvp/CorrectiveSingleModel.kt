/*
 * Implements the single-student Model by returning unsubscribed Observables from ApiManager
 * services. The status check goes through MyClassApiServers, while the credentials and the
 * submission go through CorrectiveApiServers. Callers compose threading and lifecycle binding
 * themselves.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.bean.OssSecret
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.SubmitSingleBody
import com.eldetia.xtyd.ui.techmananermodule.homework.http.CorrectiveApiServers
import com.eldetia.xtyd.ui.techmananermodule.homework.http.MyClassApiServers
import io.reactivex.Observable

class CorrectiveSingleModel : CorrectiveSingleContract.Model {
    override fun checkHomeWorkStatus(
        lesson_work_id: String,
        student_id: String,
        class_id: String
    ): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(MyClassApiServers::class.java)
            .checkHomeWorkStatus(lesson_work_id, student_id, class_id)
    }

    override fun getOssService(): Observable<BaseHttpResult<OssSecret>> {
        return ApiManager.getApiService(CorrectiveApiServers::class.java).getOssService()
    }

    override fun submitCorrective(body: SubmitSingleBody): Observable<BaseHttpResult<Any>> {
        // This posts to submitCorrectiveSingle rather than to the submitCorrective call that
        // CorrectiveModel uses, so the two screens reach different endpoints.
        return ApiManager.getApiService(CorrectiveApiServers::class.java).submitCorrectiveSingle(body)
    }
}
