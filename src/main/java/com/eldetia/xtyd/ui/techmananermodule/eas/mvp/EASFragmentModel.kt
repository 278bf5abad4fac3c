/*
 * Supplies the permission request by taking the API service from ApiManager and returning its
 * call, leaving scheduling and subscription to the presenter.
 */
package com.eldetia.xtyd.ui.techmananermodule.eas.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.eas.http.SubstituteCousrsesApiServeice
import io.reactivex.Observable

class EASFragmentModel : EASFragmentContract.Model {

    override fun checkSatisfactionPermission(): Observable<BaseHttpResult<Boolean>> =
            ApiManager.getApiService(SubstituteCousrsesApiServeice::class.java)
                    .checkSatisfactionPermission()
}
