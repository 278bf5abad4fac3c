/*
 * Drives the audit center screen: a header with three counters above a list of audit categories,
 * all filled from one presenter request. init sets up pull-to-refresh, inflates the header, binds
 * its counters and routes category taps, then starts the first load. The presenter answers through
 * showLoading, showMessage and showData. The header TextViews are lateinit and only assigned in
 * init, so showData must not run before init.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter.ActionItemAdapter
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CheckListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.StatisticalDataBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.AuditCenterContract
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.AuditCenterPresenter
import com.eldetia.xtyd.ui.techmananermodule.communicate.HomeSchoolAuditActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.audit.AuditTabActivity
import kotlinx.android.synthetic.main.activity_audit_center.*

/**
 * 审核中心
 */
class AuditCenterActivity : BaseActivity(), AuditCenterContract.View {

    // Built lazily with this activity as its view, so the presenter exists only once init or a
    // refresh first uses it.
    private val mPresenter: AuditCenterPresenter by lazy { AuditCenterPresenter(this) }

    // Bound from the inflated header in init; reading it before that throws
    // UninitializedPropertyAccessException.
    private lateinit var tvReadyAudit: TextView
    private lateinit var tvTodayAddNum: TextView
    private lateinit var tvWarningNum: TextView
    private val auditItemAdapter = ActionItemAdapter()

    companion object {
        fun start(context: Context?) {
            // The safe call makes start do nothing when the context is null.
            context?.startActivity(Intent(context, AuditCenterActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_audit_center
    }

    override fun showLoading(isLoading: Boolean) {
        // The safe call skips the update when refreshLayout is null.
        refreshLayout?.isRefreshing = isLoading
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    override fun init() {
        stateView.inflateStateView()
        titleView.setTitleContent("审核中心")
        // The first callback does nothing; the second closes the screen.
        titleView.setListener({}, {
            finish()
        })
        with(refreshLayout) {
            setColorSchemeResources(R.color.color_1A66FF)
            setOnRefreshListener {
                // A pull runs the same statistics request as the first load, so counters and list
                // are both replaced.
                mPresenter.getStatisticalData()
            }
        }

        recycleView.adapter = auditItemAdapter
        // Inflating with no parent means the root layout_* attributes of the header are not
        // applied.
        val headerView = LayoutInflater.from(this).inflate(R.layout.header_audit_center, null)
        tvReadyAudit = headerView.findViewById(R.id.tvReadyAudit)
        tvTodayAddNum = headerView.findViewById(R.id.tvTodayAddNum)
        tvWarningNum = headerView.findViewById(R.id.tvWarningNum)
        auditItemAdapter.addHeaderView(headerView)
        auditItemAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as CheckListBean
            // The category id picks the target screen, for example id 3 opens
            // WorkCallAuditActivity; any id outside 1 to 4 is ignored.
            when (item.id) {
                1 ->
                    //备课
                    AuditTabActivity.start(this)
                2 ->
                    //满意度
                    AuditSatisfactionLogActivity.start(this)
                3 ->
                    //通讯
                    WorkCallAuditActivity.start(this)
                4 ->
                    //家校互联
                    HomeSchoolAuditActivity.start(this)
            }
        }
        // First load, made once the views above are ready to receive the result.
        mPresenter.getStatisticalData()
    }

    override fun showData(statisticalDataBean: StatisticalDataBean) {
        tvReadyAudit.text = statisticalDataBean.total_check_num
        tvTodayAddNum.text = statisticalDataBean.today_add_num
        tvWarningNum.text = statisticalDataBean.warning_num
        // setNewData replaces the whole category list rather than appending.
        auditItemAdapter.setNewData(statisticalDataBean.check_list)
    }

}
