/*
 * Fetches class filter conditions by getting MyClassApiServers from ApiManager and passing the
 * city, term, course type and class type ids in that order. It returns the Observable for the
 * presenter to schedule and subscribe to.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassFilterBean
import com.eldetia.xtyd.ui.techmananermodule.homework.http.MyClassApiServers
import io.reactivex.Observable

class MyClassModel : MyClassContract.Model {
    override fun getClassCondition(
        city_id: String,
        term_id: String,
        course_type_id: String,
        class_type_id: String
    ): Observable<BaseHttpResult<ClassFilterBean>> {
        return ApiManager.getApiService<MyClassApiServers>(MyClassApiServers::class.java)
            .getClassCondition(city_id, term_id, course_type_id, class_type_id)
    }
}
