/*
 * Holds one shared app list with a refresh flag: setList replaces the contents and raises the
 * flag, and getList lowers it and returns the same live list.
 */
package com.eldetia.xtyd.global

import com.eldetia.xtyd.ui.facademodule.login.bean.AppListBean

object AppListInfoManager {
    /**
     * 标记数据是否需要刷新
     */
    var mNeedRefreshData: Boolean = false
    var mApps: ArrayList<AppListBean> = arrayListOf()
    fun setList(appList: ArrayList<AppListBean>?) {
        mApps.clear()
        mNeedRefreshData = true
        if(appList.isNullOrEmpty()){
            return
        }
        mApps.addAll(appList)
    }
    fun getList():ArrayList<AppListBean>{
        mNeedRefreshData = false
        return mApps
    }
}
