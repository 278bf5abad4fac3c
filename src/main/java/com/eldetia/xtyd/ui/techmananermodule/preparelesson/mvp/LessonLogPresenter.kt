/*
 * Fetches the lesson log for an id and passes the returned list to the view, binding the request
 * to the view's lifecycle and composing ioMain(). It shows no loading indicator or empty view.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonLogBean

class LessonLogPresenter(view: LessonLogActivityContract.View) :
    LessonLogActivityContract.Presenter() {

    init {
        mView = view
        mModel = LessonLogModel()
    }

    override fun getLessonLog(id: String) {
        mModel.getLessonLog(id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .subscribe(object : RequestConsumer<BaseHttpResult<List<LessonLogBean>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<List<LessonLogBean>>) {
                   // The list goes to the view unchecked, so getLogSuccess must handle an empty
                   // log.
                   mView.getLogSuccess(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView) {

                override fun onError(code: Int, message: String) {
                }

            })
    }
}
