/*
 * Shows a sectioned list of data-center records, narrowed by three dropdown filters: city, grade
 * and an is_frees option. lazyInit asks the presenter for the filter options and the explanation
 * text. showFilterData then preselects the first option of each filter, builds the menu titles and
 * wires the menu clicks before the first getDataList call. Each filter popup is built once and
 * reused, and picking an option reloads the list. The presenter reports back through showList,
 * showEmptyView, showNoCompetence and showNoClose, which toggle the filter bar, pull-to-refresh
 * and the state view.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.common.initRefresh
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.facademodule.datacenter.adapter.DataCenterAdapter
import com.eldetia.xtyd.ui.facademodule.datacenter.adapter.GradeCityFilterAdapter
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataCenterList
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataExplain
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataFilter
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataSection
import com.eldetia.xtyd.ui.facademodule.datacenter.mvp.DataCenterContract
import com.eldetia.xtyd.ui.facademodule.datacenter.mvp.DataCenterPresenter
import com.eldetia.xtyd.widget.DropDownMenu
import com.eldetia.xtyd.widget.MaxHeightRecycleView
import com.eldetia.xtyd.widget.SpacesItemDecoration
import kotlinx.android.synthetic.main.fragment_data.*

class DataFragment : BaseFragment(), DataCenterContract.View{

    // Last permission flag received from the event bus. customInit applies it again, so a view
    // built after the event still shows the no-permission state.
    private var isNoPower: Boolean = false

    // Holds the header and item DataSection rows that showList builds.
    private val dataCenterAdapter: DataCenterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DataCenterAdapter(ArrayList())
    }

    private val presenter: DataCenterContract.Presenter by lazy {
        DataCenterPresenter(this)
    }

    // Stays null until onGetDataExplain runs. While it is null, tapping the explain button only
    // shows a toast and opens no popup.
    private var dataExplain: DataExplain? = null

    // Registered in init with the fragment as lifecycle owner, so the observer is tied to the
    // fragment itself rather than to its view.
    init {
        //监听是否有权限
        LiveEventBus.get("data_center_no_power", Boolean::class.java).observe(this, Observer {
            isNoPower = it
            showNoCompetence(it)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_data
    }

    // The list is not requested here. It is loaded from showFilterData once the filter ids are
    // known.
    override fun lazyInit() {
        presenter.getFilterData()
        presenter.getDataExplain()
    }
    override fun customInit() {
        // Sets the title's top margin to the status bar height.
        tvTitle.layoutParams = (tvTitle.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            topMargin = QMUIStatusBarHelper.getStatusbarHeight(requireContext())
        }
        // The state view starts hidden until a presenter callback asks for an empty, no-permission
        // or closed state.
        stateView.inflateStateView()
        stateView.showEmpty(false)
        refreshLayout.initRefresh()
        // Pull-to-refresh reloads the list with the current filter selections.
        refreshLayout.setOnRefreshListener{
            getDataList()
        }
        recycleView.adapter = dataCenterAdapter
        recycleView.layoutManager = LinearLayoutManager(requireContext())
        // 设置item之间间距
        recycleView.addItemDecoration(SpacesItemDecoration(12, 0, true))

        tvExplain.setOnClickListener {
            if (dataExplain == null) {
                toast("数据异常")
                return@setOnClickListener
            }
            DataExplainPopup(requireContext())
                .apply {
                    setData(dataExplain)
                }.showPopupWindow()
        }
        // Re-applies a permission flag that may have arrived before these views were set up.
        showNoCompetence(isNoPower)
    }

    private fun initDropDownMenu() {
        dropMenu.setOnMenuClickListener(object: DropDownMenu.OnMenuClickListener {
            override fun onMenuClickListener(context: Context, index: Int) {
                // Index 0 opens the city popup, 1 the grade popup and 2 the is_frees popup. Any
                // other index is ignored.
                when (index) {
                    0 -> {
                        initCityFilter()
                    }
                    1 -> {
                        initGradeFilter()
                    }
                    2 -> {
                        initIsFreesFilter()
                    }else -> {}
                }
            }
        })
    }
    
    // Created on the first open of the city menu and reused after that, so the popup keeps its
    // adapter and list.
    private var cityContentView: View? = null
    // Choosing a city writes its title into menu 0, reloads the list and closes the dropdown.
    private val cityAdapter: GradeCityFilterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        GradeCityFilterAdapter(ArrayList()).apply {
            setOnSelectedListener {
                dropMenu.setCurrentTitle(0, it.title)
                getDataList()
                dropMenu.dismiss()
            }
        }
    }
    
    // The list height is capped at the screen height minus the filter bar's bottom edge minus
    // 120dp. For example, a 2000px screen with the bar ending at 400px and 120dp at 3x density
    // (360px) gives a 1240px cap.
    private fun initCityFilter() {
        if (cityContentView == null){
            cityContentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_simple_rv, null)
            cityContentView?.let {
                it.findViewById<MaxHeightRecycleView>(R.id.popup_window_rv)?.let{
                    it.layoutManager = LinearLayoutManager(requireContext())
                    it.adapter = cityAdapter
                    it.setMaxHeight(ScreenUtils.getScreenHeight(requireContext()) - clFilter.bottom - ScreenUtils.dip2px(120f))
                }
            }

        }
        // The null check above guarantees the view exists by this point.
        dropMenu.setDropWindow(cityContentView!!)
    }

    private var gradeContentView: View? = null
    // Works like cityAdapter, but writes the title into menu 1.
    private val gradeAdapter: GradeCityFilterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        GradeCityFilterAdapter(ArrayList()).apply {
            setOnSelectedListener {
                dropMenu.setCurrentTitle(1, it.title)
                getDataList()
                dropMenu.dismiss()
            }
        }
    }
    // Same build-once pattern and height cap as initCityFilter, using the grade adapter.
    private fun initGradeFilter() {
        if (gradeContentView == null){
            gradeContentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_simple_rv, null)
            gradeContentView?.let {
                it.findViewById<MaxHeightRecycleView>(R.id.popup_window_rv)?.let{
                    it.layoutManager = LinearLayoutManager(requireContext())
                    it.adapter = gradeAdapter
                    it.setMaxHeight(ScreenUtils.getScreenHeight(requireContext()) - clFilter.bottom - ScreenUtils.dip2px(120f))

                }
            }
        }
        dropMenu.setDropWindow(gradeContentView!!)
    }
    
    private var freesContentView: View? = null

    // Works like cityAdapter, but writes the title into menu 2.
    private val isFreesAdapter: GradeCityFilterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        GradeCityFilterAdapter(ArrayList()).apply {
            setOnSelectedListener {
                dropMenu.setCurrentTitle(2, it.title)
                getDataList()
                dropMenu.dismiss()
            }
        }
    }
    // Same build-once pattern as initCityFilter, using the is_frees adapter.
    private fun initIsFreesFilter() {
        if (freesContentView == null){
            freesContentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_simple_rv, null)
            freesContentView?.let {
                it.findViewById<MaxHeightRecycleView>(R.id.popup_window_rv)?.let{
                    it.layoutManager = LinearLayoutManager(requireContext())
                    it.adapter = isFreesAdapter
                    it.setMaxHeight(ScreenUtils.getScreenHeight(requireContext()) - clFilter.bottom - ScreenUtils.dip2px(120f))
                }
            }
        }
        dropMenu.setDropWindow(freesContentView!!)
    }

    override fun showLoading(isLoading: Boolean) {
        // The safe call skips the update when the layout view is not available.
        refreshLayout?.let {
            it.isRefreshing = isLoading
        }
    }

    override fun showList(list: List<DataCenterList>) {
        // An empty result leaves the current rows unchanged. Clearing the display is left to
        // showEmptyView.
        if (list.isEmpty()) {
            return
        }
        clFilter.visibility = View.VISIBLE
        dataCenterAdapter.data.clear()
        // Groups with a null or empty title are dropped together with their items. Each remaining
        // group adds one header row followed by its items, so groups of 2 and 1 items give 5 rows.
        list.filter {
            !it.title.isNullOrEmpty()
        }.forEach {
            dataCenterAdapter.data.add(DataSection(true, it.title))
            it.item.forEach {
                dataCenterAdapter.data.add(DataSection(it))
            }
        }
        dataCenterAdapter.notifyDataSetChanged()
    }

    override fun showEmptyView(isShow: Boolean) {
        // The filter bar stays visible so the user can pick other filters. The adapter is cleared
        // only when the empty state is shown.
        clFilter.visibility = View.VISIBLE
        if (isShow) {
            // 显示空
            dataCenterAdapter.setNewData(null)
        }
        stateView.showEmpty(isShow, R.drawable.ic_data_center_empty,"暂无评价")
    }

    override fun showNoCompetence(isShow: Boolean) {
        // When shown, this disables pull-to-refresh and hides the filter bar. Passing false
        // restores both.
        refreshLayout.isEnabled = !isShow
        clFilter.visibility = if (isShow) View.GONE else View.VISIBLE
        if (isShow) {
            // 显示空
            dataCenterAdapter.setNewData(null)
        }
        stateView.showEmpty(isShow, R.drawable.ic_empty_no_power,"暂无权限")
    }

    override fun showNoClose(isShow: Boolean, msg: String) {
        // Same toggling as showNoCompetence, but with the closed icon and the message supplied by
        // the caller.
        refreshLayout.isEnabled = !isShow
        clFilter.visibility = if (isShow) View.GONE else View.VISIBLE
        if (isShow) {
            // 显示空
            dataCenterAdapter.setNewData(null)
        }
        stateView.showEmpty(isShow, R.drawable.ic_empty_close,msg)
    }

    fun getDataList() {
        clFilter.visibility = View.VISIBLE
        // Both a city and a grade must be selected (non-zero). The is_frees id is passed as it is,
        // even when it is 0. The early return stops the refresh spinner.
        if (cityAdapter.selectedId == 0 || gradeAdapter.selectedId == 0) {
            // 没有筛选条件
            refreshLayout.isRefreshing = false
            return
        }
        presenter.getDataList(cityAdapter.selectedId, gradeAdapter.selectedId, isFreesAdapter.selectedId)
    }

    override fun showFilterData(filterData: DataFilter) {
        // Refresh is re-enabled here because showNoCompetence or showNoClose may have disabled it.
        refreshLayout.isEnabled = true
        val items = ArrayList<String>()
        // An empty option list leaves that adapter's selectedId unchanged and adds no menu title
        // for it.
        if (filterData.cities.isNotEmpty()) {
            cityAdapter.selectedId = filterData.cities[0].id
            items.add(filterData.cities[0].title)
        }
        if (filterData.grades.isNotEmpty()) {
            gradeAdapter.selectedId = filterData.grades[0].id
            items.add(filterData.grades[0].title)
        }
        if (filterData.is_frees.isNotEmpty()) {
            isFreesAdapter.selectedId = filterData.is_frees[0].id
            items.add(filterData.is_frees[0].title)
        }
        dropMenu.initMenu(items.toTypedArray())
        // 初始化菜单点击事件
        initDropDownMenu()

        // 初始化筛选后，去加载数据列表
        getDataList()

        // The option lists are filled after the first load has started. They only become visible
        // when a popup is opened.
        cityAdapter.setNewData(filterData.cities)
        gradeAdapter.setNewData(filterData.grades)
        isFreesAdapter.setNewData(filterData.is_frees)
    }

    override fun onGetDataExplain(data: DataExplain) {
        // Kept for the explain popup opened from tvExplain.
        dataExplain = data
    }

    override fun showMessage(message: String) {
        // Presenter messages are shown as a toast.
        toast(message)
    }
}
