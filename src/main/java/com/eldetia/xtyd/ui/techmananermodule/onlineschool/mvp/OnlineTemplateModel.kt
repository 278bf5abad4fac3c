/*
 * Implements the template-screen model with one pass-through per contract method: each gets
 * OnlineSchoolApiService from ApiManager and returns the service's Observable unchanged, so
 * caching, threading and error handling stay with whoever subscribes. The read calls return typed
 * beans, while the three phrase-editing calls return BaseHttpResult<Any>.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.OtherPhraseBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PhraseData
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.TemplateTypeBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.http.OnlineSchoolApiService

import io.reactivex.Observable

/**
 * 网校批阅---模板页面
 */
class OnlineTemplateModel : OnlineTemplateContract.Model {
    /**
     * 模板类型列表
     */
    override fun getTypeList(): Observable<BaseHttpResult<List<TemplateTypeBean>>> {
        // The contract's getTypeList maps to the service's getTemplateTypeList, while every other
        // method keeps the service's name.
        return ApiManager.getApiService(OnlineSchoolApiService::class.java).getTemplateTypeList()
    }

    /**
     * 模板列表
     */
    override fun getTemplateList(template_type_id: Int): Observable<BaseHttpResult<OtherPhraseBean>> {
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .getTemplateList(template_type_id)
    }

    /**
     * 短语列表
     */
    override fun getPhraseList(): Observable<BaseHttpResult<List<PhraseData>>> {
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .getPhraseList()
    }

    /**
     * 删除短语
     */
    override fun deletePhrase(id: Int): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .deletePhrase(id)
    }

    override fun updatePhrase(
        id: Int,
        content: String
    ): Observable<BaseHttpResult<Any>> {
        // The id and content are passed on as given, with no trimming or length check here, so any
        // validation has to happen before this call.
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .updatePhrase(id, content)
    }

    override fun createPhrase(content: String): Observable<BaseHttpResult<Any>> {
        // Creating a phrase takes only its text, and no id is sent.
        return ApiManager.getApiService(OnlineSchoolApiService::class.java)
            .createPhrase(content)
    }
}
