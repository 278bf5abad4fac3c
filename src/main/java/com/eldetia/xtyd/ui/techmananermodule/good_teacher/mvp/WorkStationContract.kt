/*
 * Pairs the work-station screen's callbacks with an abstract presenter that inherits every upload
 * chain from UploadPresenter.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.mvp

import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository

class WorkStationContract {
    interface View : BaseView {
        fun submitSuccessful(statu: String = "")
        fun showLoading(isLoading: Boolean)
    }

    abstract class Presenter : UploadPresenter<View, UserRepository>()
}
