/*
 * Turns each Presenter call into a subscription on the matching Model Observable and routes the
 * outcome to View methods. Every chain is composed with the view's bindToLifecycle transformer and
 * ioMain before a RequestSubsriber built with mView subscribes. Only the list and filter requests
 * toggle the loading state.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataCenterList
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataExplain
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataFilter

class DataCenterPresenter(view: DataCenterContract.View) : DataCenterContract.Presenter() {
    /**
     * Both fields must be set here, because every request chain dereferences mView and mModel.
     */
    init {
        mView = view
        mModel = DataCenterModel()
    }

    override fun getDataList(cityId: Int, gradeId: Int, is_free: Int) {
        // doFinally runs after success, error or disposal, so the loading state turned on in
        // doOnSubscribe is cleared in each case.
        mModel.getDataList(cityId, gradeId, is_free).compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading(true) }
            .doFinally { mView.showLoading(false) }
            .subscribe(object : RequestSubsriber<BaseHttpResult<List<DataCenterList>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<List<DataCenterList>>) {
                    // An empty list still goes to showList, so zero items gives
                    // showEmptyView(true) and then showList with an empty list.
                    mView.showEmptyView(t.data.isEmpty())
                    mView.showList(t.data)
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }

    override fun getFilterData() {
        mModel.getFilterData().compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading(true) }
            .doFinally { mView.showLoading(false) }
            .subscribe(object : RequestSubsriber<BaseHttpResult<DataFilter>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<DataFilter>) {
                    super.onDataSuccess(t)
                    mView.showFilterData(t.data)
                }

                override fun onFailed(code: Int, message: String) {
                    super.onFailed(code, message)
                    // Code 40001 leads to showNoCompetence and code 40002 to showNoClose, and
                    // neither shows a message; any other code only shows the message.
                    if (code == 40001) {
                        mView.showNoCompetence(true)
                    } else if (code == 40002) {
                        mView.showNoClose(true, message)
                    } else {
                        mView.showMessage(message)
                    }
                }
            })
    }

    override fun getDataExplain() {
        mModel.getDataExplain().compose(mView.bindToLifecycle())
            .compose(ioMain())
            .subscribe(object : RequestSubsriber<BaseHttpResult<DataExplain>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<DataExplain>) {
                    super.onDataSuccess(t)
                    mView.onGetDataExplain(t.data)
                }
            })
    }
}
