/*
 * Shows a paged, searchable list of students' submissions for one homework, filtered by the
 * correction status passed in. newInstance packs the status and homework into arguments, and
 * customInit reads them back and wires up the list, the refresh control and the search box.
 * Resume, pull-to-refresh, load-more and search all end in getData, and they share the page,
 * search and disposable fields. Tapping a row opens one of two detail screens, chosen by the
 * status type.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.correcting

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.CorrectStateAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.CorrectingList
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.addSearchTextChanger
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.addActionListener
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showEmpty
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_my_study.*

class CorrectingFragment : BaseFragment() {
    companion object {
        /**
         * The keys "type" and "item" must match the ones customInit reads. The type becomes both
         * adapter.type and the correctStatus filter, and the item supplies every id the request
         * needs.
         */
        fun newInstance(type: String, itemData: CorrectingList): CorrectingFragment {
            val bundle = Bundle().apply {
                putString("type", type)
                putSerializable("item", itemData)
            }
            return CorrectingFragment().apply {
                arguments = bundle
            }
        }
    }

    private val adapter: CorrectStateAdapter by lazy {
        CorrectStateAdapter()
    }
    // Holds the request in flight so that refresh and search can dispose of it before starting
    // over, which keeps a stale page from being appended after the reset.
    private var disposable: Disposable? = null
    private val repository: UserRepository by lazy {
        UserRepository()
    }
    private var types = ""
    // One-based page index. It is reset to 1 on resume, refresh and search, raised by load-more,
    // and lowered again when that load-more request fails.
    private var page = 1
    private var itemData: CorrectingList? = null
    private var search = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_study
    }

    override fun customInit() {
        // When no item was passed, getData sends no request, so the status view stays in its
        // loading state.
        itemData = arguments?.getSerializable("item") as CorrectingList?
        types = arguments?.getString("type", "").toString()
        recycleView.layoutManager = LinearLayoutManager(activity)
        recycleView.adapter = adapter
        adapter.type = types
        initRefresh()
        initUi()
        initSearch()
    }

    override fun onResume() {
        super.onResume()
        // Fetches again from the first page whenever the fragment returns to the foreground, for
        // example when a detail screen closes.
        page = 1
        getData()
    }

    private fun initUi() {
        oneState.visibility = View.INVISIBLE
        AllState.visibility = View.INVISIBLE

        adapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle().apply {
                putString("id", adapter.getItem(position)?.studentHomeworkId.toString())
            }
            // Type "3" opens the completed-details screen, and every other type opens the ordinary
            // details screen.
            if (types == "3") {
                navigationActivity(this, CorrectingCompleteDetailsActivity::class.java, bundle)
            } else {
                navigationActivity(this, CorrectingDetailsActivity::class.java, bundle)
            }
        }
    }

    private fun initRefresh() {
        frg_home_swipe_layout.setColorSchemeColors(Color.parseColor("#218DFC"))
        frg_home_swipe_layout.isRefreshing = false
        frg_home_swipe_layout?.setOnRefreshListener {
            page = 1
            disposable?.dispose()
            getData()
        }
        recycleView.setLoadMoreListener {
            // The page is raised before the fetch, and getData's error branch undoes the raise.
            page++
            getData()
        }
    }

    private fun initSearch() {
        searchText.hint = getString(R.string.hint_search_student)
        searchText.addActionListener {
            searchData(it)
        }
        close_search.setOnClickListener {
            searchText.setText("")
            searchData("")
        }
        searchText.addSearchTextChanger {
            close_search.setVisibility(it.isEmpty())
        }
    }

    private fun searchData(keyword: String) {
        close_search.setVisibility(keyword.isEmpty())
        statusView.showLoading()
        // A new keyword always restarts from page 1 and cancels any earlier request, so results
        // for two keywords are never mixed.
        page = 1
        search = keyword
        disposable?.dispose()
        getData()
    }

    private fun getData() {
        // Skips the loading view during a pull-to-refresh, because the swipe indicator already
        // shows progress.
        if (!frg_home_swipe_layout.isRefreshing)
            statusView.showLoading()
        // Captures the page this request asks for, because the callbacks may run after page has
        // been reset or advanced again.
        val requestPage = page
        itemData?.let {
            disposable = repository.getCorrectStudent(
                requestPage.toString(),
                homework_id = it.homeworkId,
                lesson_id = it.courseId,
                training_plan_id = it.trainingPlanId,
                training_plan_phase_id = it.trainingPlanPhaseId,
                student_name = search,
                correctStatus = types
            )
                .compose(bindToLifecycle())
                .subscribes({
                    frg_home_swipe_layout.isRefreshing = false
                    if (requestPage == 1)
                        // Page 1 replaces the list, and later pages append to it.
                        adapter.data.clear()
                    // Only an empty first page shows the empty state, and the count then reads 0
                    // because the list was just cleared. An empty later page falls through and
                    // adds nothing.
                    if (it.data.list.isEmpty() && requestPage == 1) {
                        statusView.showEmpty("暂无作业")
                        dataSize.text = "共${adapter.itemCount}个"
                        return@subscribes
                    }
                    statusView.showContent()
                    adapter.addData(it.data.list)
                    // The second argument is true while fewer rows are shown than the server
                    // total. For example, 20 of 45 still allows more loading.
                    recycleView.loadMoreFinish(false, adapter.itemCount < it.data.meta.pagination.total.toInt())
                    dataSize.text = "共${it.data.meta.pagination.total}个"
                }, {
                    frg_home_swipe_layout.isRefreshing = false
                    statusView.showContent()
                    // Rolls back only a failed load-more whose page is still current. For example,
                    // if page moved from 2 to 3 and the request fails, page returns to 2 and the
                    // next load-more asks for 3 again. A failure on page 1 leaves page at 1.
                    if (page == requestPage && requestPage > 1)
                        page--
                    recycleView.loadMoreFinish(false, true)
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request still pending when the fragment is destroyed.
        disposable?.dispose()
    }
}
