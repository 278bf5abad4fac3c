/*
 * Implements TemplateContract.Model as a thin pass-through: every method fetches the
 * CorrectiveApiServers service from ApiManager.getApiService and returns that service's Observable
 * unchanged. No schedulers, lifecycle binding or error mapping are applied here, so whoever
 * subscribes must supply them.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.AnalysisItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.OtherPhraseBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PhraseData
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.TemplateTypeBean
import com.eldetia.xtyd.ui.techmananermodule.homework.http.CorrectiveApiServers

import io.reactivex.Observable

class TemplateModel : TemplateContract.Model {

    override fun getTypeList(): Observable<BaseHttpResult<MutableList<TemplateTypeBean>>> {
        return ApiManager.getApiService(CorrectiveApiServers::class.java).getTemplateTypeList()
    }


    override fun getPhraseList(): Observable<BaseHttpResult<MutableList<PhraseData>>> {
        return ApiManager.getApiService(CorrectiveApiServers::class.java).getPhraseList()
    }

    override fun deletePhrase(id: Int): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(CorrectiveApiServers::class.java).deletePhrase(id)
    }

    override fun updatePhrase(id: Int, content: String): Observable<BaseHttpResult<Any>> {
        return ApiManager.getApiService(CorrectiveApiServers::class.java).updatePhrase(id,content)
    }

    override fun createPhrase(content: String): Observable<BaseHttpResult<PhraseData>> {
        return ApiManager.getApiService(CorrectiveApiServers::class.java).createPhrase(content)
    }

    /**
     * The parameter is named lesson_work_id while the interface declares student_work_id; Kotlin
     * binds named arguments to the name in the declared type the caller uses, and the value itself
     * is forwarded untouched to getLessonWorkAnalysis.
     */
    override fun getLessonWorkAnalysis(lesson_work_id: String): Observable<BaseHttpResult<MutableList<AnalysisItem>>> {
        return ApiManager.getApiService(CorrectiveApiServers::class.java).getLessonWorkAnalysis(lesson_work_id)
    }

    /**
     * template_type_id is forwarded as is; the result is one OtherPhraseBean, not a list.
     */
    override fun getTemplateList(template_type_id: Int): Observable<BaseHttpResult<OtherPhraseBean>> {
        return ApiManager.getApiService(CorrectiveApiServers::class.java).getTemplateList(template_type_id)
    }

}
