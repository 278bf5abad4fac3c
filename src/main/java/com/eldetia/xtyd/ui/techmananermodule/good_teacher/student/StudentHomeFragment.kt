/*
 * Shows the current user's training list in a RecyclerView with a swipe-to-refresh layout and a
 * status view for loading, empty and error states. customInit builds the adapter before the first
 * getData call, because getData fills the same list the adapter holds and then notifies it.
 * Pull-to-refresh and the error view's retry both go back through getData, and item clicks are
 * routed by the type string the adapter reports.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.graphics.Color
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.StudentsActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.MyTrainAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.DataX
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showEmpty
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository

import kotlinx.android.synthetic.main.fragment_home.*

import java.util.ArrayList

class StudentHomeFragment : BaseFragment() {
    private lateinit var adapter: MyTrainAdapter
    private val repository by lazy {
        UserRepository()
    }
    /**
     * Handed to the adapter as the same instance, so getData must clear and refill it in place
     * rather than assign a new list.
     */
    private var data = ArrayList<Any>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun customInit() {
        initRecycleView()
        initClick()
        initRefresh()
        getData()
    }

    private fun initRecycleView() {
        adapter = MyTrainAdapter(data)
        recycleView.layoutManager = LinearLayoutManager(activity)
        recycleView.adapter = adapter
        adapter.setListener(object : MyTrainAdapter.ItemClickListener{
            // Type "2" needs the item to be a DataX and opens its plan details by employeePlanId;
            // type "1" needs the host activity to be a StudentsActivity.
            override fun onItemClick(item: Any?, position: Int, type: String) {
                if (type == "2"){
                    val bundle = Bundle()
                    bundle.putString("planId",(item as DataX).employeePlanId)
                    this@StudentHomeFragment.navigationActivity(TrainingDetailsActivity::class.java,bundle)
                }
                if (type == "1"){
                    (activity as StudentsActivity).setNavigation()
                }
            }
        })
    }

    private fun initRefresh() {
        frg_home_swipe_layout.setColorSchemeColors(Color.parseColor("#218DFC"))
        frg_home_swipe_layout.isRefreshing = false
        frg_home_swipe_layout?.setOnRefreshListener {
            getData()
        }
    }

    private fun initClick(){
        black.setOnClickListener {
            activity?.finish()
        }
        statusView.setError {
            getData()
        }
    }

    private fun getData(){
        // During a pull-to-refresh the swipe spinner already shows progress, so the full loading
        // state is shown only for first load or retry.
        if (!frg_home_swipe_layout.isRefreshing){
            statusView.showLoading()
        }
        // bindToLifecycle ties the request to the fragment's lifecycle before the success and
        // error handlers are attached.
        repository.getTrainList(is_first_page = "0")
            .compose(bindToLifecycle())
            .subscribes({
                frg_home_swipe_layout.isRefreshing = false
                statusView.showContent()
                // "1" is the header item; 0 marks the empty-list placeholder
                data.clear()
                data.add("1")
                data.addAll(it.data.data)
                // An empty result yields ["1", 0], a header followed by the placeholder, so the
                // list is never left blank.
                if (it.data.data.isEmpty()){
                    data.add(0)
                }
                adapter.notifyDataSetChanged()
            },{
                frg_home_swipe_layout.isRefreshing = false
                // Code 4060 is shown as an empty state with a fixed message and no toast; any
                // other failure shows the retryable error view and toasts errMsg.
                if (it.code == 4060){
                    statusView.showEmpty("当前角色未加入师培组，请联系管理员")
                }else{
                    statusView.showError()
                    toast(it.errMsg)
                }

            })
    }
}
