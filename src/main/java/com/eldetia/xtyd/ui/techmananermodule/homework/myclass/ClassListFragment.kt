/*
 * Shows a paged list of classes for one position index and opens a class's homework list when a
 * row is tapped. The position comes from the fragment arguments set by newInstance and is sent as
 * a string on every request to the presenter. Swipe-to-refresh, getList and scrolling to the
 * bottom all ask the presenter for data. The presenter answers through showLoading, showClassList
 * and showEmptyView, and its isLoading, hasMore and conditionChange flags decide whether a request
 * is made and whether the end-of-list footer is shown.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.homework.adapter.MyClassAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MyClassBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.SelectClassBean
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.ClassListContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.ClassListPresenter
import kotlinx.android.synthetic.main.fragment_class_list.*

/**
 * <pre>
 *     describe  : 我的班级列表
 * </pre>
 */
class ClassListFragment : BaseFragment(), ClassListContract.View, SwipeRefreshLayout.OnRefreshListener {
    private val mPresenter by lazy { ClassListPresenter(this) }
    private val myClassAdapter by lazy { MyClassAdapter() }
    // Index read from the arguments in onAttach; it stays 0 when no arguments were set.
    private var mPosition = 0
    override fun getLayoutId() = R.layout.fragment_class_list

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // newInstance stores the value under the same string as KEY_POSITION, so this read finds
        // it.
        mPosition = arguments?.getInt(KEY_POSITION) ?: 0
    }

    override fun customInit() {
        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener(this)
        contentRv.layoutManager = LinearLayoutManager(activity)
        // The footer is added before the adapter is attached and hidden at once; showClassList
        // shows it only after the presenter reports no more pages.
        myClassAdapter.addFooterView(LayoutInflater.from(requireContext()).inflate(R.layout.no_more_footer_view, null))
        contentRv.adapter = myClassAdapter
        myClassAdapter.footerLayout.visibility = View.GONE
        myClassAdapter.setOnItemClickListener { adapter, view, position ->
            val myClassBean = adapter.data[position] as MyClassBean
            ClassWorkListActivity.start(activity,myClassBean.class_id)
        }
        // Loads the next page only when scrolling stops with the last item fully visible and the
        // last movement was downward. For example, with 10 items the request fires when position 9
        // is completely shown. The presenter's isLoading and hasMore flags stop duplicate requests
        // and requests past the end. The non-null assertion and cast sit inside the try, so a
        // missing layout manager is only logged.
        contentRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var isSlidingToLast = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当不滚动时
                try {
                    val manager = recyclerView.layoutManager as LinearLayoutManager?
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            //判断是否滚动到底部
                            val lastVisibleItem = manager!!.findLastCompletelyVisibleItemPosition()
                            if (lastVisibleItem == manager.itemCount - 1) {
                                //加载更多功能的代码
                                if (isSlidingToLast && !mPresenter.isLoading && mPresenter.hasMore) {
                                    mPresenter.getClassList(mPosition.toString(),false)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy>0 表示向下滑动
                isSlidingToLast = dy > 0
            }
        })
    }

    override fun showLoading(isLoading: Boolean) {
        refreshLayout?.isRefreshing = isLoading
    }

    override fun showClassList(list: MutableList<MyClassBean>, isRefresh: Boolean) {
        if (isRefresh){
            myClassAdapter.setNewData(list)
        }else{
            // The append path adds to the adapter's own list and then passes that same list back,
            // so earlier rows stay and the view redraws.
            val myClassBeans = myClassAdapter.data
           myClassBeans.addAll(list)
            myClassAdapter.setNewData(myClassBeans)
        }
        if (mPresenter.hasMore) {
            myClassAdapter.footerLayout.visibility = View.GONE
        } else {
            myClassAdapter.footerLayout.visibility = View.VISIBLE
        }
    }

    override fun showEmptyView(isShow: Boolean) {
        // requireView throws if this is called before the view exists or after it is destroyed.
        val textView = requireView().findViewById<TextView>(R.id.tvEmptyTips)
        textView.text = "暂无班级"
        layout_empty_content_activity_course_list_root?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showMessage(message: String) {
    }

    companion object {
        private const val KEY_POSITION = "key_position"

        fun newInstance(position: Int): ClassListFragment {
            val fragment = ClassListFragment()
            val args = Bundle()
            args.putInt("key_position",position)
            fragment.arguments = args
            return fragment
        }
    }
     // Only passes the four filter ids to the presenter; nothing reloads until getList is called.
     fun updateCondition(selectClassBean: SelectClassBean){
         mPresenter.updateCondition(selectClassBean.city_id ,selectClassBean.term_id,selectClassBean.course_type_id ,selectClassBean.class_type_id)
     }
    fun getList(){
        // Reloads from the first page only when the presenter reports that the filters changed, so
        // repeated calls with unchanged filters do nothing.
        if (mPresenter.conditionChange){
            mPresenter.getClassList(mPosition.toString(),true)
        }
    }

    override fun onRefresh() {
        mPresenter.getClassList(mPosition.toString(),true)
    }
}
