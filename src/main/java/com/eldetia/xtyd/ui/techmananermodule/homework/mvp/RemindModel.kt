/*
 * Sends a reminder by passing the RemindBody unchanged to the remind endpoint of MyClassApiServers
 * and returning its Observable for RemindPresenter to subscribe.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.RemindBody
import com.eldetia.xtyd.ui.techmananermodule.homework.http.MyClassApiServers
import io.reactivex.Observable

class RemindModel : RemindContract.Model {
    override fun postRemind(remindBody: RemindBody): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(MyClassApiServers::class.java).remind(remindBody)
    }
}
