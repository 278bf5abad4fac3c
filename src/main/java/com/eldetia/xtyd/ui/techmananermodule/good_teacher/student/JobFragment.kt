/*
 * Shows a paged list of assignments that can be filtered by status and by type, with
 * pull-to-refresh, load-more and two dropdown filters. customInit wires the list, the popups, the
 * refresh and load-more listeners and the clicks, then makes the first request. Every trigger
 * (refresh, load more, picking a filter, retrying after an error) changes the shared fields
 * statusId, typeId and page and then calls getData. getData sends those fields to
 * repository.getWorkList and uses the result to update the state view, the adapter, the
 * total-count label and the load-more flag.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.kennyc.view.MultiStateView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.MyJobAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.SelectBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog.SelectPopupWindow
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setImageRight
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showEmpty
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class JobFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_my_study
    private lateinit var selectPopupWindow: SelectPopupWindow
    private lateinit var stateSelectPopupWindow: SelectPopupWindow
    private val jobAdapter by lazy { MyJobAdapter() }
    private val repository by lazy { UserRepository() }
    /**
     * Starts at "1", the id of the first status option set in initPopupWindow. typeId starts at
     * "", the id of the first type option, so the first request matches the labels shown.
     */
    private var statusId = "1"
    private var typeId = ""
    /**
     * One-based page number. Refresh and filter picks reset it to 1, load more increments it, and
     * a failed later page steps it back.
     */
    private var page = 1

    override fun customInit() {
        requireView().findViewById<ConstraintLayout>(R.id.searchLayout).visibility=View.GONE
        rootView?.setBackgroundColor(resources.getColor(R.color.color_F3F3F3))
        initRecycleView()
        initPopupWindow()
        initRefresh()
        initClick()
        // Runs last, so the adapter, popups and listeners are all in place before the first
        // response arrives.
        getData()
    }

    private fun initRecycleView() {
        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).adapter = jobAdapter
        jobAdapter.setOnItemClickListener { adapter, view, position ->
            if (jobAdapter.data[position].status == "5") return@setOnItemClickListener
            val bundle = Bundle()
            bundle.putString("workId", jobAdapter.data[position].id)
            navigationActivity(CourseJobActivity::class.java, bundle)
        }
    }

    private fun initRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout).setColorSchemeColors(Color.parseColor("#218DFC"))
        requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout).isRefreshing = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout)?.setOnRefreshListener {
            page = 1
            getData()
        }
        // The second argument is true here, and in getData while the total is not yet reached,
        // which keeps load-more active. getData passes false once every item is loaded.
        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).loadMoreFinish(false, true)
        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).setLoadMoreListener {
            // The page is advanced before the request so getData sends the next page number; if
            // that request fails, the error handler undoes the increment.
            page++
            getData()
        }
    }

    private fun initPopupWindow() {
        selectPopupWindow = SelectPopupWindow(activity, object : SelectPopupWindow.OnClickListener {
            override fun click(s: SelectBean) {
                requireView().findViewById<TextView>(R.id.oneState).text = s.name
                statusId = s.id
                page = 1
                getData()
            }
        })
        // The id of the picked option becomes statusId, the first parameter of getWorkList.
        selectPopupWindow.setData(arrayListOf(SelectBean("待提交", "1"), SelectBean("待批改", "2"), SelectBean("已批改", "3"), SelectBean("已逾期", "4")))
        // Restores the arrow icon that initClick swaps when the popup opens.
        selectPopupWindow.setDisMissBack {
            requireView().findViewById<TextView>(R.id.oneState).setImageRight(R.mipmap.rotate_icon_arrow)
        }
        requireView().findViewById<TextView>(R.id.oneState).text = "待提交"
        selectPopupWindow.setColor(R.drawable.shape_round8_bottom_ff3f4f6)

        stateSelectPopupWindow = SelectPopupWindow(activity, object : SelectPopupWindow.OnClickListener {
            override fun click(s: SelectBean) {
                requireView().findViewById<TextView>(R.id.AllState).text = s.name
                typeId = s.id
                page = 1
                getData()
            }
        })
        // The first option's empty id matches typeId's initial value.
        stateSelectPopupWindow.setData(arrayListOf(SelectBean("全部作业", ""), SelectBean("课程作业", "1"), SelectBean("培训考核", "2")))
        requireView().findViewById<TextView>(R.id.AllState).text = "全部作业"
        stateSelectPopupWindow.setColor(R.drawable.shape_round8_bottom_ff3f4f6)
        stateSelectPopupWindow.setDisMissBack {
            requireView().findViewById<TextView>(R.id.AllState).setImageRight(R.mipmap.rotate_icon_arrow)
        }
    }

    private fun initClick() {
        requireView().findViewById<TextView>(R.id.oneState).setOnClickListener {
            requireView().findViewById<TextView>(R.id.oneState).setImageRight(R.drawable.rotate_icon_down)
            selectPopupWindow.showAsDropDown(requireView().findViewById(R.id.oneState))
        }
        requireView().findViewById<TextView>(R.id.AllState).setOnClickListener {
            requireView().findViewById<TextView>(R.id.AllState).setImageRight(R.drawable.rotate_icon_down)
            stateSelectPopupWindow.showAsDropDown(requireView().findViewById(R.id.AllState))
        }
        // A retry reuses the current page and filters. It is reached from the error state, which
        // is shown only when a first page fails.
        requireView().findViewById<MultiStateView>(R.id.statusView).setError {
            getData()
        }
    }

    private fun getData() {
        // The full loading state appears only for page 1 when the request is not from
        // pull-to-refresh. A refresh keeps its own spinner, and load more keeps the list on
        // screen.
        if (!requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout).isRefreshing) {
            if (page == 1) requireView().findViewById<MultiStateView>(R.id.statusView).showLoading()
        }
        // Captures the page at send time so the success handler can drop stale responses. For
        // example, page 2 is requested, then a refresh sets page to 1: the late page-2 response no
        // longer matches and is ignored.
        val requestPage = page
        repository.getWorkList(statusId, typeId, page.toString())
            .compose(bindToLifecycle())
            .subscribes({
                if (requestPage != page) return@subscribes
                requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout).isRefreshing = false
                // Only an empty first page shows the empty state. An empty later page falls
                // through and appends nothing.
                if (page == 1 && it.data.data.isNull()) { // 无数据页面
                    requireView().findViewById<MultiStateView>(R.id.statusView).showEmpty()
                    requireView().findViewById<TextView>(R.id.dataSize).text = "共0个"
                    return@subscribes
                }
                requireView().findViewById<MultiStateView>(R.id.statusView).showContent() // 成功
                // Page 1 replaces the list instead of appending to it.
                if (page == 1) jobAdapter.data.clear()
                jobAdapter.addData(it.data.data)
                requireView().findViewById<TextView>(R.id.dataSize).text = "共" + it.data.meta.pagination.total + "个"
                // Load-more stops once the adapter holds the reported total. For example, with a
                // total of 25, 20 items after page 1 keeps loading; after page 2 adds 5, 25 >= 25
                // stops it.
                if (jobAdapter.itemCount >= it.data.meta.pagination.total.toInt()) {
                    requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).loadMoreFinish(false, false)
                    return@subscribes
                }
                requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).loadMoreFinish(false, true)
            }, {
                requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout).isRefreshing = false
                // Code 4060 shows an empty state with a message on any page.
                when (it.code) {
                    4060 -> { // 未加入培训组
                        requireView().findViewById<MultiStateView>(R.id.statusView).showEmpty("暂未加入师培组，请联系管理员")
                    }

                    else -> if (page == 1) {
                        requireView().findViewById<MultiStateView>(R.id.statusView).showError()
                    } else {
                        page = page - 1
                        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).loadMoreFinish(false, true)
                    }
                }
            })
    }
}
