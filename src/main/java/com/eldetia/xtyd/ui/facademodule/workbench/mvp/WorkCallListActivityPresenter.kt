/*
 * Drives a task list screen for commenting on work: filter data loads first, and its success
 * starts a page-1 list request. After that, getList pages forward using the page, isLoading and
 * hasMore state kept here. The filter fields are set through setWorkItem and setConditionId and
 * are read at each getList call, so they must be set before the request that should use them. Each
 * request binds to the view's lifecycle and reports failures with showMessage. The two submit
 * paths, by images and by phone duration, both end in commitWorkCall with a different first
 * argument.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.upLoadPrepareLessonImg
import com.eldetia.xtyd.ui.facademodule.workbench.bean.SelectWorkBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskListBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkFilterBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * function : 作业点评类型的详情的presenter
 **/
class WorkCallListActivityPresenter : WorkCallListActivityContract.Presenter {


    //项目
    var subWorkItem = ""

    //任务
    var workItem = ""

    //班级
    var classId = "0"

    //课次
    var lessonNum = "0"

    //作业id
    var lessonWorkId = "0"

    //作业id
    private var lessonWorkIds = arrayOf("0")

    /**
     * Last page loaded successfully. A refresh asks for page 1, and a load-more asks for page + 1.
     * For example, page 3 asks for 4 and becomes 4 only on success, so a failed load-more asks for
     * 4 again.
     */
    var page = 1

    //是否正在加载
    var isLoading: Boolean = false
    /**
     * Set on each successful list response: true when current_page is below total_pages, so 2 of 5
     * gives true and 5 of 5 gives false.
     */
    var hasMore: Boolean = false


    /**
     * mView and mModel must be set here before any request method runs, because each of them reads
     * both.
     */
    constructor(view: WorkCallListActivityContract.View) {
        mView = view
        mModel = WorkCallListActivityModel()
    }


    fun setWorkItem(
        subWorkItem: String,
        workItem: String
    ) {
        this.subWorkItem = subWorkItem
        this.workItem = workItem
    }


    /**
     * Copies the selection into the filter fields and then reloads from page 1; homework_ids
     * becomes the array sent to the model's getList.
     */
    fun setConditionId(
        selectWorkBean: SelectWorkBean, time_type: Int
    ) {
        classId = selectWorkBean.class_id
        lessonNum = selectWorkBean.course_id
        lessonWorkId = selectWorkBean.homework_id
        lessonWorkIds = selectWorkBean.homework_ids.toTypedArray()
        getList(true, time_type)
    }


    /**
     * The loading indicator turned on here stays on after success; the chained getList(true)
     * refresh turns it off in its doFinally.
     */
    fun getFilterData(sub_work_item: String, time_type: Int) {
        mModel.getFilterData(sub_work_item, time_type)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading(true) }
            .subscribe(object : RequestSubsriber<BaseHttpResult<WorkFilterBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<WorkFilterBean>) {
                    mView.showFilterData(t.data)
                    //显示列表
                    getList(true, time_type)
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showLoading(false)
                    mView.showMessage(message)
                }
            })
    }


    fun getList(
        isRefresh: Boolean,
        time_type: Int
    ) {
        mModel.getList(
            subWorkItem
            , workItem
            , classId,
            lessonNum,
            lessonWorkIds,
            10,
            if (isRefresh) 1 else page + 1,
            time_type
        )
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                isLoading = true
                if (isRefresh)
                    mView.showLoading(true)
            }
            .doFinally {
                isLoading = false
                if (isRefresh)
                    mView.showLoading(false)
            }
            .subscribe(object : RequestSubsriber<BaseHttpResult<TaskListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<TaskListBean>) {
                    if (isRefresh) page = 1 else page++
                    hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                    //空页面
                    if (isRefresh && t.data.data.isEmpty()) {
                        mView.showEmptyView(true)
                    } else {
                        mView.showEmptyView(false)
                        mView.showList(t.data.data, isRefresh)
                    }
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }


    //根据图片提交内容
    fun commitWorkCallByImage(
        taskBean: TaskBean,
        picList: MutableList<String>
    ) {
        // The token fetch, image upload and commit all run on io threads. The chain then switches
        // to the main thread, so doFinally and the view callbacks run there. An error at any step
        // ends the chain before commitWorkCall.
        mModel.getUploadToken()
            .compose(mView.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe { mView.showCommitLoading(true) }
            .flatMap {
                //上传图片
                upLoadPrepareLessonImg(picList.map { File(it) }, it.data)
            }
            .flatMap {
                // Only the first element of the upload result is passed, as the fourth argument.
                mModel.commitWorkCall(
                    2,
                    taskBean.lesson_work_id,
                    0,
                    it[0],
                    taskBean.student_id,
                    taskBean.examine_config_id,
                    taskBean.id
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mView.showCommitLoading(false) }
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView.commitSuccess()
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }


    fun commitWorkCallByPhone(
        taskBean: TaskBean,
        duration: Int
    ) {
        // Unlike the image path, this sends the duration and an empty string in place of an upload
        // result, with 1 as the first argument.
        mModel.commitWorkCall(
            1,
            taskBean.lesson_work_id,
            duration,
            "",
            taskBean.student_id,
            taskBean.examine_config_id,
            taskBean.id
        )
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showCommitLoading(true) }
            .doFinally { mView.showCommitLoading(false) }
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView.commitSuccess()
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }


}
