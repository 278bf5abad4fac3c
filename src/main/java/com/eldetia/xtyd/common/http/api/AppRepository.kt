/*
 * Wraps AppService in a repository. The Retrofit service is created once for each repository
 * instance through ApiManager. getUnComment forwards all ten filters in order and applies the
 * async extension to the returned Observable.
 */
package com.eldetia.xtyd.common.http.api

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.UnCommentBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.async
import io.reactivex.Observable

class AppRepository {
    private val service: AppService = ApiManager.getApiService(AppService::class.java)

    fun getUnComment(cityId:String,gradeId:String,frees:String ,termId:String,commentRate:String,begin:String,end:String,time_type_id:String,year:String,season:String): Observable<BaseHttpResult<UnCommentBean>> {
        return service.getUnComment(cityId, gradeId, frees, termId, commentRate, begin, end,time_type_id,year,season).async()
    }

}
