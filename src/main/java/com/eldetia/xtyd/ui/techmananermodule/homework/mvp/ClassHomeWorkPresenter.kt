/*
 * Loads one class's homework list in pages of 10 and pushes each page to the view. A refresh asks
 * for page 1, and a load-more asks for page + 1. page only advances once that response succeeds,
 * so a failed load-more leaves it unchanged and the next attempt asks for the same page again.
 * hasMore and isLoading are public fields updated by every call, and only refreshes toggle the
 * view's loading indicator.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassWorkListBean

import io.reactivex.android.schedulers.AndroidSchedulers

class ClassHomeWorkPresenter(view: ClassHomeWorkContract.View) : ClassHomeWorkContract.Presenter() {

    init {
        mView = view
        mModel = ClassHomeWorkModel()
    }

    /**
     * Number of the last page that loaded successfully.
     */
    var page = 1
    var hasMore = false
    var isLoading = false

    override fun getClassWorkList(classId: String, isRefresh: Boolean) {
        mModel.getClassWorkList(classId, 10, if (!isRefresh) page + 1 else 1)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                // Set on subscription and cleared in doFinally, which runs after success, error or
                // disposal through the lifecycle binding.
                isLoading = true
                if (isRefresh) {
                    mView.showLoading(true)
                }
            }
            .doFinally {
                isLoading = false
                if (isRefresh) {
                    mView.showLoading(false)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<ClassWorkListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<ClassWorkListBean>) {
                    if (isRefresh) {
                        page = 1
                    } else {
                        page += 1
                    }
                    // Example: current_page 2 of total_pages 3 gives true; 3 of 3 gives false.
                    hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                    // An empty load-more page is still passed to showWorkList, and the empty view
                    // only appears for an empty refresh.
                    if (isRefresh && t.data.data.isEmpty()) {
                        mView.showEmptyView(true)
                    } else {
                        mView.showEmptyView(false)
                        mView.showWorkList(t.data.data, isRefresh)
                    }
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }


}
