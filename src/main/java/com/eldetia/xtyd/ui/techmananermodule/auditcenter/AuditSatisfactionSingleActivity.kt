/*
 * Shows a paged, pull-to-refresh list of satisfaction audit entries for the "set_time" value
 * carried by the launching Intent. AuditSingleSatisfactionPresenter does the loading and reports
 * back through the Contract.View callbacks below. init() wires the views and requests the first
 * page. It also asks for the next page on a downward scroll to the end, but only while the
 * presenter is not loading and has more. Tapping an item child requests an id list, which
 * getIdsSuccess hands to the detail screen. EVENT_AUDIT_ONE reloads the list and EVENT_AUDIT_All
 * closes the screen.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter.AuditSingleAdapter
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionSingleBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.AuditSingleSatisfactionContract
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.AuditSingleSatisfactionPresenter
import kotlinx.android.synthetic.main.activity_audit_satisfaction_single.*

/**
 *    desc: 满意度审核
 */
class AuditSatisfactionSingleActivity : BaseActivity(), AuditSingleSatisfactionContract.View {
    // Lazy, so the presenter, which keeps this activity as its view, is built on first use inside
    // init() rather than during construction.
    private val mPresenter by lazy { AuditSingleSatisfactionPresenter(this) }
    private var auditAdapter: AuditSingleAdapter = AuditSingleAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun init() {
        // May be null if the extra is absent; it is passed unchanged to every presenter request,
        // so refresh, paging and id lookup all use the same value.
        val setTime = intent.getStringExtra("set_time")
        stateView.inflateStateView()
        ivBack.setOnClickListener {
            finish()
        }
        titleView.setTitleContent("满意度审核")
        titleView.setListener({

        }, {
            finish()
        })

        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener {
            mPresenter.getSatisfactionList(true, setTime)
        }

        //recyclerView初始化
        recycleView.adapter = auditAdapter
        // The footer counts in the layout manager's itemCount, so the end-of-list check below
        // fires when this footer line is fully shown.
        auditAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.item_footer_line, null))
        //滑动加载更多
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Holds the direction of the latest scroll delta, so reaching the end while scrolling
            // up or not moving does not load a page.
            var isSlidingToLast: Boolean = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    // A layout manager of another type throws here, and a null one throws at the
                    // !! below; both are caught and printed, so paging silently does nothing.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    // 当不滚动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //获取最后一个完全显示的itemPosition
                        val lastVisibleItemPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                        val itemCount = layoutManager.itemCount

                        // Example: 10 rows plus the footer give itemCount 11, so a page is
                        // requested only when position 10 is fully visible after a downward
                        // scroll.
                        if (lastVisibleItemPosition == (itemCount - 1) && isSlidingToLast) {
                            // Prevents a second request while one is in flight, and stops requests
                            // once the presenter reports no more pages.
                            if (!mPresenter.isLoading && mPresenter.hasMore) {
                                mPresenter.getSatisfactionList(false, setTime)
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

        // The result arrives in getIdsSuccess together with this bean's id.
        auditAdapter.setOnItemChildClickListener { adapter, _, position ->
            val bean = adapter.data[position] as AuditSatisfactionSingleBean
            mPresenter.getIdList(setTime, bean.id)
        }

        mPresenter.getSatisfactionList(true, setTime)


        // Bound to this activity's lifecycle; any posted value triggers a full refresh, whatever
        // the Boolean carries.
        LiveEventBus.get(EVENT_AUDIT_ONE, Boolean::class.java)
                .observe(this, Observer {
                    mPresenter.getSatisfactionList(true, setTime)
                })

        LiveEventBus.get(EVENT_AUDIT_All, Boolean::class.java)
                .observe(this, Observer {
                    finish()
                })

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_audit_satisfaction_single
    }

    override fun showLoading(isLoading: Boolean) {
        refreshLayout?.isRefreshing = isLoading
    }

    override fun showDialogLoading(isLoading: Boolean) {
        if (isLoading) loadingDialog.show() else loadingDialog.dismiss()
    }

    // Showing the empty state also clears the rows; hiding it leaves the current data untouched.
    override fun showEmptyView(isShow: Boolean) {
        if (isShow) auditAdapter.setNewData(null)
        stateView?.showEmpty(isShow, emptyMsg = "暂无满意度审核")
    }

    // A refresh replaces the rows. A later page is appended to the adapter's own list, which is
    // then passed back to redraw, e.g. 20 rows plus a page of 10 gives 30.
    override fun showData(list: List<AuditSatisfactionSingleBean>, isRefresh: Boolean) {
        if (isRefresh) {
            auditAdapter.setNewData(list)
        } else {
            auditAdapter.data.run {
                this.addAll(list)
                auditAdapter.setNewData(this)
            }
        }
    }

    override fun getIdsSuccess(list: List<String>, id: String) {
        AuditSatisfactionDetailActivity.start(this, id, list)
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    companion object {
        const val EVENT_AUDIT_ONE = "event_audit_one"
        const val EVENT_AUDIT_All = "event_audit_all"
        /**
         * Stores set_time under the key init() reads; with a null context nothing is started.
         */
        fun start(context: Context?,set_time:String) {
            val intent = Intent(context, AuditSatisfactionSingleActivity::class.java)
            intent.putExtra("set_time",set_time)
            context?.startActivity(intent)
        }
    }
}
