/*
 * Shows a paged list from UserRepository.getCorrectList, filtered by a correction status, a type
 * and a search keyword. Typing a search, pull-to-refresh, the two SelectPopupWindow drop-downs,
 * onResume and load-more all change the shared page counter and filter fields and then call
 * getData, which stores the one live request in disposable. Every request after the first page
 * reuses the keyword that getData saved in lastSearch. Tapping a row opens TeacherJobListActivity
 * with that item.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher

import android.graphics.Color
import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.CorrectingAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.SelectBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.correcting.TeacherJobListActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog.SelectPopupWindow
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.addTextChanger
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setImageRight
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.addActionListener
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showEmpty
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getCorrectStatus
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getHomeType
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_teacher_correcting.*

class TeacherCorrectingActivity : BaseActivity() {
    private val adapter by lazy { CorrectingAdapter() }
    private val repository by lazy {UserRepository()}
    // One-based page to request. Every reload sets it back to 1, load-more adds one, and a failed
    // later page subtracts one.
    private var page = 1
    // The default "2" matches the value of the status popup's first option, which is the label
    // shown at start.
    private var correctStatus = "2"
    // The default "3" matches the value of the type popup's first option.
    private var homeworkType = "3"
    // Assigned in initPopupWindow. The listeners set in initClick only read it when tapped, so
    // they can be set up first in init.
    private lateinit var selectCorrectPopupWindow : SelectPopupWindow
    private lateinit var selectTypePopupWindow : SelectPopupWindow
    // Holds the latest request. It is disposed before each new first-page query so an older
    // response can't still arrive.
    private var disposable : Disposable?= null
    // Keyword of the last request, so load-more keeps the current search.
    private var lastSearch = ""
    override fun getContentViewId() = R.layout.activity_teacher_correcting

    override fun init() {
        titleText.text = "作业批改"
        QMUIStatusBarHelper.translucent(this@TeacherCorrectingActivity)
        QMUIStatusBarHelper.setStatusBarLightMode(this@TeacherCorrectingActivity)
        black.setImageResource(R.drawable.ic_close)
        initClick()
        initSearch()
        initRefresh()
        initPopupWindow()
    }

    private fun initSearch() {
        searchText.addActionListener {
           searchData(it)
        }
       searchText.addTextChanger {
          close_search.setVisibility(it.isEmpty())
       }
    }

    private fun searchData(keyword: String) {
        // Runs again here because a search can start from close_search as well as from the text
        // field.
        close_search.setVisibility(keyword.isEmpty())
        statusView.showLoading()
        // Resets the page and cancels the running request so results of the old keyword are not
        // merged with the new ones.
        page = 1
        disposable?.dispose()
        getData(search = keyword)
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 with an empty search each time the screen resumes, including on first
        // start and on return from the detail screen.
        page = 1
        getData()
    }

    private fun initRefresh() {
        frg_home_swipe_layout.setColorSchemeColors(Color.parseColor("#218DFC"))
        frg_home_swipe_layout.isRefreshing = false
        frg_home_swipe_layout?.setOnRefreshListener {
            page = 1
            disposable?.dispose()
            getData()
        }
        // This is the same call getData makes when more items remain.
        recycleView.loadMoreFinish(false, true)
        recycleView.setLoadMoreListener {
            // Load-more does not dispose the running request. It only moves on to the next page.
            page += 1
            getData(search = lastSearch)
        }
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = adapter
    }

    private fun initPopupWindow() {
        selectCorrectPopupWindow = SelectPopupWindow(this, object : SelectPopupWindow.OnClickListener {
            override fun click(s: SelectBean) {
                // The code comes from the display name through getCorrectStatus, not from the
                // bean's second field.
                correctStatus = s.name.getCorrectStatus()
                oneState.text = s.name
                page = 1
                disposable?.dispose()
                getData()
            }
        })
        // Restores the arrow that initClick swaps to the down icon when the popup opens.
        selectCorrectPopupWindow.setDisMissBack {
            oneState.setImageRight(R.mipmap.rotate_icon_arrow)
        }
        selectCorrectPopupWindow.setColor(R.drawable.shape_round8_bottom_ff3f4f6)
        selectCorrectPopupWindow.setData(arrayListOf(SelectBean("待批改","2"), SelectBean("完成批改","3")))
        oneState.text = "待批改"

        selectTypePopupWindow = SelectPopupWindow(this, object : SelectPopupWindow.OnClickListener {
            override fun click(s: SelectBean) {
                homeworkType = s.name.getHomeType()
                AllState.text = s.name
                page = 1
                disposable?.dispose()
                getData()
            }
        })
        selectTypePopupWindow.setDisMissBack {
            AllState.setImageRight(R.mipmap.rotate_icon_arrow)
        }
        selectTypePopupWindow.setColor(R.drawable.shape_round8_bottom_ff3f4f6)
        selectTypePopupWindow.setData(arrayListOf(SelectBean("全部作业","3"), SelectBean("课程作业","1"), SelectBean("培训考核","2")))
        AllState.text = "全部作业"

    }

    // searchData passes a search term and load more repeats the last one; refresh, filter
    // changes, onResume and the error retry all query with an empty search.
    private fun getData(search: String = "") {
        lastSearch = search
        // The full loading view appears only for a first page that was not started by
        // pull-to-refresh.
        if (!frg_home_swipe_layout.isRefreshing && page == 1) {
            statusView.showLoading()
        }
        Log.e("搜索参数",search)
        // Captures the page at request time, because page can change before the response arrives.
        val requestPage = page
        disposable = repository.getCorrectList(page.toString(), search = search, correctStatus = correctStatus, homework_type = homeworkType).compose(bindToLifecycle()).subscribes({ response ->
            Log.e("列表数据",Gson().toJson(response.data.list))
            frg_home_swipe_layout.isRefreshing = false
            if (requestPage == 1) {
                // Only a first-page response replaces the list; later pages append to it.
                adapter.data.clear()
            }
            adapter.addData(response.data.list)
            statusView.showContent()
            // Stops load-more once the list holds the total. For example, with a total of 25, page
            // 1 brings 20 so more remain; page 2 adds 5, and 25 >= 25 ends paging.
            if (adapter.data.size >= response.data.meta.pagination.total.toInt()) {
                recycleView.loadMoreFinish(false, false)
            } else {
                recycleView.loadMoreFinish(false, true)
            }
            // Overrides the showContent call above when the first page comes back empty.
            if (response.data.list.isEmpty() && requestPage == 1){
                statusView.showEmpty("暂无作业")
            }
            dataSize.text = "共${response.data.meta.pagination.total}个"

        }, {
            frg_home_swipe_layout.isRefreshing = false
            // This code shows a fixed empty message instead of the error view and leaves page
            // unchanged.
            if (it.code == 4060){
                statusView.showEmpty("当前角色未加入师培组，请联系管理员")
            }else {
                toast(it.errMsg)
                // A failed later page steps back one, so the next load-more asks for the same page
                // again. For example, if page 3 fails, page becomes 2 and the next scroll requests
                // 3.
                if (page == 1) {
                    showError()
                } else {
                    page = page - 1
                    recycleView.loadMoreFinish(false, true)
                }
            }
        })
    }

    private fun showError() {
        statusView.showError()
        // Only a failed first page shows the error view, so retry reloads the first page.
        statusView.setError { getData() }
    }

    private fun initClick() {
       close_search.setOnClickListener {
           // Clearing the text and then searching with an empty keyword reloads the unfiltered
           // first page.
           searchText.setText("")
           searchData("")
       }
        black.setOnClickListener {
            finish()
        }

        oneState.setOnClickListener {
            selectCorrectPopupWindow.showAsDropDown(oneState)
            oneState.setImageRight(R.drawable.rotate_icon_down)
        }

        AllState.setOnClickListener {
            selectTypePopupWindow.showAsDropDown(AllState)
            AllState.setImageRight(R.drawable.rotate_icon_down)
        }

        adapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            // The tapped item is passed under the key "item".
            bundle.putSerializable("item", adapter.getItem(position))
            navigationActivity(TeacherJobListActivity::class.java, bundle)
        }

    }
}
