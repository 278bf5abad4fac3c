/*
 * Implements the task-list Model by forwarding each call to PrepareLessonApiService, returning the
 * Observable without subscribing or choosing schedulers.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.MyTaskCourseListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.PrepareLessonFilterBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.http.PrepareLessonApiService
import io.reactivex.Observable

class PrepareClassListModel() : PrepareClassListContract.Model {

    override fun getFilterData(): Observable<BaseHttpResult<PrepareLessonFilterBean>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java).getFilterData()
    }

    /**
     * Passes every argument through in the same order as the contract declares them.
     */
    override fun getMyTaskCourseList(term_id:String,course_type_id:String,subject_id:String,grade_id: String,status:Int,per_page:Int, page:Int): Observable<BaseHttpResult<MyTaskCourseListBean>> {
        return ApiManager.getApiService(PrepareLessonApiService::class.java).getMyTaskCourseList(term_id,course_type_id,subject_id,grade_id,status,per_page,page)
    }
}
