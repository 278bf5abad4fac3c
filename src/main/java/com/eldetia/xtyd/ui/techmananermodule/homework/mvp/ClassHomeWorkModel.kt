/*
 * Supplies ClassHomeWorkPresenter with data by forwarding a class homework page request to the
 * HTTP layer, with no caching or mapping.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassWorkListBean
import com.eldetia.xtyd.ui.techmananermodule.homework.http.MyClassApiServers

import io.reactivex.Observable

class ClassHomeWorkModel : ClassHomeWorkContract.Model {
    override fun getClassWorkList(
        classId: String,
        per_page: Int,
        page: Int,
    ): Observable<BaseHttpResult<ClassWorkListBean>> {
        // Looks up the MyClassApiServers service through ApiManager on each call and returns its
        // Observable unsubscribed, so nothing is sent until the presenter subscribes.
        return ApiManager.getApiService(MyClassApiServers::class.java)
            .getMyClassWorkList(classId, per_page, page)
    }
}
