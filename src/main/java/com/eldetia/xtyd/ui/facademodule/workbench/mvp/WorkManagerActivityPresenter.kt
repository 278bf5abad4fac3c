/*
 * Loads the two work manager counts and hands them to the view. Both methods build the same
 * pipeline: the request is bound to the view's lifecycle and run through ioMain, and the loading
 * indicator is shown on subscribe and hidden in doFinally. Each then passes the data to its own
 * view method. Failures go only to showMessage, and the view's current content is left as it is.
 * The presenter keeps no state of its own, so the two methods can be called in any order.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchNumBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchSubNumBean
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class WorkManagerActivityPresenter(view: WorkManagerActivityContract.View) : WorkManagerActivityContract.Presenter() {
    init {
        mView = view
        mModel = WorkManagerActivityModel()
    }
    /**
     * doFinally hides the indicator after success, error or disposal, so it cannot stay visible
     * after the request ends.
     */
    fun getSubTaskNum(workItem:String,time_type: Int) {
        mModel?.getSubTaskNum(workItem,time_type)
            ?.compose(mView!!.bindToLifecycle())
            ?.compose(ioMain())
            ?.doOnSubscribe(object : Consumer<Disposable> {
                @Throws(Exception::class)
                override fun accept(disposable: Disposable) {
                    mView.showLoading(true)
                }
            })?.doFinally {
                mView.showLoading(false)
            }
            ?.subscribe(object : RequestSubsriber<BaseHttpResult<WorkBenchSubNumBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<WorkBenchSubNumBean>) {
                    mView.showList(t.data)
                }
                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }
    /**
     * Returns a mutable list that is passed directly to showSpotCheckList without being copied or
     * filtered.
     */
    fun getCommunicateSubTaskNum( workItem: String,time_type:Int) {
        mModel?.getCommunicateSubTaskNum(workItem,time_type)
            ?.compose(mView!!.bindToLifecycle())
            ?.compose(ioMain())
            ?.doOnSubscribe(object : Consumer<Disposable> {
                @Throws(Exception::class)
                override fun accept(disposable: Disposable) {
                    mView.showLoading(true)
                }
            })?.doFinally {
                mView.showLoading(false)
            }
            ?.subscribe(object : RequestSubsriber<BaseHttpResult< MutableList<WorkBenchNumBean>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult< MutableList<WorkBenchNumBean>>) {
                    mView.showSpotCheckList(t.data)
                }
                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }
}
