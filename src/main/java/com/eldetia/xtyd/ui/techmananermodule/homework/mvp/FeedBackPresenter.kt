/*
 * Asks the server for a homework record's status, keyed by lesson work, student and class ids,
 * through FeedBackModel. The answer becomes one of the view's callbacks: checkSuccess,
 * statusChange, scoreTypeChange or a shown message.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Runs the same status check as CorrectiveSinglePresenter.
 */
class FeedBackPresenter(view: FeedBackContract.View) : FeedBackContract.Presenter() {

    /**
     * Sets the inherited view and model; checkHomeWorkStatus reads both, so they must be set
     * before any call.
     */
    init {
        mView = view
        mModel = FeedBackModel()
    }

    fun checkHomeWorkStatus(
        lesson_work_id: String,
        student_id: String,
        class_id: String
    ) {
        // Loading is shown on subscribe and hidden in doFinally, so it clears after success, error
        // or lifecycle disposal. The success payload is ignored, 4001 maps to statusChange, 4002
        // to scoreTypeChange, and other codes show the server message.
        mModel.checkHomeWorkStatus(lesson_work_id, student_id, class_id).compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading(true) }
            .doFinally { mView.showLoading(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView.checkSuccess()
                }

                override fun onFailed(code: Int, message: String) {
                    when (code) {
                        4001 -> {
                            mView.statusChange()
                        }
                        4002 -> {
                            mView.scoreTypeChange()
                        }
                        else -> mView.showMessage(message)
                    }
                }
            })
    }
}
