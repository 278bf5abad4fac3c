/*
 * Shows a paged list of satisfaction audit records with pull-to-refresh and loading more at the
 * bottom. getSatisfactionList(true) restarts from the first page and getSatisfactionList(false)
 * asks for the next one; results come back through showData or showEmptyView. Before asking for
 * more, the scroll listener reads the presenter's isLoading and hasMore flags. An
 * "event_audit_one" bus event reloads the list, and tapping a child view of a row opens the detail
 * screen for that record's set_time.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter

import android.content.Context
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
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter.AuditAdapter
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.AuditSatisfactionContract
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.AuditSatisfactionPresenter
import kotlinx.android.synthetic.main.activity_audit_satisfaction.*

class AuditSatisfactionLogActivity : BaseActivity(), AuditSatisfactionContract.View {

    private val mPresenter: AuditSatisfactionPresenter by lazy { AuditSatisfactionPresenter(this) }
    // Holds every page loaded so far; showData either replaces or extends its data.
    private val auditAdapter = AuditAdapter()

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, AuditSatisfactionLogActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_audit_satisfaction
    }

    override fun showLoading(isLoading: Boolean) {
        refreshLayout?.isRefreshing = isLoading
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    override fun init() {
        stateView.inflateStateView()
        // ivBack and the title bar callback both close the screen.
        ivBack.setOnClickListener {
            finish()
        }
        titleView.setTitleContent("满意度审核")
        titleView.setListener({}, {
            finish()
        })
        with(refreshLayout) {
            setColorSchemeResources(R.color.color_1A66FF)
            setOnRefreshListener {
                // true means refresh, so showData replaces the current rows.
                mPresenter.getSatisfactionList(true)
            }
        }

        recycleView.adapter = auditAdapter
        auditAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.item_footer_line, null))
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Set on every scroll callback, so a next page is asked for only after a downward
            // scroll, not when the list settles at the bottom after scrolling up.
            var isSlidingToLast = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    // A layout manager that is not linear makes this cast throw; the catch below
                    // prints it and no page is asked for.
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    // 当不滚动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Only reacts once the last adapter position is fully shown, e.g. with 21
                        // items position 20 must be completely visible.
                        if (manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1) {
                            // Skips the request while one is running or when the presenter reports
                            // no more pages, avoiding duplicate or empty fetches.
                            if (isSlidingToLast && !mPresenter.isLoading && mPresenter.hasMore) {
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
                // Positive dy means the user scrolled toward the end of the list.
                isSlidingToLast = dy > 0
            }
        })
        auditAdapter.setOnItemChildClickListener { adapter, _, position ->
            val item = adapter.data[position] as AuditSatisfactionBean
            // Only the record's set_time is passed to the detail screen.
            AuditSatisfactionSingleActivity.start(this, item.set_time)
        }


        mPresenter.getSatisfactionList(true)

        // Bound to this activity's lifecycle; the Boolean payload is ignored and any post reloads
        // from the first page.
        LiveEventBus.get("event_audit_one", Boolean::class.java).observe(this) {
            mPresenter.getSatisfactionList(true)
        }
    }

    override fun showEmptyView(isShow: Boolean) {
        // Clears old rows first so they do not stay under the empty state.
        if (isShow) auditAdapter.setNewData(null)
        // The safe call skips the update when stateView is null.
        stateView?.showEmpty(isShow, emptyMsg = "暂无满意度审核")
    }

    override fun showData(list: List<AuditSatisfactionBean>, isRefresh: Boolean) {
        if (isRefresh) {
            auditAdapter.setNewData(list)
        } else {
            // This is the adapter's own list, so addAll extends it in place: 20 shown rows plus a
            // page of 10 give 30.
            val data = auditAdapter.data
            data.addAll(list)
            // Passing the same, now longer list back makes the adapter show the appended rows.
            auditAdapter.setNewData(data)
        }
    }
}
