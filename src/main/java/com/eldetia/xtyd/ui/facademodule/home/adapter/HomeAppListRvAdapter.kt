/*
 * Binds each AppListBean row of the home app list with GlideApp, using the adapter's context. The
 * icon comes from a bundled drawable for the work entry and from the item's appLogo for every
 * other entry, and the title shows appName.
 */
package com.eldetia.xtyd.ui.facademodule.home.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.GlideApp
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.home.HomeFragment
import com.eldetia.xtyd.ui.facademodule.login.bean.AppListBean

class HomeAppListRvAdapter(val context: Context): BaseQuickAdapter<AppListBean, BaseViewHolder>(
    R.layout.rv_app_tem_frg_home) {
    override fun convert(helper: BaseViewHolder, item: AppListBean) {

        val ivIco = helper.getView<ImageView>(R.id.app_item_frg_home_icon)
        // The work entry is picked by matching its id against HomeFragment.WORK_ITEM_ID, so its
        // appLogo is never loaded.
        if (item.id == HomeFragment.WORK_ITEM_ID) {
            GlideApp.with(context).load(R.drawable.ic_home_work).into(ivIco)
        } else {
            GlideApp.with(context).load(item.appLogo).into(ivIco)
        }
        helper.setText(R.id.app_item_frg_home_title, item.appName)

    }
}
