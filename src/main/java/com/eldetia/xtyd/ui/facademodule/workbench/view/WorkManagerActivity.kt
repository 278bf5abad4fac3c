/*
 * Shows a second-level list of sub-task counts for one work item, either as job management or as
 * spot-check management, depending on the workItemType extra. init reads the work_item, time_type
 * and workItemType extras, wires up the back button, the list and pull-to-refresh, and then calls
 * getList. getList asks the presenter for counts, and the results arrive through showLoading,
 * showList or showSpotCheckList, which replace the adapter's data. Tapping a row, or a child view
 * inside a row, opens a detail screen chosen by workItemType and row position. Pull-to-refresh and
 * two LiveEventBus events each call getList again.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.facademodule.workbench.adapter.WorkbenchSubAdapter
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchNumBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchSubNumBean
import com.eldetia.xtyd.ui.facademodule.workbench.mvp.WorkManagerActivityContract
import com.eldetia.xtyd.ui.facademodule.workbench.mvp.WorkManagerActivityPresenter
import com.eldetia.xtyd.ui.techmananermodule.communicate.SpotCheckActivity

/**
 * 作业管理2级页面
 */
class WorkManagerActivity : BaseActivity(), WorkManagerActivityContract.View {

    /**
     * Built on first use, which is the getList call made at the end of init's setup.
     */
    private val mPresenter by lazy {
        WorkManagerActivityPresenter(this)
    }

    /**
     * One adapter serves both list shapes; setNewData swaps its contents on every result.
     */
    private var workbenchAdapter = WorkbenchSubAdapter()

    /**
     * Holds the two rows that showList builds. It is cleared on each call, so repeated refreshes
     * never add extra rows.
     */
    private val list = mutableListOf<WorkBenchNumBean>()

    /**
     * Defaults to 1, the same fallback init uses when the time_type extra is absent.
     */
    private var timeType = 1

    /**
     * Filled from the work_item extra in init, then sent with every presenter request and
     * forwarded to the job management detail screens.
     */
    private var workItem = ""


    companion object {
        /**
         * If context is null the intent is still built but nothing starts. These extra keys must
         * match the ones read in init and getList.
         */
        fun start(context: Activity?, work_item: String, time_type: Int, workItemType: Int) {
            val starter = Intent(context, WorkManagerActivity::class.java).apply {
                putExtra("work_item", work_item)
                putExtra("time_type", time_type)
                putExtra("workItemType", workItemType)
            }
            context?.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_work_manager
    }

    override fun init() {
        workItem = intent.getStringExtra("work_item")
        timeType = intent.getIntExtra("time_type", 1)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.recycleView).run {
            adapter = workbenchAdapter
        }
        // Only 0 and 2 have click handling. Any other value still loads spot-check counts and
        // shows the spot-check title, but tapping its rows does nothing.
        val workItemType = intent.getIntExtra("workItemType", 0)

        workbenchAdapter.setOnItemClickListener { mAdapter, view, position ->
            val bean = mAdapter.data[position] as WorkBenchNumBean
            when (workItemType) {
                0 -> { //作业管理
                    // Position 0 is the expedite row and every other position is the correct row,
                    // matching the order in which showList adds them. For example, tapping row 1
                    // opens WorkCorrectListActivity.
                    when (position) {
                        0 -> WorkCallListActivity.start(
                            this,
                            workItem,
                            bean.sub_work_item,
                            timeType
                        )
                        else -> WorkCorrectListActivity.start(
                            this,
                            workItem,
                            bean.sub_work_item,
                            timeType
                        )
                    }
                }
                2 -> { //检查管理 抽查管理
                    // Spot-check rows pass the row's own work_item, not the activity's workItem.
                    SpotCheckActivity.start(this, bean.work_item, bean.sub_work_item, timeType)
                }

            }
        }


        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).run {
            setColorSchemeResources(R.color.color_1A66FF)
            // A pull re-runs the same request. The spinner stops only when showLoading receives
            // false.
            setOnRefreshListener {
                getList()
            }
        }
        if (workItemType == 0) {
            findViewById<AppCompatTextView>(R.id.tvTitle).text = "作业管理"
        } else {
            findViewById<AppCompatTextView>(R.id.tvTitle).text = "抽查管理"
        }
        getList()
        // Taps on child views inside a row are routed exactly like whole-row taps.
        workbenchAdapter.setOnItemChildClickListener { mAdapter, view, position ->
            val bean = mAdapter.data[position] as WorkBenchNumBean
            when (workItemType) {
                0 -> { //作业管理
                    when (position) {
                        0 -> WorkCallListActivity.start(
                            this,
                            workItem,
                            bean.sub_work_item,
                            timeType
                        )
                        else -> WorkCorrectListActivity.start(
                            this,
                            workItem,
                            bean.sub_work_item,
                            timeType
                        )
                    }
                }
                2 -> { //检查管理 抽查管理
                    SpotCheckActivity.start(this, bean.work_item, bean.sub_work_item, timeType)
                }

            }
        }

