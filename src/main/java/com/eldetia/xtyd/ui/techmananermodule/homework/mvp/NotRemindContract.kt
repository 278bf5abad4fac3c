/*
 * Declares the contract for managing a list of TemplateItem phrases: a Model that lists, deletes,
 * edits and adds them as Observables of BaseHttpResult, a View that displays the results, and an
 * abstract Presenter over both. The Presenter methods mirror the Model methods one to one but
 * return Unit, so results reach the screen only through the View callbacks.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.TemplateItem
import io.reactivex.Observable

class NotRemindContract {

    interface Model : BaseModel {

        fun getNoRemindList(): Observable<BaseHttpResult<List<TemplateItem>>>

        fun delNoRemind(id: Int): Observable<BaseHttpResult<Any>>

        fun editNoRemind(id: Int, phrase_content: String): Observable<BaseHttpResult<Any>>

        fun addNoRemind(phrase_content: String): Observable<BaseHttpResult<TemplateItem>>
    }


    interface View : BaseView {

        fun showNoRemindList(data: List<TemplateItem>)

        fun addTemplateResult(item: TemplateItem)

        fun showAddLoading(isShow: Boolean)
    }

    abstract class Presenter : BasePresenter<View, Model>() {

        abstract fun getNoRemindList()

        abstract fun delNoRemind(id: Int)

        abstract fun editNoRemind(id: Int, phrase_content: String)

        abstract fun addNoRemind(phrase_content: String)
    }
}
