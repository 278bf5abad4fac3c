/*
 * Implements the class-list model by passing every argument unchanged to the online-school API
 * service obtained from ApiManager. It returns that Observable without subscribing, so threading,
 * lifecycle binding and error handling are left to the presenter that subscribes.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.OnlineClassListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.http.OnlineSchoolApiService

import io.reactivex.Observable

class ClassListFragmentModel : ClassListFragmentContract.Model {

    override fun getClassList(
        keyword: String,
        type: String,
        course_type: String,
        term_id: String,
        grade_id: String,
        per_page: Int,
        page: Int
    ): Observable<BaseHttpResult<OnlineClassListBean>> =
        ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .getClassList(keyword, type, course_type, term_id, grade_id, per_page, page)

}
