/*
 * Fragment for one tab of the class list, built by newInstance with a position that becomes the
 * presenter's type string. It wires pull-to-refresh, load-more on scrolling to the bottom, and a
 * click that opens ClassWorkListActivity for the tapped class. The presenter sends results back
 * through the view callbacks, and its hasMore and isLoading fields control paging and the "no
 * more" footer. The host sets a keyword or condition on the presenter through setKeyword or
 * updateCondition, then calls getList to reload.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter.ClassAdapter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.OnlineClassBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.SelectClassBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.ClassListFragmentContract
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.ClassListFragmentPresenter
import com.eldetia.xtyd.widget.MultiStateRootLayout
import com.eldetia.xtyd.widget.SpacesItemDecoration

class ClassListFragment : BaseFragment(), ClassListFragmentContract.View {

    companion object {
        private const val KEY_POSITION = "key_position"

        /**
         * The position is stored in arguments, and customInit reads it back, using 0 when no
         * arguments are present.
         */
        fun newInstance(position: Int) = ClassListFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_POSITION, position)
            }
        }
    }

    private val mPresenter: ClassListFragmentPresenter by lazy { ClassListFragmentPresenter(this) }
    private val classAdapter by lazy { ClassAdapter() }
    private var mPosition: Int = 0

    override fun getLayoutId(): Int = R.layout.fragment_online_class

    override fun customInit() {
        mPosition = arguments?.getInt(KEY_POSITION) ?: 0
        // For example, position 2 becomes type "2" on the presenter.
        mPresenter.type =mPosition.toString()
        requireView().findViewById<MultiStateRootLayout>(R.id.stateView).inflateStateView()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            .setColorSchemeResources(R.color.color_1A66FF)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
                override fun onRefresh() {
                    // Passes true then false, while getList passes true, true.
                    mPresenter.getClassList(true,false)
                }
            })

        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycleView)
            .addItemDecoration(SpacesItemDecoration(15, true))
        // The footer is added once here and kept hidden until showClassList decides from hasMore
        // whether to show it.
        classAdapter.addFooterView(
            LayoutInflater.from(requireContext()).inflate(R.layout.no_more_footer_view, null)
        )
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = classAdapter
        classAdapter.footerLayout.visibility = View.GONE
        classAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The cast assumes every adapter item is an OnlineClassBean, which holds because
                // only OnlineClassBean lists are passed to setNewData.
                val bean:OnlineClassBean=adapter.getItem(position) as OnlineClassBean
                ClassWorkListActivity.start(
                    requireActivity(),
                    bean.course_class_id,
                    bean.course_live_id,
                    bean.course_name
                )
            }

        })
        requireView().findViewById<RecyclerView>(R.id.recycleView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Records whether the latest scroll moved downward (dy > 0). This stops load-more from
            // firing when the list settles at the bottom after an upward scroll.
            var isSlidingToLast = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    val manager = recyclerView.layoutManager as LinearLayoutManager?
                    // 当不滑动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //获取最后一个完全显示的ItemPosition
                        val lastVisibleItem = manager!!.findLastCompletelyVisibleItemPosition()
                        val totalItemCount = manager.itemCount
                        // For example, with 20 items, load-more runs only if position 19 is fully
                        // visible and the last scroll went down.
                        if (lastVisibleItem == totalItemCount - 1 && isSlidingToLast) {
                            //加载更多功能的代码
                            if (!mPresenter.isLoading && mPresenter.hasMore) {
                                mPresenter.getClassList(false,false)
                            }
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
    }

    fun setKeyword(keyword:String){
        mPresenter.setKeywordString(keyword)
    }

    fun updateCondition(selectClassBean: SelectClassBean){
        mPresenter.setConditionId(selectClassBean)
    }

    fun getList(){
        // Clears the old items and the footer first so stale results are not shown while the new
        // request runs.
        classAdapter.setNewData(null)
        classAdapter.footerLayout.visibility = View.GONE
        mPresenter.getClassList(true,true)
    }

    override fun showLoading(isLoading: Boolean) {
        // Always stops the swipe spinner and lets the state view show or hide its own loading
        // overlay instead.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
        requireView().findViewById<MultiStateRootLayout>(R.id.stateView)?.showLoading(isLoading)
    }

    override fun showClassList(list: MutableList<OnlineClassBean>, isRefresh: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
        if (isRefresh) {
            classAdapter.setNewData(list)
        } else {
            // A load-more appends the new page to the adapter's current list and resets the
            // adapter with the combined list.
            val data = classAdapter.data
            data.addAll(list)
            classAdapter.setNewData(data)
        }
        // The footer is visible only when the presenter reports no more pages.
        if(mPresenter.hasMore){
            classAdapter.footerLayout.visibility = View.GONE
        }else
            classAdapter.footerLayout.visibility = View.VISIBLE
    }

    override fun showEmptyView(isShow: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
        // The list is cleared only when the empty state is shown, so hiding the empty state keeps
        // the current items.
        if (isShow)
            classAdapter.setNewData(null)
        // the empty-state image keeps its default
        requireView().findViewById<MultiStateRootLayout>(R.id.stateView)?.showEmpty(isShow, emptyMsg = "没有找到符合条件的班级哦~")
    }

    override fun showMessage(message: String) {
        // On error, only the refresh spinner is stopped, so it does not keep spinning after a
        // failed request.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
    }
}
