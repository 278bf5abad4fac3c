/*
 * Drives a paged list screen. It asks CommunicateListModel for one page at a time, remembers the
 * last loaded page and whether more pages exist, and passes rows, the empty state and errors to
 * the view. Every request is bound to the view's lifecycle and run through ioMain. getFilterData
 * loads the filter options and then starts a list refresh, while commitWork only reports its own
 * result.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateData
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateFilterTask

class CommunicateListPresenter(communicateListContractView: CommunicateListContract.View)
    : CommunicateListContract.Presenter() {

    /**
     * True when the last successful response had currentPage below totalPages, so page 2 of 3
     * gives true and 3 of 3 gives false; a failure leaves it unchanged.
     */
    var hasMore = false

    /**
     * The last page loaded successfully. A load-more asks for page + 1 and only advances this on
     * success, so a failed load-more retries the same page.
     */
    private var page = 1


    var gradeId = 0  //年级id

    var classId = 0  //班级或班级组id

    var taskTypeId = 0  //工作项id

    var taskPhraseId = 0  //工作项内容phase_id

    init {
        mView = communicateListContractView
        mModel = CommunicateListModel()
    }


    override fun getCommunicateList(
        grade: String,
        classType: String,
        taskType: String,
        taskPhase: String,
        timeType: String,
        perPage: Int,
        student: String,
        isRefresh: Boolean
    ) {

        // A refresh always asks for page 1. With page at 2, a refresh sends 1 and a load-more
        // sends 3.
        mModel!!.getCommunicateList(grade, classType, taskType, taskPhase, timeType, perPage,
            if (isRefresh) 1 else page + 1,student)
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { if (isRefresh) mView?.showLoading(true)  }
            .doFinally {
                if (isRefresh)
                    mView?.showLoading(false) }
            .subscribe(object : RequestSubsriber<BaseHttpResult<CommunicateData>>(mView!!) {
                override fun onDataSuccess(t: BaseHttpResult<CommunicateData>) {
                    if (isRefresh) {
                        page = 1
                    } else {
                        page += 1
                    }
                    hasMore = t.data.meta.pagination.currentPage < t.data.meta.pagination.totalPages
                    // The empty view is only shown for an empty refresh, so an empty load-more
                    // keeps the rows already on screen.
                    mView!!.showEmptyView(isRefresh && t.data.data.isEmpty())
                    mView!!.showList(t.data.data, isRefresh)
                }

                override fun onFailed(code: Int, message: String) {
                    mView!!.showMessage(message)
                }
            })
    }


    override fun getFilterData(timeType: String) {
        mModel!!.getFilterData(timeType)
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView?.showLoading(true) }
            .subscribe(object:RequestSubsriber<BaseHttpResult<CommunicateFilterTask>>(mView!!){
                override fun onDataSuccess(t: BaseHttpResult<CommunicateFilterTask>) {
                    mView!!.showFilterData(t.data)
                    // The loading indicator shown above stays up here, because the refresh this
                    // starts shows it again and its doFinally hides it.
                    getCommunicateList(timeType = timeType, isRefresh = true)
                }

                override fun onFailed(code: Int, message: String) {
                    // Only this failure path hides the indicator, since no list request follows
                    // it.
                    mView?.showLoading(false)
                    mView!!.showMessage(message)
                }

            })
    }

    /**
     * This uses the separate commit indicator, so a submit does not touch the list's loading
     * state.
     */
    override fun commitWork(taskId : String, finishType : String, contactTime : String ){
        mModel!!.commitWork(taskId, finishType,contactTime)
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView?.showCommitLoading(true) }
            .doFinally { mView?.showCommitLoading(false) }
            .subscribe(object: RequestSubsriber<BaseHttpResult<Any>>(mView){
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView!!.commitSuccess()
                }

                override fun onFailed(code: Int, message: String) {
                    mView!!.showMessage(message)
                }
            })

    }
}
