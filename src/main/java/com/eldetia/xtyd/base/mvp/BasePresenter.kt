/*
 * Presenter base holding the view and model; both must be assigned before they are first read.
 */
package com.eldetia.xtyd.base.mvp

open class BasePresenter<V : BaseView, M : BaseModel> {
    lateinit var mView: V
    lateinit var mModel: M
}
