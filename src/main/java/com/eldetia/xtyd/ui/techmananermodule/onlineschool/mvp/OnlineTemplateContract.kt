/*
 * Defines the MVP contract for the online-school comment template screen. The Model fetches
 * template types, the templates of one type and the user's own phrases, and it can delete, update
 * or create a phrase. The View shows those lists and an empty state, handles general page states
 * through StateView, and is told to updateList after a change. The abstract Presenter declares one
 * request method for each Model call, with the same parameters as the Model method it is paired
 * with.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.OtherPhraseBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PhraseData
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.TemplateTypeBean
import com.eldetia.xtyd.widget.StateView

import io.reactivex.Observable

class OnlineTemplateContract {


    interface Model : BaseModel {

        /**
         * 获取模板类型列表
         */
        fun getTypeList(): Observable<BaseHttpResult<List<TemplateTypeBean>>>

        /**
         * 获取模板列表
         */
        fun getTemplateList(template_type_id: Int): Observable<BaseHttpResult<OtherPhraseBean>>

        /**
         * 个人短语列表
         */
        fun getPhraseList(): Observable<BaseHttpResult<List<PhraseData>>>

        /**
         * 删除短语
         */
        fun deletePhrase(id: Int): Observable<BaseHttpResult<Any>>

        /**
         * Replaces the text of the phrase with the given id with content; the result data is typed
         * Any.
         */
        fun updatePhrase(
            id: Int,
            content: String
        ): Observable<BaseHttpResult<Any>>

        fun createPhrase(content: String): Observable<BaseHttpResult<Any>>
    }

    interface View : BaseView, StateView {

        fun showTypeList(templateTypeBean: List<TemplateTypeBean>)

        /**
         * Takes plain strings, unlike showCommentList, which takes PhraseData items.
         */
        fun showOtherPhraseList(data: List<String>)

        fun showCommentList(data: List<PhraseData>)

        fun updateList()

        fun showEmptyContent(isShow: Boolean)

    }

    abstract class Presenter : BasePresenter<View, Model>() {

        /**
         * 获取模板类型
         */
        abstract fun requestTypeList()

        /**
         * 获取模板列表
         */
        abstract fun requestTemplateList(template_type_id: Int)

        /**
         * 获取个人短语列表请求
         */
        abstract fun requestCommentList()

        abstract fun requestDeletePhrase(id: Int)

        abstract fun requestUpdatePhrase(id: Int, content: String)

        abstract fun requestCreatePhrase(content: String)

    }

}
