/*
 * Shows a paged, pull-to-refresh list of audit items and opens a detail screen for a chosen one.
 * The activity sends load requests to CommunicateAuditPresenter, and the presenter answers through
 * the CommunicateAuditContract.View callbacks. showList replaces the data on a refresh and appends
 * it on load-more, while showLoading drives the refresh spinner. Tapping a row's child view stores
 * its position, then asks the presenter for an id list, and getIdSuccess hands both to the detail
 * screen. A first-page reload is also triggered by a LiveEventBus event and by onTaskNotExit.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.communicate.adapter.CommunicateAuditAdapter
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckAuditItem
import com.eldetia.xtyd.ui.techmananermodule.communicate.mvp.CommunicateAuditContract
import com.eldetia.xtyd.ui.techmananermodule.communicate.mvp.CommunicateAuditPresenter
import kotlinx.android.synthetic.main.activity_home_school_audit.*
import kotlin.LazyThreadSafetyMode

class HomeSchoolAuditActivity : BaseActivity(), CommunicateAuditContract.View {

    /**
     * Built on first access without locking; init is the first place that touches it.
     */
    private val auditAdapter by lazy(LazyThreadSafetyMode.NONE) { CommunicateAuditAdapter() }
    /**
     * Created with the activity itself as its view, so every result comes back through the
     * overrides below.
     */
    private val presenter = CommunicateAuditPresenter(this)
    /**
     * Stays -1 until a row is tapped, then keeps the last tapped position for getIdSuccess.
     */
    private var selectedIndex = -1

    companion object {
        /**
         * Posting true to this key reloads the list from the first page; false is ignored.
         */
        const val HOME_SCHOOL_AUDIT_REFRESH_EVENT = "home_school_audit_refresh"
        fun start(context: Context) {
            val starter = Intent(context, HomeSchoolAuditActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun init() {
        stateView.inflateStateView()
        ivBack.setOnClickListener { finish() }
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = auditAdapter
        // Fires only for child views the adapter registered with addOnClickListener, so only
        // tvAudit taps reach here.
        auditAdapter.setOnItemChildClickListener { _, _, position ->
            selectedIndex = position
            // The detail screen opens later, when the presenter calls getIdSuccess.
            presenter.getAuditIdList()
        }
        // Passing recycleView binds the load-more footer to it; each trigger asks for the next
        // page, with isRefresh false.
        auditAdapter.setOnLoadMoreListener({
            presenter.getCommunicateAuditList(isRefresh = false)
        }, recycleView)

        presenter.getCommunicateAuditList(isRefresh = true)

        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener {
            presenter.getCommunicateAuditList(isRefresh = true)
        }

        LiveEventBus.get(HOME_SCHOOL_AUDIT_REFRESH_EVENT, Boolean::class.java).observe(this, Observer {
            // it is the posted Boolean; only true starts a refresh.
            if (it) presenter.getCommunicateAuditList(isRefresh = true)
        })
    }

    override fun getContentViewId(): Int = R.layout.activity_home_school_audit

    override fun showLoading(isLoading: Boolean) {
        refreshLayout.isRefreshing = isLoading
    }

    override fun showList(list: List<SpotCheckAuditItem>, isRefresh: Boolean) {
        // A refresh replaces all rows; a load-more appends, closes the footer, and calls
        // loadMoreEnd once hasMore is false so no further page is requested.
        if (isRefresh) {
            auditAdapter.setNewData(list)
        } else {
            auditAdapter.addData(list)
            auditAdapter.loadMoreComplete()
            if (!presenter.hasMore) {
                auditAdapter.loadMoreEnd()
            }
        }
    }

    override fun showEmptyView(isShow: Boolean) {
        stateView.showEmpty(isShow, emptyMsg = "暂无待办，奖励自己休息一下吧~")
    }

    override fun showLoadingDialog(isLoading: Boolean) {
        if (isLoading) loadingDialog.show() else loadingDialog.dismiss()
    }

    override fun getIdSuccess(ids: List<Int>) {
        // Passes the stored row position together with the fetched ids.
        HomeSchoolAuditDetailActivity.start(this, selectedIndex, ids as ArrayList<Int>)
    }

    /**
     * The task no longer exists, so the first page is reloaded to drop it.
     */
    override fun onTaskNotExit() {
        presenter.getCommunicateAuditList(isRefresh = true)
    }

    override fun showMessage(message: String) {
        toast(message)
    }
}
