/*
 * Declares the reminder contract: the Model posts a RemindBody and returns a BaseHttpResult<Any>,
 * and the View reports the outcome through remindResult and toggles a loading indicator.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.RemindBody
import io.reactivex.Observable

class RemindContract {

    interface Model : BaseModel {

        fun postRemind(remindBody: RemindBody): Observable<BaseHttpResult<Any>>

    }


    interface View : BaseView {

        fun remindResult(isSuc: Boolean)

        fun showLoading(isShow: Boolean)
    }

    abstract class Presenter : BasePresenter<View, Model>() {

        abstract fun postRemind(remindBody: RemindBody)


    }
}
