/*
 * Loads the class screen's filter conditions each time getFilterData is called and passes the
 * response data straight to the view. The constructor attaches the given view to a new
 * MyClassFragmentModel, so the presenter can be used as soon as it is built.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import android.util.Log

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.FilterListBean

class MyClassFragmentPresenter(view: MyClassFragmentContract.View) :
        MyClassFragmentContract.Presenter() {

    init {
        mView = view
        mModel = MyClassFragmentModel()
    }

    fun getFilterData() {

        mModel.getFilterData()
                .compose(mView.bindToLifecycle())
                .compose(ioMain())
                .subscribe(object : RequestConsumer<BaseHttpResult<FilterListBean>>(mView) {
                    override fun onDataSuccess(t: BaseHttpResult<FilterListBean>) {
                        mView.getConditionSuccess(t.data)
                    }
                }, object : ErrorConsumer<Throwable>(mView) {
                    // On an error only a log call runs, so the view keeps whatever conditions it
                    // already shows.
                    override fun onError(code: Int, message: String) {
                        Log.e("", "")
                    }
                })
    }
}
