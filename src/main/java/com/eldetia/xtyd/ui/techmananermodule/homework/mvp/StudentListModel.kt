/*
 * Implements the student-list model by delegating every call to MyClassApiServers from
 * ApiManager.getApiService and returning the endpoint's Observable untouched. No threading,
 * caching or response checking happens here; the caller composes schedulers and handles errors.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StudentBean
import com.eldetia.xtyd.ui.techmananermodule.homework.http.MyClassApiServers
import io.reactivex.Observable

class StudentListModel : StudentListContract.Model {

    /**
     * Forwards to getWorkStudentList with the arguments in the same order: type, lesson work id,
     * class id.
     */
    override fun getShowStudentList(
        type: Int,lesson_work_id: Int,classId : Int
    ): Observable<BaseHttpResult<List<StudentBean>>> {

        return ApiManager.getApiService(MyClassApiServers::class.java).getWorkStudentList(type, lesson_work_id,classId)
    }

    /**
     * noRemindAgain maps to the noRemind endpoint and passes the phrase content along with the
     * student and lesson work ids; cancelNoRemind sends no phrase.
     */
    override fun noRemindAgain(student_id: Int, lesson_work_id: Int, phrase_content: String): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(MyClassApiServers::class.java).noRemind(student_id,lesson_work_id,phrase_content)
    }

    override fun cancelNoRemind(student_id: Int, lesson_work_id: Int): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(MyClassApiServers::class.java).cancelNoRemind(student_id,lesson_work_id)
    }

    override fun checkHomeWorkStatus(lesson_work_id:String,student_id: String,  class_id: String): Observable<BaseHttpResult<Any>> {
        return  ApiManager.getApiService(MyClassApiServers::class.java).checkHomeWorkStatus(lesson_work_id,student_id, class_id)
    }

    override fun getShareGroupInfo(lesson_work_id: String, class_id: String): Observable<BaseHttpResult<WxShareBean>> {
        return  ApiManager.getApiService(MyClassApiServers::class.java).getShareGroupInfo(lesson_work_id,class_id)
    }


}
