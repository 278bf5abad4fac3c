/*
 * Shows a paged, pull-to-refresh list of attendance check items. The presenter does the loading
 * and calls back into the view methods here. The first load and pull-to-refresh request data with
 * true, which replaces the list. Reaching the bottom requests data with false, which appends to
 * it. Tapping an item opens its course card list and marks it read after a short delay.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.attendance.adapter.AttendanceCheckAdapter
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCheckBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.mvp.AttendanceCheckFragmentContract
import com.eldetia.xtyd.ui.techmananermodule.attendance.mvp.AttendanceCheckFragmentPresenter

class AttendanceCheckFragment : BaseFragment(), AttendanceCheckFragmentContract.View {
    companion object {
        fun newInstance() = AttendanceCheckFragment()
    }


    /**
     * Its isLoading and hasMore flags decide whether a bottom scroll may request another page.
     */
    private val mPresenter by lazy { AttendanceCheckFragmentPresenter(this) }

    private val attendanceCheckAdapter = AttendanceCheckAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_attendance_check
    }

    override fun customInit() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).run {
            setColorSchemeResources(R.color.color_1A66FF)
            setOnRefreshListener { mPresenter.getList(true) }
        }
        with(requireView().findViewById<RecyclerView>(R.id.recycleView)) {
            adapter = attendanceCheckAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.recycleView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // This flag is set on every scroll step and is true only if the last step moved down,
            // so stopping at the bottom after an upward scroll loads nothing.
            var isSlidingToLast = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    // Any other layout manager type throws here; the catch only prints it, so no
                    // page is requested.
                    val manager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 获取最后一个完全显示的ItemPosition
                        val lastVisibleItem = manager.findLastCompletelyVisibleItemPosition()
                        // 判断是否滚动到底部、是否是向下滚动
                        if (lastVisibleItem == manager.itemCount - 1 && isSlidingToLast && !mPresenter.isLoading && mPresenter.hasMore) {

                            // For example, with 20 rows the last fully visible position is 19, the
                            // last step moved down, no request is running and more pages exist, so
                            // the next page is appended.
                            mPresenter.getList(false)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isSlidingToLast = dy > 0
            }
        })



        attendanceCheckAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as AttendanceCheckBean
            CourseCardListActivity.start(requireContext(), bean.id)
            // mark the item as read shortly after opening its details
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).postDelayed({
                // The bean is the same object held in the adapter's list, so setting the flag and
                // notifying redraws that row as read.
                bean.is_read = 1
                attendanceCheckAdapter.notifyDataSetChanged()
            }, 1000)
        }
        // The initial load runs in refresh mode, so the first page replaces whatever the adapter
        // holds.
        mPresenter.getList(true)
    }

    override fun showLoading(isLoading: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = isLoading
    }

    override fun showEmptyView(isShow: Boolean) {
        // Rows are cleared only when the empty view is shown; hiding it keeps the current rows.
        if (isShow) attendanceCheckAdapter.setNewData(null)
        requireView().findViewById<FrameLayout>(R.id.flEmpty).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showData(list: List<AttendanceCheckBean>, isRefresh: Boolean) {
        if (isRefresh) {
            attendanceCheckAdapter.setNewData(list)
        } else {
            // The new page is added to the adapter's own list, which is then passed back, so
            // earlier pages stay ahead of the new items.
            val lastData = attendanceCheckAdapter.data
            lastData.addAll(list)
            attendanceCheckAdapter.setNewData(lastData)
        }
    }

    override fun showMessage(message: String) {
        toast(message)
    }
}
