/*
 * Payload of the home response, holding the AppListBean list of apps.
 */
package com.eldetia.xtyd.ui.facademodule.home.http

import com.eldetia.xtyd.ui.facademodule.login.bean.AppListBean
import java.util.ArrayList

data class HomeDataBean(
        val apps: ArrayList<AppListBean>
)
