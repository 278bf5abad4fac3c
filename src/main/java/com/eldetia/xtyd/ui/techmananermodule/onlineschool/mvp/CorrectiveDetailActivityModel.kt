/*
 * Implements the detail contract by passing each call to OnlineSchoolApiService from ApiManager.
 * Each Observable is returned without being subscribed, so the presenter chooses threads,
 * lifecycle binding and loading display.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.HomeWorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.http.OnlineSchoolApiService
import io.reactivex.Observable

class CorrectiveDetailActivityModel : CorrectiveDetailActivityContract.Model {
    override fun getHomeWorkDetail(student_homework_id: String): Observable<BaseHttpResult<HomeWorkDetailBean>> {
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .getHomeWorkDetail(student_homework_id)
    }

    /**
     * Looks up the service on every call, just like getHomeWorkDetail.
     */
    override fun getShare(student_homework_id:String): Observable<BaseHttpResult<WxShareBean>> {
        return ApiManager.getApiService(OnlineSchoolApiService::class.java).getShareHomework(student_homework_id)
    }
}
