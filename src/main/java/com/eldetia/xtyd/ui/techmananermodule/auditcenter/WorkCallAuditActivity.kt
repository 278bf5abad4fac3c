/*
 * Shows a paged list of work calls awaiting audit and loads more pages as the user scrolls down.
 * Data flows from the presenter back through the View callbacks, which replace or extend the
 * adapter's list, toggle the refresh spinner and show the empty state. A full reload happens on
 * start, on pull-to-refresh and whenever an EVENT_AUDIT_ONE event is posted. Tapping a row asks
 * the presenter for ids by position, and showIds then opens the detail screen.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter.WorkCallAuditAdapter
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CallWorkBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallIdsListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.WorkCallAuditActivityContract
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.WorkCallAuditActivityPresenter
import kotlinx.android.synthetic.main.activity_work_call_audit.*

class WorkCallAuditActivity : BaseActivity(), WorkCallAuditActivityContract.View {

    companion object {
        fun start(context: Activity?) {
            val intent = Intent(context, WorkCallAuditActivity::class.java)
            context?.startActivity(intent)
        }
        /**
         * LiveEventBus key: any Boolean posted under it makes this screen reload its list from the
         * first page.
         */
        const val EVENT_AUDIT_ONE = "event_audit_one"
    }
    // Lazy, so the presenter is first built when init calls getList.
    private val mPresenter : WorkCallAuditActivityPresenter by lazy { WorkCallAuditActivityPresenter(this) }
    private val workCallAuditAdapter = WorkCallAuditAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_work_call_audit
    }

    override fun init() {
        stateView.inflateStateView()
        ivBack.setOnClickListener { finish() }
        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener { mPresenter.getList(true) }
        recycleView.adapter = workCallAuditAdapter
        val footView = LayoutInflater.from(this).inflate(R.layout.item_footer_line, null)
        // The footer counts as an adapter item, so the bottom check below matches on the footer's
        // position, not the last data row's.
        workCallAuditAdapter.addFooterView(footView)
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Holds the direction of the latest scroll; only a downward scroll may trigger loading
            // more.
            private var isSlidingToLast = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    val manager = recyclerView.layoutManager as LinearLayoutManager?
                    // 当不滚动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //获取最后一个完全显示的ItemPosition
                        val lastVisibleItemPosition =
                            manager!!.findLastCompletelyVisibleItemPosition()
                        val totalItemCount = manager.itemCount

                        // 判断是否滚动到底部并且是向下滚动
                        if (lastVisibleItemPosition == totalItemCount - 1 && isSlidingToLast) {
                            //加载更多功能的代码
                            if (!mPresenter.isLoading && mPresenter.hasMore)
                                mPresenter.getList(false)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy means the list moved toward its end.
                isSlidingToLast = dy > 0
            }
        })
        // A click on any child view of a row passes that row's position.
        workCallAuditAdapter.setOnItemChildClickListener{_, _, position ->
            mPresenter.getIds(position)
        }
        mPresenter.getList(true)
        //收到 EVENT_AUDIT_ONE 事件后刷新列表
        LiveEventBus.get(EVENT_AUDIT_ONE, Boolean::class.java)
            .observe(this, { mPresenter.getList(true) })
    }

    override fun showLoading(isLoading: Boolean) {
        refreshLayout?.isRefreshing = isLoading
    }

    override fun showEmptyView(isShow: Boolean) {
        // Clears old rows so they are not left showing behind the empty message.
        if (isShow) workCallAuditAdapter.setNewData(null)
        stateView?.showEmpty(isShow, emptyMsg = "暂无待办，奖励自己休息一下吧~")
    }

    override fun showList(list: List<CallWorkBean>, isRefresh: Boolean) {
        if (isRefresh) workCallAuditAdapter.setNewData(list)
        else {
            // Appends to the adapter's own list, then passes that same list back so the adapter
            // redraws.
            workCallAuditAdapter.data.addAll(list)
            workCallAuditAdapter.setNewData(workCallAuditAdapter.data)
        }
    }

    override fun showDialogLoading(isLoading: Boolean) {
        if (isLoading) loadingDialog?.show()
        else loadingDialog?.dismiss()
    }

    override fun showIds(workCallIdsListBean: WorkCallIdsListBean, position: Int) {
        // The position goes along with the id data so the detail screen can start at the tapped
        // item.
        WorkCallAuditDetailActivity.start(this, position, workCallIdsListBean.data)
    }

    override fun showMessage(message: String) {
        toast(message)
    }


}
