package com.eldetia.xtyd.ui.facademodule.message.http

import com.eldetia.xtyd.base.BaseHttpResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface MessageApiService {

    @GET("app/api/msg/getMessageType")
    fun requestMessageInfo():Observable<BaseHttpResult<UnReadMsgDataBean>>

    @GET("app/api/msg/getMessageLists")
    fun getMessageList(@Query("type_keys[]")type :List<String>,
                       @Query("page")page: Int,
                       @Query("per_page")perPage :Int=15,
                       @Query("mark_read")read :Int=1):Observable<BaseHttpResult<MessageResultBean>>

    @GET("app/api/msg/readMsg")
    fun clearUnRead():Observable<BaseHttpResult<Any>>
}
