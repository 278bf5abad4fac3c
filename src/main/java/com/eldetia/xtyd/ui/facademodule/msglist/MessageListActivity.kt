/*
 * Shows a pull-to-refresh, paged list of messages of one type, and opens a screen that matches
 * each message's key when its row is tapped. The caller passes the type and title as extras
 * through start. init reads them, wires the views and triggers the first load.
 * MessageListPresenter does the loading and calls back into the view methods here. A footer marks
 * the end of the list once no pages remain.
 */
package com.eldetia.xtyd.ui.facademodule.msglist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.ui.facademodule.message.http.MessageItem
import com.eldetia.xtyd.ui.facademodule.msglist.adapter.MessageAdapter
import com.eldetia.xtyd.ui.facademodule.msglist.mvp.MessageListContract
import com.eldetia.xtyd.ui.facademodule.msglist.mvp.MessageListPresenter
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.HomeWorkActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.audit.AuditTabActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare.PrepareClassListActivity

class MessageListActivity : BaseActivity(), MessageListContract.View,
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Extras are keyed "type" and "title". init reads the same keys and falls back to an empty
         * string when either is missing.
         */
        fun start(context: Context, type: String, title: String) {
            val intent = Intent(context, MessageListActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    /**
     * Built at construction with this activity as its view, so the presenter exists before init
     * asks for the first refresh.
     */
    private val presenter = MessageListPresenter(this)

    private val listAdapter: MessageAdapter by lazy {
        MessageAdapter()
    }
    /**
     * Holds the message type so that each pull-to-refresh reloads the same type. It stays empty
     * until init reads it from the intent.
     */
    var type = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)

    }

    override fun init() {

        findViewById<AppCompatTextView>(R.id.tvTitle).text = intent.extras?.getString("title") ?: ""
        type = intent.extras?.getString("type") ?: ""
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            setColorSchemeResources(R.color.color_1A66FF)
            setOnRefreshListener(this@MessageListActivity)
        }
        findViewById<RecyclerView>(R.id.contentRv).run {
            layoutManager = LinearLayoutManager(this@MessageListActivity)
            val footerView = LayoutInflater.from(this@MessageListActivity)
                .inflate(R.layout.no_more_footer_view, null)
            // The footer stays in the adapter for good. showList hides it and noMore reveals it.
            listAdapter.addFooterView(footerView)
            adapter = listAdapter
        }
        // Fires for the clMessage view that MessageAdapter registers on each row. A null item ends
        // the handler, and keys not listed below do nothing.
        listAdapter.setOnItemChildClickListener { adapter, _, position ->
            val item: MessageItem = adapter.getItem(position) as MessageItem? ?: return@setOnItemChildClickListener
            when (item.key) {
                //上课调整
                "adjust_course_out", "adjust_course_in" -> {
                    // Both adjustment keys open AttendanceActivity with 0, and the transfer keys
                    // below pass 1. A missing class id is passed as -1.
                    AttendanceActivity.start(this, 0, item?.extra?.classId ?: -1)
                }
                //转班
                "transfer_class_out", "transfer_class_in" -> {
                    AttendanceActivity.start(this, 1, item?.extra?.classId ?: -1)
                }
                //备课定时提醒
                //备课结果通知
                "prepare_course_task", "prepare_course_audit_result" -> {
                    PrepareClassListActivity.start(this)
                }
                //备课审核通知
                "prepare_course_audit" -> {
                    AuditTabActivity.start(this)
                }
                //作业定时提醒
                "homework_study_task" -> {
                    HomeWorkActivity.launch(this)
                }
            }
        }
        // Loads page 1 at once, so the list fills without a pull gesture.
        onRefresh()
    }

    override fun enableLoadMore() {
        listAdapter.setEnableLoadMore(true)
        // Set each time the presenter reports more pages. The presenter keeps the type itself, so
        // none is passed here.
        listAdapter.setOnLoadMoreListener { presenter.loadMore() }
    }

    override fun onRefresh() {
        presenter?.refresh(type)
    }

    override fun showList(list: List<MessageItem>) {
        listAdapter.setNewData(list)
        // A fresh page 1 hides any end-of-list footer that an earlier noMore showed.
        listAdapter.footerLayout.visibility = View.GONE
    }

    override fun showLoadMore(list: List<MessageItem>) {
        listAdapter.addData(list)
        listAdapter.loadMoreComplete()
    }

    override fun noMore() {
        // Ends load-more and shows the footer in its place.
        listAdapter.loadMoreEnd(true)
        listAdapter.footerLayout.visibility = View.VISIBLE
    }

    override fun showRefreshing(isRefreshing: Boolean) {
        // Driven by the presenter: true when a refresh is subscribed, false when it finishes or
        // fails.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = isRefreshing
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_message_list
    }
}
