/*
 * Supplies the network calls for correcting a student's homework. Each method asks ApiManager for
 * a service by its interface class and returns that call's Observable without subscribing, so
 * threading, lifecycle binding and error handling are left to the presenter. Work detail, locking,
 * OSS credentials and submission go through CorrectiveApiServers, and the share lookup goes
 * through MyClassApiServers.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.bean.OssSecret
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.SubmitBody
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.homework.http.CorrectiveApiServers
import com.eldetia.xtyd.ui.techmananermodule.homework.http.MyClassApiServers
import io.reactivex.Observable

class CorrectiveModel : CorrectiveContract.Model {
    /**
     * The work id is a String here, but lockStudentWork takes a Long, so callers must supply the
     * id in both forms.
     */
    override fun getWorkDetail(workId: String): Observable<BaseHttpResult<WorkDetailBean>> {
        return ApiManager.getApiService(CorrectiveApiServers::class.java).getStudentWOrkInfo(workId)
    }

    override fun lockStudentWork(workId: Long): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(CorrectiveApiServers::class.java).lockStudentWork(workId)
    }

    /**
     * CorrectivePresenter.submit passes these credentials to upLoadImg before anything is
     * submitted.
     */
    override fun getOssService(): Observable<BaseHttpResult<OssSecret>> {
        return ApiManager.getApiService(CorrectiveApiServers::class.java).getOssService()
    }

    override fun submitCorrective(body: SubmitBody): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(CorrectiveApiServers::class.java).submitCorrective(body)
    }

    override fun getShareSingleInfo(student_lesson_work_id: String): Observable<BaseHttpResult<WxShareBean>> {
        return ApiManager.getApiService(MyClassApiServers::class.java)
            .getShareSingleInfo(student_lesson_work_id)
    }
}
