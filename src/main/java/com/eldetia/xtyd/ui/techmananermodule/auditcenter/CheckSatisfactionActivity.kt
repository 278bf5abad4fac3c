/*
 * Shows a paged, pull-to-refresh list of satisfaction check entries loaded by
 * CheckSatisfactionPresenter and rendered through its Contract.View callbacks. init() sets up the
 * title, refresh and list, then requests the first page. It requests further pages when a downward
 * scroll fully reveals the footer and the presenter is neither loading nor out of pages. Both a
 * row click and a child click open CheckSatisfactionCardActivity with the entry's id and
 * card_status. Unlike the audit screen, it reads no Intent extras and observes no bus events.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter.CheckAdapter
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.CheckSatisfactionContract
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.CheckSatisfactionPresenter
import kotlinx.android.synthetic.main.activity_check_satisfaction.*

/**
 *  desc:   满意度核对
 */
class CheckSatisfactionActivity : BaseActivity(), CheckSatisfactionContract.View {
    // Lazy, so the presenter holding this view is created on first use in init().
    private val mPresenter by lazy { CheckSatisfactionPresenter(this) }
    private var checkAdapter: CheckAdapter = CheckAdapter()

    override fun init() {
        stateView.inflateStateView()
        imgBack.setOnClickListener {
            finish()
        }
        ftTitle.setTitleContent("满意度核对")
        ftTitle.setListener({

        }, {
            finish()
        })

        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener {
            mPresenter.getSatisfactionList(true)
        }

        //recyclerView初始化
        recycleView.adapter = checkAdapter
        // The footer is counted in itemCount, so the last fully visible position equals itemCount
        // - 1 only when the footer line is on screen.
        checkAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.item_footer_line, null))
        //滑动加载更多
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Updated on every scroll delta; only a downward move (dy > 0) leaves it true when
            // scrolling settles.
            var isSlidingToLast: Boolean = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    // A non-linear layout manager throws on this cast and a null one throws at the
                    // !! below; the catch only prints, so no page is requested.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    // 当不滚动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //获取最后一个完全显示的itemPosition
                        val lastVisibleItemPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                        val itemCount = layoutManager.itemCount

                        // Example: 15 rows plus footer give itemCount 16, so loading needs
                        // position 15 fully visible after scrolling down.
                        if (lastVisibleItemPosition == (itemCount - 1) && isSlidingToLast) {
                            // Keeps a page request from being sent twice and stops once the
                            // presenter says there are no more pages.
                            if (!mPresenter.isLoading && mPresenter.hasMore) {
                                mPresenter.getSatisfactionList(false)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //大于0表示正在向下滚动
                isSlidingToLast = dy > 0
            }
        })

        // Child clicks and whole-row clicks lead to the same card screen with the same arguments.
        checkAdapter.setOnItemChildClickListener { adapter, view, position ->
            val satisfactionBean = adapter.data[position] as SatisfactionBean
            CheckSatisfactionCardActivity.start(this, satisfactionBean.id,satisfactionBean.card_status)
        }

        checkAdapter.setOnItemClickListener { adapter, view, position ->
            val satisfactionBean = adapter.data[position] as SatisfactionBean
            CheckSatisfactionCardActivity.start(this, satisfactionBean.id,satisfactionBean.card_status)
        }
        mPresenter.getSatisfactionList(true)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_check_satisfaction
    }

    override fun showLoading(isLoading: Boolean) {
        refreshLayout?.isRefreshing = isLoading
    }

    // Showing the empty state clears the adapter; hiding it leaves the rows as they are.
    override fun showEmptyView(isShow: Boolean) {
        if (isShow) checkAdapter.setNewData(null)
        stateView?.showEmpty(isShow, emptyMsg = "暂无满意度核对")
    }

    // A refresh replaces the rows; otherwise the page is appended to the adapter's current list,
    // which is reset on itself to redraw, e.g. 10 rows plus 10 more gives 20.
    override fun showList(list: List<SatisfactionBean>, isRefresh: Boolean) {
        if (isRefresh) {
            checkAdapter.setNewData(list)
        } else {
            checkAdapter.data.run {
                this.addAll(list)
                checkAdapter.setNewData(this)
            }
        }
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    companion object {
        /**
         * With a null context no activity is started.
         */
        fun start(context: Context?) {
            val intent = Intent(context, CheckSatisfactionActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
