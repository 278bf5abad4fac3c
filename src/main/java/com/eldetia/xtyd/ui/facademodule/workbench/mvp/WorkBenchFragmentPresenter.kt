/*
 * Loads the workbench counts and item list: each method composes a model Observable with the
 * view's lifecycle binding and ioMain, subscribes, and hands the data or the failure message to
 * the view.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchNumBean

/**
 * The init block sets mView and mModel, which both request methods dereference.
 */
class WorkBenchFragmentPresenter(view: WorkBenchFragmentContract.View) : WorkBenchFragmentContract.Presenter() {
    init {
        mView = view
        mModel = WorkBenchFragmentModel()
    }

    fun getTaskNum(time_type: Int) {
        mModel.getTaskNum(time_type)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe() { mView.showLoading(true) }
            .doFinally { mView.showLoading(false) }
            .subscribe(object : RequestSubsriber<BaseHttpResult<WorkBenchNumBean>>(mView) {

                override fun onDataSuccess(t: BaseHttpResult<WorkBenchNumBean>) {
                    mView.showData(t.data)
                }

                // Only the message reaches the view; the error code is dropped.
                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }

    /**
     * Unlike getTaskNum, this request does not toggle the loading indicator.
     */
    fun getTaskList(time_type: Int) {
        mModel.getTaskList(time_type)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .subscribe(object : RequestSubsriber<BaseHttpResult<List<WorkBenchNumBean>>>(mView) {

                override fun onDataSuccess(t: BaseHttpResult<List<WorkBenchNumBean>>) {
                    mView.showListData(t.data)
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }
}
