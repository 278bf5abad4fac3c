/*
 * Implements the work-detail model by forwarding each call to MyClassApiServers with the same
 * arguments. It returns the Observable without subscribing, so the presenter decides threading,
 * lifecycle binding and callbacks.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassWorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.homework.http.MyClassApiServers
import io.reactivex.Observable

class WorkDetailModel : WorkDetailContract.Model {


    override fun getClassWorkDetail(
        lesson_work_id: Int,
        class_id: Int
    ): Observable<BaseHttpResult<ClassWorkDetailBean>> {
        // The service is fetched from ApiManager on every call; this class keeps no instance of
        // it.
        return ApiManager.getApiService(MyClassApiServers::class.java)
            .getClassWorkDetail(lesson_work_id, class_id)
    }

    override fun getShareGroupInfo(
        lesson_work_id: String,
        class_id: String
    ): Observable<BaseHttpResult<WxShareBean>> {
        return ApiManager.getApiService(MyClassApiServers::class.java)
            .getShareGroupInfo(lesson_work_id, class_id)
    }
}
