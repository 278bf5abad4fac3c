/*
 * Declares the correcting screen's MVP contract: a view that reports submit success and loading
 * state, and a presenter bound to that view and UserRepository.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.mvp

import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository

class CorrectingContract {
    interface View : BaseView {
        fun submitSuccessful()
        fun showLoading(isLoading: Boolean)
    }

    abstract class Presenter : BasePresenter<View, UserRepository>() {

    }
}
