/*
 * Fetches one filtered, paged page of classes by passing every argument unchanged to
 * MyClassApiServers.getMyClassList.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MyClassListBean
import com.eldetia.xtyd.ui.techmananermodule.homework.http.MyClassApiServers

import io.reactivex.Observable

class ClassListModel : ClassListContract.Model {
    override fun getClassList(
        type: String,
        city_id: String,
        term_id: String,
        course_type_id: String,
        class_type_id: String,
        per_page: Int,
        page: Int,
    ): Observable<BaseHttpResult<MyClassListBean>> {
        // Arguments are forwarded by position, and the five String parameters share a type.
        // Keeping this order aligned with the interface is what keeps each value under its own
        // form key.
        return ApiManager.getApiService(MyClassApiServers::class.java)
            .getMyClassList(type, city_id, term_id, course_type_id, class_type_id, per_page, page)
    }
}
