/*
 * Supplies the finish screen's server calls. Each method gets the MyClassApiServers service from
 * ApiManager and hands back that service's Observable for the given id, with no change to the id
 * or the reply.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.StudentWorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.http.MyClassApiServers

import io.reactivex.Observable

/**
 * @Description: 作业订正完成 - mvp - model
 */
class CorrectiveFinishModel: CorrectiveFinishContract.Model {
    /**
     * Nothing is subscribed here; the presenter subscribes and adds lifecycle binding and ioMain.
     */
    override fun getStudentWorkDetail(student_work_id :String): Observable<BaseHttpResult<StudentWorkDetailBean>> {
        return ApiManager.getApiService(MyClassApiServers::class.java).getStudentWorkDetail(student_work_id)
    }

    override fun getShareSingleInfo(student_lesson_work_id :String): Observable<BaseHttpResult<WxShareBean>> {
        return ApiManager.getApiService(MyClassApiServers::class.java).getShareSingleInfo(student_lesson_work_id)
    }
}
