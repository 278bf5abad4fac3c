package com.eldetia.xtyd.ui.facademodule.message

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.common.initRefresh
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.facademodule.main.MainActivity
import com.eldetia.xtyd.ui.facademodule.message.adapter.MessageTypeAdapter
import com.eldetia.xtyd.ui.facademodule.message.http.MessageApiService
import com.eldetia.xtyd.ui.facademodule.message.http.MessageType
import com.eldetia.xtyd.ui.facademodule.message.http.UnReadMsgDataBean
import com.eldetia.xtyd.ui.facademodule.msglist.MessageListActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * The message tab: one row per message type with its unread count. A row opens that type's
 * MessageListActivity; the clear button marks everything read. The total unread count goes to
 * the tab badge of MainActivity.
 */
class MessageFragment : BaseFragment(), BaseView {

    private val messageTypeAdapter by lazy { MessageTypeAdapter() }

    override fun getLayoutId(): Int = R.layout.fragment_message

    override fun customInit() {
        val root = requireView()
        // The activity draws under the status bar, so the content starts below it.
        root.setPadding(root.paddingLeft, QMUIStatusBarHelper.getStatusbarHeight(requireContext()), root.paddingRight, root.paddingBottom)
        root.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            initRefresh()
            setOnRefreshListener { loadMessageTypes() }
        }
        root.findViewById<RecyclerView>(R.id.contentRv).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = messageTypeAdapter
        }
        messageTypeAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as MessageType
            MessageListActivity.start(requireContext(), item.message_type_key, item.message_type_name)
        }
        root.findViewById<View>(R.id.tvClear).setOnClickListener { clearUnRead() }
    }

    /**
     * Reloads on every resume, including while the tab is hidden, so the badge is current at
     * start and after returning from a message list (which marks its messages read).
     */
    override fun onResume() {
        super.onResume()
        loadMessageTypes()
    }

    private fun loadMessageTypes() {
        ApiManager.getApiService(MessageApiService::class.java)
            .requestMessageInfo()
            .compose(bindToLifecycle())
            .compose(ioMain())
            .doFinally {
                view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
            }
            .subscribe(object : RequestSubsriber<BaseHttpResult<UnReadMsgDataBean>>(this) {
                override fun onDataSuccess(t: BaseHttpResult<UnReadMsgDataBean>) {
                    // A success without data clears the list and the badge.
                    val data: UnReadMsgDataBean? = t.data
                    messageTypeAdapter.setNewData(data?.list)
                    (activity as? MainActivity)?.setUnReadNum(data?.unread_number ?: 0)
                }

                override fun onFailed(code: Int, message: String) {
                    showMessage(message)
                }
            })
    }

    private fun clearUnRead() {
        ApiManager.getApiService(MessageApiService::class.java)
            .clearUnRead()
            .compose(bindToLifecycle())
            .compose(ioMain())
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(this) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    loadMessageTypes()
                }

                override fun onFailed(code: Int, message: String) {
                    showMessage(message)
                }
            })
    }

    override fun showMessage(message: String) {
        toast(message)
    }
}
