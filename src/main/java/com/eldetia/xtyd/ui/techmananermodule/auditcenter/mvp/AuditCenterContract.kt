/*
 * Defines the MVP contract for the audit-center statistics screen. The model yields the statistics
 * stream, the view receives the bean and a loading flag, and AuditCenterPresenter wires them
 * together.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.StatisticalDataBean
import io.reactivex.Observable

class AuditCenterContract {

    interface Model : BaseModel {
        fun getStatisticalData(): Observable<BaseHttpResult<StatisticalDataBean>>
    }

    interface View : BaseView {
        fun showData(statisticalDataBean: StatisticalDataBean)

        fun showLoading(isLoading:Boolean)
    }

    /**
     * Left empty. It only binds this contract's View and Model types into BasePresenter's
     * generics.
     */
    abstract class Presenter : BasePresenter<View, Model>() {

    }

}