        //整改完成后刷新列表
        LiveEventBus
            .get("key_corrective_finish_one", Boolean::class.java)
            .observe(this, Observer {
                // Only a true event reloads; false is ignored. Observing with this activity ties
                // the subscription to its lifecycle.
                if (it) {
                    getList()
                }
            })
        //提交成功后刷新列表
        LiveEventBus
            .get("key_work_call_commit_one", Boolean::class.java)
            .observe(this, Observer {
                if (it) {
                    getList()
                }
            })
    }

    private fun getList() {
        // The extra is read again here rather than stored, so it always matches the value init
        // used.
        val workItemType = intent.getIntExtra("workItemType", 0)
        //获取作业管理列表 workItemType = 0
        //抽查管理列表
        if (workItemType == 0) {
            // Job management counts come back through showList as one object holding the expedite
            // and correct groups.
            mPresenter.getSubTaskNum(workItem, timeType)
            findViewById<AppCompatTextView>(R.id.tvTitle).text = "作业管理"
        } else {
            // Spot-check counts come back through showSpotCheckList as a ready-made list.
            mPresenter.getCommunicateSubTaskNum(workItem, timeType)
            findViewById<AppCompatTextView>(R.id.tvTitle).text = "抽查管理"
        }
    }


    override fun showLoading(isLoading: Boolean) {
        // The ?. call means a missing refresh view makes this a no-op.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.run {
            isRefreshing = isLoading
        }
    }

    override fun showList(workBenchSubNumBean: WorkBenchSubNumBean) {
        // Clearing first keeps the list at exactly two rows, expedite then correct, which the
        // click handlers rely on by position.
        list.clear()
        list.add(
            WorkBenchNumBean(
                workBenchSubNumBean.expedite.icon,
                title = workBenchSubNumBean.expedite.title,
                undone = workBenchSubNumBean.expedite.undone,
                time_out = workBenchSubNumBean.expedite.time_out,
                warning = workBenchSubNumBean.expedite.warning,
                reject = workBenchSubNumBean.expedite.reject,
                sub_work_item = workBenchSubNumBean.expedite.sub_work_item
            )
        )
        list.add(
            WorkBenchNumBean(
                workBenchSubNumBean.correct.icon,
                title = workBenchSubNumBean.correct.title,
                undone = workBenchSubNumBean.correct.undone,
                time_out = workBenchSubNumBean.correct.time_out,
                warning = workBenchSubNumBean.correct.warning,
                reject = workBenchSubNumBean.correct.reject,
                sub_work_item = workBenchSubNumBean.correct.sub_work_item
            )
        )
        workbenchAdapter.setNewData(list)
    }

    /**
     * The parameter shadows the list field, so the received list goes straight to the adapter and
     * the field is left untouched.
     */
    override fun showSpotCheckList(list: MutableList<WorkBenchNumBean>) {
        workbenchAdapter.setNewData(list)
    }

    override fun showEmptyView(isShow: Boolean) {

    }

    override fun showMessage(message: String) {
        // Messages are shown as a toast only; the list keeps whatever data it last received.
        toast(message)
    }
}
