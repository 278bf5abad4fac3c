/*
 * Declares the contract for loading class filter conditions. The model fetches a ClassFilterBean
 * for a city, term, course type and class type. The view takes that bean through either
 * getConditionSuccessDefault or updateConditionSuccess. The presenter's abstract getClassCondition
 * takes the same four ids plus an isDefault flag.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassFilterBean
import io.reactivex.Observable

class MyClassContract {
    interface View : BaseView {
        fun showLoading(isLoading: Boolean)
        fun getConditionSuccessDefault(classFilterBean: ClassFilterBean)
        fun updateConditionSuccess(classFilterBean: ClassFilterBean)
    }

    interface Model : BaseModel {
        fun getClassCondition(
            city_id: String,
            term_id: String,
            course_type_id: String,
            class_type_id: String
        ): Observable<BaseHttpResult<ClassFilterBean>>
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        /**
         * isDefault stays on the presenter side, because Model.getClassCondition has no such
         * parameter.
         */
        abstract fun getClassCondition(
            city_id: String,
            term_id: String,
            course_type_id: String,
            class_type_id: String,
            isDefault: Boolean
        )
    }
}
