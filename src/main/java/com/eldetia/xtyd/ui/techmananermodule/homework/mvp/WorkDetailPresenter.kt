/*
 * Runs the network requests of the work-detail screen. Each method asks WorkDetailModel for an
 * Observable, binds it to the view's lifecycle, applies ioMain(), delivers on the Android main
 * thread and passes the result or the error message to WorkDetailContract.View. requestClassList
 * and tabNumChange fetch the same work detail but send it to different callbacks, and only
 * requestClassList shows the page loading indicator. The share request uses its own share-loading
 * state.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassWorkDetailBean
import io.reactivex.android.schedulers.AndroidSchedulers

class WorkDetailPresenter(view: WorkDetailContract.View) : WorkDetailContract.Presenter() {


    init {
        mView = view
        mModel = WorkDetailModel()
    }

    /**
     * Shows the page loading indicator while the request runs and delivers the detail to
     * showClassWork; failures go to showError.
     */
    override fun requestClassList(lesson_work_id: Int, class_id: Int) {
        mModel!!.getClassWorkDetail(lesson_work_id, class_id).compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView!!.showLoading()
            }
            .doFinally {
                mView!!.showLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<ClassWorkDetailBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<ClassWorkDetailBean>) {
                    mView!!.showClassWork(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView!!.showError(message)
                }
            })
    }


    /**
     * Repeats the work-detail request without any loading indicator and hands the result to the
     * view's tabNumChange, so only the tab counts are refreshed. Errors still go to showError.
     */
    fun tabNumChange(lesson_work_id: Int, class_id: Int) {
        mModel!!.getClassWorkDetail(lesson_work_id, class_id).compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<ClassWorkDetailBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<ClassWorkDetailBean>) {
                    mView!!.tabNumChange(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView!!.showError(message)
                }
            })
    }


    // 获取分享信息
    fun getShareGroupInfo(lesson_work_id: String, class_id: String) {
        // Uses showShareLoading rather than showLoading, and reports a failure through showMessage
        // instead of showError.
        mModel!!.getShareGroupInfo(lesson_work_id, class_id).compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView!!.showShareLoading(true)
            }
            .doFinally {
                mView!!.showShareLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<WxShareBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<WxShareBean>) {
                    mView!!.getShareInfoSuccess(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView!!.showMessage(message)
                }
            })
    }
}
