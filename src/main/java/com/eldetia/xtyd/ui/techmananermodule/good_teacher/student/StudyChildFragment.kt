/*
 * Shows a paged list of training plans loaded from UserRepository, filtered by a training status,
 * a learning status and a search keyword. customInit wires the popups, clicks, list, search box
 * and refresh, then starts the first load. Search, filter picks and pull-to-refresh reset page to
 * 1 and dispose the pending request before calling getTrainData, while load-more only increments
 * page. getTrainData reads page, trainingStatus, learningStatus and search at call time, so
 * callers must set them first. Results accumulate in data, the same list the adapter renders.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.graphics.Color
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.MyTrainAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.DataX
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.SelectBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog.SelectPopupWindow
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.addTextChanger
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setImageRight
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.addActionListener
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getLearningStatus
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getTrainingStatus
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showEmpty
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_my_study.*

class StudyChildFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_my_study

    private val repository by lazy { UserRepository() }

    private var studyAdapter: MyTrainAdapter? = null
    // This single instance is handed to MyTrainAdapter and only mutated in place; assigning a new
    // list here would leave the adapter showing the old one.
    private var data = arrayListOf<Any>()

    private var page = 1
    private var trainingStatus = "2"    // 培训状态 1未开始 2进行中 3已终止
    private var learningStatus = "0"    // 学习状态 1未学习 2学习中 3待统计 4未通过 5已通过
    private var search = ""

    // Holds the most recent request so that a reset can cancel it before a new page 1 load starts.
    private var disposable: Disposable? = null

    private lateinit var selectPopupWindow: SelectPopupWindow   //  选择窗口
    private lateinit var stateSelectPopupWindow: SelectPopupWindow   //  选择窗口

    companion object {
        fun newInstance() = StudyChildFragment()
    }

    // The first load runs last, after the adapter, listeners and filter state are in place.
    override fun customInit() {
        getRootView()?.setBackgroundResource(R.color.color_white)
        view_bg.setBackgroundResource(R.drawable.shape_round8_ebebeb_fafafb)
        initPopupWindow()
        initClick()
        initRecycleView()
        initSearch()
        initRefresh()
        getTrainData()
    }

    /**
     * 初始化搜索框
     */
    private fun initSearch() {
        searchText.hint = getString(R.string.hint_search_training)
        searchText.addActionListener { keyword -> searchData(keyword) }
        // The clear button's visibility follows whether the text is empty.
        searchText.addTextChanger { edit ->
            close_search.setVisibility(edit.isEmpty())
        }
    }

    // Starting again from page 1 and disposing the old request keeps a late response for the
    // previous keyword from being appended to the new results.
    private fun searchData(keyword: String) {
        statusView.showLoading()
        page = 1
        search = keyword
        disposable?.dispose()
        getTrainData()
    }

    /**
     * 初始化下拉刷新
     */
    private fun initRefresh() {
        frg_home_swipe_layout.setColorSchemeColors(Color.parseColor("#218DFC"))
        frg_home_swipe_layout.isRefreshing = false
        recycleView.loadMoreFinish(false, true)
        frg_home_swipe_layout.setOnRefreshListener {
            page = 1
            disposable?.dispose()
            getTrainData()
        }
        // Load-more does not dispose the pending request; it just asks for the next page, and a
        // failed page is rolled back in getTrainData.
        recycleView.setLoadMoreListener {
            page++
            getTrainData()
        }
    }


    private fun initRecycleView() {
        studyAdapter = MyTrainAdapter(data)
        recycleView.layoutManager = LinearLayoutManager(activity)
        recycleView.adapter = studyAdapter
        studyAdapter?.setListener(object : MyTrainAdapter.ItemClickListener {
            // Only type "2" opens the details screen, and the item is then cast to DataX to read
            // its employeePlanId.
            override fun onItemClick(item: Any?, position: Int, type: String) {
                if (type == "2") {
                    val bundle = Bundle()
                    bundle.putString("planId", (item as DataX).employeePlanId)
                    navigationActivity(
                        this@StudyChildFragment,
                        TrainingDetailsActivity::class.java,
                        bundle
                    )
                }
            }
        })
    }

    /**
     * 初始化选择窗口
     */
    private fun initPopupWindow() {
        selectPopupWindow = SelectPopupWindow(activity, object : SelectPopupWindow.OnClickListener {
            override fun click(s: SelectBean) {
                oneState.text = s.name
                // The status is derived from the display name through getTrainingStatus, not from
                // the bean's id.
                trainingStatus = s.name.getTrainingStatus()
                // The learning-status selector is shown only when the picked training entry has id
                // "1".
                AllState.setVisibility(s.id == "1")
                page = 1
                disposable?.dispose()
                getTrainData()
            }
        })
        selectPopupWindow.setDisMissBack { oneState.setImageRight(R.mipmap.rotate_icon_arrow) }
        selectPopupWindow.setData(
            arrayListOf(
                SelectBean("未开始","1"),
                SelectBean("进行中","2"),
                SelectBean("已终止","3")
            ),
            1
        )

        stateSelectPopupWindow = SelectPopupWindow(activity, object : SelectPopupWindow.OnClickListener {
            override fun click(s: SelectBean) {
                AllState.text = s.name
                // As with the training filter, the value comes from the name; the ids listed below
                // are not read here.
                learningStatus = s.name.getLearningStatus()
                page = 1
                disposable?.dispose()
                getTrainData()
            }
        })
        stateSelectPopupWindow.setDisMissBack { AllState.setImageRight(R.mipmap.rotate_icon_arrow) }
        stateSelectPopupWindow.setData(
            arrayListOf(
                SelectBean("全部状态",""),
                SelectBean("未学习","1"),
                SelectBean("学习中","2"),
                SelectBean("待统计","3"),
                SelectBean("未通过","4"),
                SelectBean("已通过","5")
            )
        )
    }

    /**
     * 初始化点击事件
     */
    private fun initClick() {
        oneState.setOnClickListener {
            oneState.setImageRight(R.drawable.rotate_icon_down)
            selectPopupWindow.showAsDropDown(
                oneState
            )
        }
        AllState.setOnClickListener {
            AllState.setImageRight(R.drawable.rotate_icon_down)
            stateSelectPopupWindow.showAsDropDown(
                AllState
            )
        }
        close_search.setOnClickListener {
            searchText.setText("")
            searchData("")
        }
        // Retry reloads with the current page and filters unchanged.
        statusView.setError {
            getTrainData()
        }
    }

    /**
     * 获取培训计划
     */
    private fun getTrainData() {
        // 非下拉刷新时显示loading
        if (!frg_home_swipe_layout.isRefreshing)
            // During pull-to-refresh the swipe spinner is the indicator, so the status view is
            // left alone.
            statusView.showLoading()

        // 第二个参数使用默认值
        val observable = repository.getTrainList(
            "0",
            page = page.toString(),
            training_status = trainingStatus,
            learning_status = learningStatus,
            name = search
        ).compose(bindToLifecycle())

        disposable = observable.subscribes({ response ->
            statusView.showContent()
            frg_home_swipe_layout.isRefreshing = false
            // An empty first page shows a message that depends on whether a keyword is active; for
            // later pages an empty result falls through to the append below.
            if (page == 1 && response.data.data.isNull()) {
                statusView.showEmpty(if (search.isEmpty()) "暂无培训计划" else "暂无结果")
                dataSize.text = "共0个"
                return@subscribes
            }

            if (page == 1)
                // Page 1 replaces the list, so refreshes and filter changes never mix old and new
                // rows.
                data.clear()

            data.addAll(response.data.data)

            // Example: with total "25" and 10 rows per page, after two pages data.size is 20, so
            // load-more stays enabled; after page 3 adds 5 rows the size equals 25 and it is
            // turned off.
            if (data.size == response.data.meta.pagination.total.toInt())
                recycleView.loadMoreFinish(false, false)
            else
                recycleView.loadMoreFinish(false, true)

            dataSize.text = "共" + response.data.meta.pagination.total + "个"
            // This call runs after the one above, so its result decides whether load-more stays
            // on. It compares the list size against pagination.total.
            recycleView.loadMoreFinish(false, !(data.size >= response.data.meta.pagination.total.toInt()))
            // The adapter shares data, so one full refresh after the list is changed is enough.
            studyAdapter?.notifyDataSetChanged()
        }, { responseThrowable ->
            frg_home_swipe_layout.isRefreshing = false
            // This code is shown as an empty state with a fixed message, and neither the toast nor
            // the error view is shown.
            if (responseThrowable.code == 4060) {
                statusView.showEmpty("暂未加入师培组，请联系管理员")
                return@subscribes
            }
            toast(responseThrowable.errMsg)
            // A failed first page has nothing to show, so the error view with retry appears; a
            // failed later page keeps the rows already loaded.
            if (page == 1) {
                statusView.showError()
            } else {
                // Stepping page back means the next load-more asks for the same page again instead
                // of skipping it.
                page = page - 1
                recycleView.loadMoreFinish(false, true)
            }
        })
    }
}
