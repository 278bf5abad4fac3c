/*
 * Implements the phrase-list model by forwarding each call to the MyClassApiServers service from
 * ApiManager.getApiService, which is called on every request. It does no mapping, threading or
 * response checking of its own; each endpoint's Observable is returned unchanged for
 * NotRemindPresenter to schedule and subscribe.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.TemplateItem
import com.eldetia.xtyd.ui.techmananermodule.homework.http.MyClassApiServers
import io.reactivex.Observable

class NotRemindModel : NotRemindContract.Model {
    /**
     * The list call maps to the endpoint named getNoRemindTemplateList, and its payload is passed
     * through as returned.
     */
    override fun getNoRemindList(): Observable<BaseHttpResult<List<TemplateItem>>> {
        return ApiManager.getApiService(MyClassApiServers::class.java).getNoRemindTemplateList()
    }

    override fun delNoRemind(id: Int): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(MyClassApiServers::class.java).delNoRemind(id)
    }

    override fun editNoRemind(id: Int, phrase_content: String): Observable<BaseHttpResult<Any>> {
        return  ApiManager.getApiService(MyClassApiServers::class.java).editNoRemind(id,phrase_content)
    }

    override fun addNoRemind(phrase_content: String): Observable<BaseHttpResult<TemplateItem>> {
        return ApiManager.getApiService(MyClassApiServers::class.java).addNoRemind(phrase_content)
    }

}
