/*
 * Loads class filter conditions for a city, term, course type and class type through MyClassModel
 * and hands them to the view. The view and model are set in init, before any request can run. Each
 * request is bound to the view's lifecycle, composed with ioMain and observed on the Android main
 * thread, and isDefault picks which view callback receives the result.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassFilterBean
import io.reactivex.android.schedulers.AndroidSchedulers

class MyClassPresenter(view: MyClassContract.View) :
    MyClassContract.Presenter() {
    init {
        mView = view
        mModel = MyClassModel()
    }

    override fun getClassCondition(
        city_id: String,
        term_id: String,
        course_type_id: String,
        class_type_id: String,
        isDefault: Boolean
    ) {
        mModel.getClassCondition(city_id, term_id, course_type_id, class_type_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<ClassFilterBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<ClassFilterBean>) {
                    if (isDefault) {
                        mView.getConditionSuccessDefault(t.data)
                    } else {
                        mView.updateConditionSuccess(t.data)
                    }
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                    // The message is shown on every failure, but only a default load also gets an
                    // empty ClassFilterBean; a non-default request gets no update call at all.
                    if (isDefault) {
                        // Fall back to an empty filter so the default view can still load
                        mView.getConditionSuccessDefault(ClassFilterBean())
                    }
                }
            })
    }


}
