/*
 * Groups the profile screen's MVP roles: the view receives loaded data, the model supplies the
 * request stream, and the presenter's showUI starts the load and routes its outcome.
 */
package com.eldetia.xtyd.ui.facademodule.me.mvp

import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.facademodule.me.http.MeDataBean
import com.eldetia.xtyd.ui.facademodule.me.http.MeResponseBean

import io.reactivex.Observable

class MeContract {
    interface View : BaseView {
        fun showResult(data: MeDataBean)
    }

    interface Model : BaseModel {
        fun requestMeInfo(): Observable<MeResponseBean>
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun showUI()
    }
}
