/*
 * Shows a paged list of employees for one training plan phase and one entry status, fetched from
 * UserRepository and shown through EntryAdapter inside a MultiStateView with pull-to-refresh and
 * load-more. The plan id, phase id and status come in as fragment arguments. Every reload path
 * (resume, pull, search, retry, load-more) sets page and then calls getData. page and search are
 * the query state those paths share. Refresh and search dispose the running request before
 * starting a new one, but load-more does not. Tapping a row opens one of two screens, chosen by
 * that row's own status.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.train

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.kennyc.view.MultiStateView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.EntryAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.addTextChanger
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.addActionListener
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showEmpty
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import io.reactivex.disposables.Disposable

class EntryFragment : BaseFragment() {

    private val adapter by lazy { EntryAdapter() }

    private val repository by lazy { UserRepository() }

    /**
     * Page to request next, counted from 1. Resume, refresh and search reset it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private var page = 1

    private var trainingPlanId = ""

    private var trainingPlanPhaseId = ""

    private var status = ""
    /**
     * Keyword sent with each request. It is null until a search is made, and becomes an empty
     * string once the search is cleared.
     */
    private var search: String? = null

    /**
     * Handle of the latest request, kept so that refresh and search can cancel it before starting
     * a new one.
     */
    private var disposable: Disposable? = null

    companion object {
        /**
         * Puts the three values into the argument bundle under the same keys that customInit reads
         * back.
         */
        fun newInstance(training_plan_id: String, training_plan_phase_id: String, status: String): EntryFragment {
            val args = Bundle()
            val fragment = EntryFragment()
            args.putString("training_plan_id", training_plan_id)
            args.putString("training_plan_phase_id", training_plan_phase_id)
            args.putString("status", status)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_study
    }

    override fun customInit() {
        // A missing argument becomes the text "null" here, because toString is called on the
        // nullable result.
        trainingPlanId = arguments?.getString("training_plan_id").toString()
        trainingPlanPhaseId = arguments?.getString("training_plan_phase_id").toString()
        status = arguments?.getString("status").toString()
        requireView().findViewById<TextView>(R.id.AllState).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.oneState).visibility = View.INVISIBLE
        initRefresh()
        initSearch()
        initRecycleView()
    }

    override fun onResume() {
        super.onResume()
        page = 1
        getData()
    }

    private fun initRecycleView() {
        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity)
        // The adapter type is the reverse of the list status: status "0" gives type "1", and any
        // other status gives "0".
        adapter.type = if (status == "0") {
            "1"
        } else "0"
        adapter.setOnItemClickListener { _, _, position ->
            val bundle=Bundle()
            bundle.putString("training_plan_id",trainingPlanId)
            bundle.putString("training_plan_phase_id",trainingPlanPhaseId)
            bundle.putString("employeeId",adapter.data[position].employeeId)
            // A row whose own status is "1" opens EntryDetailsActivity, and every other row opens
            // EntryActivity, both with the same plan, phase and employee ids.
            if (adapter.data[position].status=="1"){
                navigationActivity(this, EntryDetailsActivity::class.java,bundle)
            }else{
                navigationActivity(this, EntryActivity::class.java,bundle)
            }

        }
        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun initRefresh() {
        requireView().findViewById<ImageView>(R.id.close_search).setOnClickListener {
            requireView().findViewById<EditText>(R.id.searchText).setText("")
            searchData("")
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout).setColorSchemeColors(Color.parseColor("#218DFC"))
        // Starting in the refreshing state makes the first getData skip the MultiStateView loading
        // screen, since the spinner already shows progress.
        requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout)?.setOnRefreshListener {
            page = 1
            // Cancelling the running request stops a slower answer for an older page from arriving
            // after the fresh page 1.
            disposable?.dispose()
            getData()
        }
        // Load-more does not cancel the running request; it only moves on to the next page.
        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).setLoadMoreListener {
            page += 1
            getData()
        }
        // Retrying from the error view reloads the current page without resetting it.
        requireView().findViewById<MultiStateView>(R.id.statusView).setError { getData() }
    }

    private fun initSearch() {
        requireView().findViewById<EditText>(R.id.searchText).hint = getString(R.string.hint_search_student)
        requireView().findViewById<EditText>(R.id.searchText).addActionListener {
            searchData(it)
        }
        requireView().findViewById<EditText>(R.id.searchText).addTextChanger {
            requireView().findViewById<ImageView>(R.id.close_search).setVisibility(it.isEmpty())
        }
    }


    private fun searchData(search: String) {

        // Resetting page and disposing the pending request makes the new keyword start from a
        // fresh first page.
        requireView().findViewById<ImageView>(R.id.close_search).setVisibility(search.isEmpty())
        requireView().findViewById<MultiStateView>(R.id.statusView).showLoading()
        page = 1
        this.search = search
        disposable?.dispose()
        getData()
    }


    private fun getData() {
        // The loading state is shown only when no pull-to-refresh spinner is active, so the two
        // indicators are never shown together.
        if (!requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout).isRefreshing) {
            requireView().findViewById<MultiStateView>(R.id.statusView).showLoading()
        }
        val ob = repository.getEmployeeList(trainingPlanId, trainingPlanPhaseId, page.toString(), status, search)
                .compose(bindToLifecycle())
        disposable = ob.subscribes({
            requireView().findViewById<MultiStateView>(R.id.statusView).showContent()
            requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout).isRefreshing = false
            requireView().findViewById<TextView>(R.id.dataSize).text = "共" + it.data.meta.pagination.total + "份"
            // Page 1 replaces the list, and later pages are appended to it.
            if (page == 1) {
                adapter.data.clear()
            }
            // An empty first page shows the empty state and returns early, skipping the load-more
            // handling below.
            if (page == 1 && it.data.data.isNull()) {
                requireView().findViewById<MultiStateView>(R.id.statusView).showEmpty("暂无结果")
                return@subscribes
            }
            adapter.addData(it.data.data)
            // More pages exist while the loaded row count is below the server total. For example,
            // 20 rows against a total of 25 passes true as the second argument, while 25 rows
            // against 25 passes false.
            if (adapter.itemCount >= it.data.meta.pagination.total.toInt()) {
                requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).loadMoreFinish(false, false)
            } else requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).loadMoreFinish(false, true)
        }, {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout).isRefreshing = false
            // A failed first page shows the error view. A failed later page moves page back by
            // one, so the next load-more asks for that same page again.
            if (page == 1) {
                requireView().findViewById<MultiStateView>(R.id.statusView).showError()
            } else {
                page = page - 1
                requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).loadMoreFinish(false, true)
            }

        })
    }
}
