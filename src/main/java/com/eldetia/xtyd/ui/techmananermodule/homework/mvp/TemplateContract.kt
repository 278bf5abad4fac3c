/*
 * Declares the contract for the comment-template screen: the View receives type, comment and
 * other-phrase lists plus an empty-content flag, the Model returns each server call as an
 * Observable of BaseHttpResult, and the Presenter is an abstract BasePresenter parameterized with
 * this View and Model whose request methods a subclass must implement. The View also extends
 * StateView, so it carries that widget's state handling alongside BaseView.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.AnalysisItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.OtherPhraseBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PhraseData
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.TemplateTypeBean
import com.eldetia.xtyd.widget.StateView

import io.reactivex.Observable

class TemplateContract {

    interface View : BaseView,StateView {

        fun showTypeList(templateTypeBean: MutableList<TemplateTypeBean>)

        fun showCommentList(data: List<PhraseData>)

        fun showEmptyContent(isShow:Boolean)

        fun showOtherPhraseList(data: List<String>)
    }

    interface Model : BaseModel {

        fun getTypeList():Observable<BaseHttpResult<MutableList<TemplateTypeBean>>>

        /**
         * Unlike the other list calls, the template list comes back as a single OtherPhraseBean
         * rather than a list.
         */
        fun getTemplateList(template_type_id: Int): Observable<BaseHttpResult<OtherPhraseBean>>

        fun getPhraseList():Observable<BaseHttpResult<MutableList<PhraseData>>>

        fun deletePhrase(id: Int):Observable<BaseHttpResult<Any>>

        fun updatePhrase(id: Int,content:String):Observable<BaseHttpResult<Any>>

        /**
         * Creation returns the new PhraseData, whereas delete and update return only an untyped
         * result.
         */
        fun createPhrase(content:String):Observable<BaseHttpResult<PhraseData>>

        fun getLessonWorkAnalysis(student_work_id:String):Observable<BaseHttpResult<MutableList<AnalysisItem>>>

    }

    abstract class Presenter : BasePresenter<View, Model>() {

        abstract fun requestTypeList()

        abstract fun requestTemplateList(template_type_id: Int)

        abstract fun requestCommentList()

        abstract fun requestDeletePhrase(id: Int)

        abstract fun requestUpdatePhrase(id: Int,content:String)

        abstract fun requestCreatePhrase(content: String)

        abstract fun requestWorkAnalysis(student_work_id: String)

    }

}
