/*
 * Declares the MVP contract for the message list. It covers the view callbacks the presenter
 * drives, the model call that fetches one page of messages, and an empty presenter base that binds
 * both types.
 */
package com.eldetia.xtyd.ui.facademodule.msglist.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.facademodule.message.http.MessageItem
import com.eldetia.xtyd.ui.facademodule.message.http.MessageResultBean
import io.reactivex.Observable

class MessageListContract {

    interface View : BaseView{
        fun showList(list: List<MessageItem>)
        fun enableLoadMore()
        fun showLoadMore(list: List<MessageItem>)
        fun noMore()
        fun showRefreshing(isRefreshing: Boolean)
    }

    interface Model : BaseModel{
        /**
         * Takes the types as a list, though the presenter always sends exactly one.
         */
        fun getMessageList(type:List<String>,page:Int) : Observable<BaseHttpResult<MessageResultBean>>
    }

    abstract class Presenter : BasePresenter<View,Model>(){

    }
}
