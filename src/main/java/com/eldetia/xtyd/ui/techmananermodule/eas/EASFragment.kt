/*
 * Shows two entry items, one opening the substitute course list and one opening satisfaction
 * checks. On setup it asks its presenter whether the user may see the satisfaction item. The
 * presenter answers through getDataSuccess, which shows or removes that item.
 */
package com.eldetia.xtyd.ui.techmananermodule.eas

import android.view.View
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.CheckSatisfactionActivity
import com.eldetia.xtyd.ui.techmananermodule.eas.mvp.EASFragmentContract
import com.eldetia.xtyd.ui.techmananermodule.eas.mvp.EASFragmentPresenter
import kotlinx.android.synthetic.main.frg_eas.*

class EASFragment : BaseFragment(),
EASFragmentContract.View{
    // Built on first use in customInit, with this fragment as the view it reports back to.
    private val mPresenter by lazy { EASFragmentPresenter(this) }

    companion object {
        fun newInstance(): EASFragment {
            return EASFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_eas
    }

    override fun customInit() {
        frg_eas_item.setOnClickListener {
            SubstituteCourseListActivity.start(context)
        }

        frg_satisfaction_item.setOnClickListener {
            CheckSatisfactionActivity.start(context)
        }

        mPresenter.checkSatisfactionPermission()

    }

    override fun showLoading(isLoading: Boolean) {
    }

    override fun showMessage(message: String) {
    }

    override fun getDataSuccess(hasPermission: Boolean) {
        // GONE also frees the item's space, so a false answer leaves no gap.
        frg_satisfaction_item.setVisibility(if (hasPermission) View.VISIBLE else View.GONE)
    }
}
