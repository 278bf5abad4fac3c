/*
 * Shows a workbench screen with a three-tab time filter, a header of completion progress and task
 * counts, and a list of work items. Every trigger (resume, pull-to-refresh, tab tap and two
 * event-bus events) calls the presenter's getTaskNum and then getTaskList with the current
 * timeType. The presenter answers through showLoading, showData and showListData. The header views
 * are inflated in customInit and must exist before showData is called.
 */
package com.eldetia.xtyd.ui.facademodule.workbench

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView

import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.facademodule.workbench.adapter.WorkbenchAdapter
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchNumBean
import com.eldetia.xtyd.ui.facademodule.workbench.mvp.WorkBenchFragmentContract
import com.eldetia.xtyd.ui.facademodule.workbench.mvp.WorkBenchFragmentPresenter
import com.eldetia.xtyd.ui.facademodule.workbench.view.WorkManagerActivity
import com.eldetia.xtyd.ui.techmananermodule.communicate.HomeSchoolCommunicateActivity
import com.eldetia.xtyd.widget.LinearGradientProgressView
import com.eldetia.xtyd.widget.ScaleTransitionPagerTitleView

import kotlinx.android.synthetic.main.fragment_workbench.*

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class WorkBenchFragment : BaseFragment(), WorkBenchFragmentContract.View {


    /**
     * Set from the inflated header in customInit; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressView: LinearGradientProgressView
    private lateinit var tvPercent: TextView
    private lateinit var tvNotFinish: TextView
    private lateinit var tvTimeOut: TextView
    private lateinit var tvWarning: TextView
    private lateinit var tvReject: TextView
    /**
     * Built on first use, which happens from the listeners set up in customInit or from onResume.
     */
    private val mPresenter by lazy { WorkBenchFragmentPresenter(this) }
    private var workbenchAdapter = WorkbenchAdapter()
    private var timeType: Int = 1//任务时间类型（1：所有  2：本天  3：近7天）

    companion object {
        const val KEY_WORK_CALL_COMMIT_ONE = "key_work_call_commit_one"
        fun newInstance() = WorkBenchFragment()

        /**
         * The order matters: a tab's index plus one becomes timeType, so "近7天" at index 2 gives 3.
         */
        val tabs = arrayListOf("全部", "今日", "近7天")
    }

    override fun customInit() {

        initMagicIndicator()

        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener {
            mPresenter.getTaskNum(timeType)
            mPresenter.getTaskList(timeType)
        }

        recycleView.adapter = workbenchAdapter
        // The header is inflated with no parent and then attached to the adapter, so it scrolls
        // with the list above the items.
        val headerView = LayoutInflater.from(requireContext()).inflate(R.layout.header_workbench, null)
        progressView = headerView.findViewById(R.id.progressView)
        tvPercent = headerView.findViewById(R.id.tvPercent)
        tvNotFinish = headerView.findViewById(R.id.tvNotFinish)
        tvTimeOut = headerView.findViewById(R.id.tvTimeOut)
        tvWarning = headerView.findViewById(R.id.tvWarning)
        tvReject = headerView.findViewById(R.id.tvReject)
        workbenchAdapter.addHeaderView(headerView)

        // Position 1 opens the communication screen. Any other position is looked up in
        // adapter.data, cast to WorkBenchNumBean, and passed on with its work_item and position.
        workbenchAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == 1) {
                HomeSchoolCommunicateActivity.start(requireActivity(), timeType)
            } else {
                val data = adapter.data[position] as WorkBenchNumBean
                WorkManagerActivity.start(requireActivity(), data.work_item, timeType, position)
            }

        }

        //整改请求成功，列表刷新
        LiveEventBus.get("key_corrective_finish_one", Boolean::class.java).observe(this, Observer {
            // Only a true payload reloads; false is ignored.
            if (it) {
                //刷新数据
                mPresenter.getTaskNum(timeType)
                mPresenter.getTaskList(timeType)
            }
        })


        //呼叫回复提交成功刷新页面
        LiveEventBus.get(KEY_WORK_CALL_COMMIT_ONE, Boolean::class.java).observe(this, Observer {
            if (it) {
                mPresenter.getTaskNum(timeType)
                mPresenter.getTaskList(timeType)
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so returning from the screens opened by item clicks shows fresh
        // counts.
        mPresenter.getTaskNum(timeType)
        mPresenter.getTaskList(timeType)
    }

    private fun initMagicIndicator() {
        val navigator = CommonNavigator(requireContext())
        navigator.setBackgroundColor(Color.TRANSPARENT)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.text = tabs[index]
                titleView.textSize = 16f
                titleView.normalColor = Color.parseColor("#676B73")
                titleView.selectedColor = Color.parseColor("#0F1B33")
                titleView.setOnClickListener {
                    // There is no pager here, so the tap moves the indicator itself. Redrawing the
                    // adapter then repaints the titles in their selected and normal colours.
                    indicator.onPageSelected(index)
                    navigator.adapter.notifyDataSetChanged()
                    // Maps the tab index 0 to 2 onto the task time type 1 to 3 before reloading.
                    timeType = index + 1
                    mPresenter.getTaskNum(timeType)
                    mPresenter.getTaskList(timeType)
                }
                return titleView
            }

            override fun getCount(): Int {
                return tabs.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 30dp lineWidth instead of the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.00).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 30.00).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 8.00).toFloat()
                indicator.setColors(Color.parseColor("#1A66FF"))
                return indicator
            }
        }
        // Adjust mode spreads the three titles evenly across the available width.
        navigator.isAdjustMode = true
        indicator.navigator = navigator

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_workbench
    }

    override fun showLoading(isLoading: Boolean) {
        // The safe call skips the update when refreshLayout resolves to null, as it can once the
        // fragment's view is gone.
        refreshLayout?.isRefreshing = isLoading
    }

    override fun showData(workBenchNumBean: WorkBenchNumBean) {
        // A maximum of 100 makes completion_rate read as a percentage, so "75" fills three
        // quarters of the bar.
        progressView.maxCount = 100f
        progressView.setCurrentCount(workBenchNumBean.completion_rate.toFloat())
        tvPercent.text = workBenchNumBean.completion_rate
        tvNotFinish.text = workBenchNumBean.undone
        tvTimeOut.text = workBenchNumBean.time_out
        tvWarning.text = workBenchNumBean.warning
        tvReject.text = workBenchNumBean.reject
    }

    override fun showListData(list: List<WorkBenchNumBean>) {
        // Replaces the whole item list; the header added in customInit stays in place.
        workbenchAdapter.setNewData(list)
    }

    override fun showMessage(message: String) {
    }
}
