/*
 * Fetches one page of messages for the given types by delegating straight to MessageApiService
 * obtained from ApiManager. Threading and lifecycle binding are left to the presenter.
 */
package com.eldetia.xtyd.ui.facademodule.msglist.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.facademodule.message.http.MessageApiService
import com.eldetia.xtyd.ui.facademodule.message.http.MessageResultBean
import io.reactivex.Observable

class MessageListModel : MessageListContract.Model {

    override fun getMessageList(type:List<String>,page: Int): Observable<BaseHttpResult<MessageResultBean>> {
        return ApiManager.getApiService(MessageApiService::class.java)
            .getMessageList(type,page)
    }
}
