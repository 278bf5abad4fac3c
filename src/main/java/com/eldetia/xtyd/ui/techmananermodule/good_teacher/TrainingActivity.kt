/*
 * Shows a paged list of training records for score entry, filtered by a status picked from a
 * dropdown and by a search keyword. The fields page, status and search hold the query. Resume,
 * search, pull-to-refresh, a status pick and the error retry each reset page to 1 before calling
 * getData, while load-more increments it. getData fetches through UserRepository and, depending on
 * the page it asked for, either replaces or appends the adapter rows. disposable keeps the latest
 * request so most resets can cancel it before firing a new one.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher

import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager

import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.TrainEntryAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.SelectBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog.SelectPopupWindow
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.addTextChanger
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setImageRight
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.addActionListener
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showEmpty
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_train.*

//培训成绩录入
class TrainingActivity : BaseActivity() {
    private val adapter: TrainEntryAdapter by lazy { TrainEntryAdapter() }
    private val repository: UserRepository by lazy { UserRepository() }
    private var disposable: Disposable? = null
    // Assigned in initPopupWindow, which init runs before initClick attaches the oneState listener
    // that uses it.
    private lateinit var selectPopupWindow: SelectPopupWindow
    private var page:Int=1
    // "0" matches the id of the first popup option, so the list starts filtered to that option.
    private var status="0"
    private var search =""
    override fun init() {
        titleText.text = "成绩录入"
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        black.setImageResource(R.drawable.ic_close)


        initSearch()
        initPopupWindow()
        initRefresh()
        initClick()

        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = adapter
    }
    override fun onResume() {
        super.onResume()
        // init never calls getData, so the first load comes from here, and every return to this
        // screen reloads from page 1.
        page =1
        getData()
    }
    private fun initClick() {
        black.setOnClickListener {
            finish()
        }
        oneState.setOnClickListener {
            selectPopupWindow.showAsDropDown(oneState)
            oneState.setImageRight(R.drawable.rotate_icon_down)
        }

        close_search.setOnClickListener {
            searchText.setText("")
            searchData("")
        }
    }

    private fun initSearch() {
        searchText.hint = getString(R.string.hint_search_traing)

        searchText.addActionListener {
            searchData(it)
        }
        searchText.addTextChanger {
            close_search.setVisibility(it.isNullOrEmpty())
        }
    }

    private fun searchData(keyword: String) {
        close_search.setVisibility(keyword.isNullOrEmpty())
        statusView.showLoading(false)
        page = 1
        search = keyword
        // Cancels the in-flight request so a response for the old keyword cannot land after the
        // new one's.
        disposable?.dispose()
        getData()

    }

    private fun initRefresh() {
        frg_home_swipe_layout.setColorSchemeColors(
            Color.parseColor("#218DFC"))
        frg_home_swipe_layout.isRefreshing = false
        frg_home_swipe_layout?.let {
            it.setOnRefreshListener {
                page = 1
                disposable?.dispose()
                getData()
            }
        }

        // Starts with load-more open, using the same arguments as the has-more branch in getData.
        recycleView.loadMoreFinish(false, true)
        recycleView.setLoadMoreListener {
            // The pending request is not disposed here; if this page fails, the error handler
            // steps page back down.
            page = page + 1
            getData()
        }

        statusView.setError {
            page =1
            getData()
        }
    }

    private fun initPopupWindow() {
        selectPopupWindow = SelectPopupWindow(this, object : SelectPopupWindow.OnClickListener {
            override fun click(s: SelectBean) {
                oneState.text = s.name
                status = s.id
                page =1
                disposable?.dispose()
                getData()
            }
        })
        selectPopupWindow.setDisMissBack {
            oneState.setImageRight(R.mipmap.rotate_icon_arrow)
        }
        selectPopupWindow.setColor(R.drawable.shape_round8_bottom_ff3f4f6)
        selectPopupWindow.setData(
            arrayListOf(SelectBean("待录入", "0"),
                SelectBean("完成录入", "1"))
        )

    }

    fun getData() {
        // The full-page loader appears only for a first page that pull-to-refresh did not start,
        // so two spinners never show at once.
        if (frg_home_swipe_layout.isRefreshing.not() && page == 1) {
            statusView.showLoading(false)
        }
        // Captures the page this request asked for, because page can be reset before the response
        // arrives; the success handler decides between replacing and appending by this value.
        val requestPage = page
        disposable =
            repository.getTrainingList(page.toString(),status,search)
                .compose(bindToLifecycle())
                .subscribes({
                    statusView.showContent()
                    frg_home_swipe_layout.isRefreshing = false
                    if (requestPage == 1) {
                        // An empty first page replaces the content state set just above with the
                        // empty message.
                        if (it.data.data.isNull()) {
                            statusView.showEmpty("暂无结果")
                        }
                    }

                    if (requestPage == 1) {
                        adapter.data.clear()
                    }
                    adapter.addData(it.data.data)

                    // total arrives as text and is parsed with toInt. With total "25", 20 rows
                    // after page 1 keep load-more open, and 25 rows after page 2 close it.
                    if (adapter.itemCount >=   it.data.meta.pagination.total.toInt()){
                        recycleView.loadMoreFinish(false, false)
                    }else{
                            recycleView.loadMoreFinish(false, true)
                    }

                    dataSize.text = "共"+it.data.meta.pagination.total+"个"
                }, {
                    // Code 4060 shows a not-in-group message as an empty state and returns before
                    // the toast and the page rollback.
                    if (it.code == 4060) {
                        frg_home_swipe_layout.isRefreshing = false
                        statusView.showEmpty("当前角色未加入师培组，请联系管理员")
                        return@subscribes
                    }
                    if (page == 1) {
                        statusView.showError()
                    } else {
                        // Rolls back the failed load-more, e.g. a failed page 3 returns page to 2,
                        // so the next load-more asks for page 3 again.
                        page = page - 1
                        recycleView.loadMoreFinish(false, true)
                    }
                    toast(it.errMsg)
                    frg_home_swipe_layout.isRefreshing = false
                })
    }

    override fun getContentViewId(): Int = R.layout.activity_train
}
