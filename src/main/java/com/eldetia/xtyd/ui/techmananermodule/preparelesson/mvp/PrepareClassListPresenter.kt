/*
 * Loads filter options and paged course lists through PrepareClassListModel and passes the results
 * to the view. The filter fields feed every list request, and setConditionId replaces them and
 * reloads. page and hasMore form one paging cursor shared by getList and
 * getUnderwayMyTaskCourseList, while endPage and endHasMore page the ended list separately. When
 * status is 0, the underway list hands off to the ended list once it has no more pages, so the
 * view receives both lists one after the other.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import android.util.Log
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.MyTaskCourseListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.PrepareLessonFilterBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SelectPrepareBean

class PrepareClassListPresenter(view: PrepareClassListContract.View) : PrepareClassListContract.Presenter() {


    /**
     * Filter ids default to "0" and are sent unchanged with every list request.
     */
    var termId: String = "0"
    var courseTypeId: String = "0"
    var subjectId: String = "0"
    var gradeId: String = "0"
    /**
     * Only 0 and 2 change behaviour below: 0 chains the underway list into the ended list, and 2
     * lets an empty ended list show the empty view.
     */
    var status: Int = 0
    /**
     * Set when any list request subscribes and cleared in its doFinally.
     */
    var isLoading: Boolean = false
    /**
     * Last page loaded by getList or the underway list; a refresh asks for page 1, and a load-more
     * asks for page+1.
     */
    var page: Int = 1
    var hasMore: Boolean = false

    /**
     * Own cursor so the ended list pages independently of the underway list.
     */
    var endPage: Int = 1
    var endHasMore: Boolean = false

    init {
        mView = view
        mModel = PrepareClassListModel()
    }

    fun setConditionId(selectPrepareBean: SelectPrepareBean){
        termId = selectPrepareBean.term_id
        courseTypeId = selectPrepareBean.course_type_id
        subjectId = selectPrepareBean.subject_id
        gradeId = selectPrepareBean.grade_id
        // An empty status_id maps to 0; otherwise it is parsed with toInt, so it must hold a
        // decimal integer.
        status = if (selectPrepareBean.status_id.isEmpty()) 0 else selectPrepareBean.status_id.toInt()
        // New filters invalidate the loaded pages, so the list restarts from page 1.
        getList(true)
    }

    /**
     * 获取筛选
     */
    override fun getFilterData() {
        // The loading indicator wraps only this filter request.
        mModel.getFilterData()
                .compose(mView.bindToLifecycle())
                .compose(ioMain())
                .doOnSubscribe { mView.showLoading(true) }
                .doFinally { mView.showLoading(false) }
                .subscribe(object : RequestConsumer<BaseHttpResult<PrepareLessonFilterBean>>(mView) {
                    override fun onDataSuccess(t: BaseHttpResult<PrepareLessonFilterBean>) {
                        if (t.data == null) {
                            mView.showConditionEmptyView(true)
                        } else {
                            mView.getConditionSuccess(t.data)
                            // The first list load waits until the conditions have reached the
                            // view.
                            getList(true)
                        }
                    }
                },object : ErrorConsumer<Throwable>(mView){
                    override fun onError(code: Int, message: String) {
                        Log.e("","")

                    }
                })
    }


    /**
     * 获取备课或上课课程列表
     */
    fun getList(isRefresh: Boolean) {
        // Page size is 10; with page = 3, a load-more requests page 4.
        mModel.getMyTaskCourseList(termId,courseTypeId,subjectId,gradeId,status,10,if (isRefresh) 1 else page+1)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { isLoading = true }
            .doFinally { isLoading = false
                mView.showLoading(false)}
            .subscribe(object : RequestConsumer<BaseHttpResult<MyTaskCourseListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<MyTaskCourseListBean>) {
                    // The cursor moves only on success, so a failed load-more requests the same
                    // page again next time.
                    if (isRefresh) page = 1 else page ++
                    hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                    // The empty view appears only on a refresh; an empty load-more page still goes
                    // to showTaskList.
                    if (isRefresh && t.data.data.isEmpty()){
                        mView.showEmptyView(true)
                    }else{
                        mView.showEmptyView(false)
                        mView.showTaskList(t.data.data,isRefresh)
                    }
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    Log.e("","")
                }
            })
    }



    /**
     * 获取进行中上课课程列表
     */
    override fun getUnderwayMyTaskCourseList(isRefresh: Boolean) {
        // Status is fixed at 1 here whatever the status field holds, but this list shares page
        // with getList.
        mModel.getMyTaskCourseList(termId,courseTypeId,subjectId,gradeId,1,10,if (isRefresh) 1 else page+1)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { isLoading = true }
            .doFinally { isLoading = false
                mView.showLoading(false)}
            .subscribe(object : RequestConsumer<BaseHttpResult<MyTaskCourseListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<MyTaskCourseListBean>) {
                    if (isRefresh) page = 1 else page ++
                    hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                    if (isRefresh && t.data.data.isEmpty()){
                        // Under status 0, an empty underway list falls through to the ended list
                        // instead of showing the empty view.
                        if (status == 0){
                            getEndMyTaskCourseList(true)
                        }else{
                            mView.showEmptyView(true)
                        }
                    }else{
                        mView.showEmptyView(false)
                        mView.showTaskList(t.data.data,isRefresh)

                        // After the last underway page is shown, the ended list starts from page 1
                        // beneath it.
                        if (status == 0 && !hasMore){
                            getEndMyTaskCourseList(true)
                        }
                    }
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    Log.e("","")

                }
            })
    }


    /**
     * 获取已经结束上课课程列表
     */
    override fun getEndMyTaskCourseList(isRefresh: Boolean) {
        // Status is fixed at 2, and the page comes from endPage.
        mModel.getMyTaskCourseList(termId,courseTypeId,subjectId,gradeId,2,10,if (isRefresh) 1 else endPage+1)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { isLoading = true }
            .doFinally { isLoading = false
                mView.showLoading(false)}
            .subscribe(object : RequestConsumer<BaseHttpResult<MyTaskCourseListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<MyTaskCourseListBean>) {
                    if (isRefresh) endPage = 1 else endPage ++
                    endHasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                    if (isRefresh && t.data.data.isEmpty()){
                        // Under any other status nothing is shown here, so the view keeps whatever
                        // the underway list set.
                        if (status == 2){
                            mView.showEmptyView(true)
                        }

                    }else{
                        mView.showEmptyView(false)
                        mView.showEndTaskList(t.data.data,isRefresh)

                    }
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    Log.e("","")

                }
            })
    }

}
