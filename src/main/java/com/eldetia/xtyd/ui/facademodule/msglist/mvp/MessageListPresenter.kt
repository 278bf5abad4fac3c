/*
 * Loads the message list in pages. refresh fetches page 1 and replaces the list, while loadMore
 * fetches the next page and appends it. Both methods share page and mType, so loadMore relies on
 * an earlier refresh having recorded the type. Each request is bound to the view's lifecycle and
 * switched by ioMain.
 */
package com.eldetia.xtyd.ui.facademodule.msglist.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.facademodule.message.http.MessageResultBean

class MessageListPresenter(view: MessageListContract.View) :
    MessageListContract.Presenter() {
    var page = 1
    var mType=""
    init {
        mView = view
        mModel = MessageListModel()
    }


    fun refresh(type:String) {
        mType=type
        page = 1
        // The spinner turns on at subscription, and doFinally clears it on success and failure
        // alike.
        mModel.getMessageList(listOf(type),page)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showRefreshing(true) }
            .doFinally { mView.showRefreshing(false) }
            .subscribe(object : RequestSubsriber<BaseHttpResult<MessageResultBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<MessageResultBean>) {

                   mView.showList(t.data.data)
                    // With count 10 and total 25, loading more is enabled. With count 25 and total
                    // 25, the end footer is shown.
                    if ((t.data.meta.pagination.count) < t.data.meta.pagination.total) {
                        mView.enableLoadMore()
                    } else {
                        mView.noMore()
                    }
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })
    }

    fun loadMore() {
        // The page advances before the request, and onFailed steps it back.
        page += 1
        mModel.getMessageList(listOf(mType),page)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .subscribe(object : RequestSubsriber<BaseHttpResult<MessageResultBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<MessageResultBean>) {
                    // Later pages never check the pagination totals, so only an empty or null page
                    // ends paging.
                    if (t.data.data.isNullOrEmpty()) {
                        mView.noMore()
                    } else {

                        mView.showLoadMore(t.data.data)
                    }
                }

                override fun onFailed(code: Int, message: String) {
                    // For example, a failed page 3 drops back to 2, so the next load retries page
                    // 3.
                    page -= 1
                    mView.enableLoadMore()
                    mView.showMessage(message)
                }

            })
    }
}
