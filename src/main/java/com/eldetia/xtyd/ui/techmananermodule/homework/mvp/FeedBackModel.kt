/*
 * Answers the feedback screen's status check by getting MyClassApiServers from ApiManager. It
 * passes the lesson work, student and class ids through unchanged and returns the Observable with
 * no scheduling added.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.http.MyClassApiServers
import io.reactivex.Observable

class FeedBackModel : FeedBackContract.Model {
    override fun checkHomeWorkStatus(
        lesson_work_id: String,
        student_id: String,
        class_id: String
    ): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService<MyClassApiServers>(MyClassApiServers::class.java)
            .checkHomeWorkStatus(lesson_work_id, student_id, class_id)
    }
}
