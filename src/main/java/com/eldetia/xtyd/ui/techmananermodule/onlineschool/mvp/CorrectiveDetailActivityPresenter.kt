/*
 * Presenter for the homework detail screen, built on CorrectiveDetailActivityModel. getStudentList
 * loads a student's homework and passes its data to showDetailView. getShare loads share data and
 * hands it to a caller-supplied callback instead of the view. Both bind to the view lifecycle,
 * turn loading on at subscribe and clear it in doFinally after either outcome.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import android.util.Log
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.HomeWorkDetailBean

class CorrectiveDetailActivityPresenter(view: CorrectiveDetailActivityContract.View) :
    CorrectiveDetailActivityContract.Presenter() {
    init {
        mView = view
        mModel = CorrectiveDetailActivityModel()
    }

    /**
     * Despite its name, this loads the detail of one student homework and renders it with
     * showDetailView.
     */
    fun getStudentList(student_homework_id: String) {
        mModel.getHomeWorkDetail(student_homework_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView.showLoading(true)
            }
            .doFinally {
                mView.showLoading(false)
            }
            .subscribe(object : RequestConsumer<BaseHttpResult<HomeWorkDetailBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<HomeWorkDetailBean>) {
                    mView.showDetailView(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    Log.e("", "")
                }

            })
    }

    /**
     * success gets the WxShareBean from the result. It defaults to a no-op, so callers that pass
     * nothing only see the loading state change.
     */
    fun getShare(student_homework_id: String,success: (WxShareBean) -> Unit = {}) {
        mModel.getShare(student_homework_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView.showLoading(true)
            }
            .doFinally {
                mView.showLoading(false)
            }
            .subscribes({
                success(it.data)
            }, {})
    }
}
