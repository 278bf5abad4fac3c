/*
 * Shows a paged list of satisfaction cards for the id passed in the intent, plus a deadline status
 * line for the first card that refreshes every second. init wires pull-to-refresh and a
 * scroll-to-bottom listener to the presenter's getSatisfactionList, with true meaning reload from
 * the start and false meaning append the next page. The presenter answers through showLoading,
 * showEmptyView, showList and showMessage. showList replaces or extends the adapter data and then
 * recomputes the status text, and a long-running CountDownTimer started in onCreate calls the same
 * showTime each second until onDestroy cancels it. Tapping a card, or a child view inside it,
 * opens that card's detail screen.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.dateToMillis
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter.CheckCardAdapter
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionCardBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.CheckSatisfactionCardContract
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.CheckSatisfactionCardPresenter
import kotlinx.android.synthetic.main.activity_check_satisfaction_card.*

class CheckSatisfactionCardActivity : BaseActivity(), CheckSatisfactionCardContract.View {
    // Created on first access, which is the initial load at the end of init; its isLoading and
    // hasMore flags gate the paging below.
    private val mPresenter by lazy { CheckSatisfactionCardPresenter(this) }
    private var checkCardAdapter = CheckCardAdapter()

    companion object {
        // Only the id goes into the intent, and init reads it back under the same "id" key; a null
        // context means nothing is started.
        fun start(context: Context?, id: String, cardStatus: Int) {
            val intent = Intent(context, CheckSatisfactionCardActivity::class.java)
            intent.putExtra("id", id)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTimer()
    }

    override fun init() {
        // Captured by the refresh, paging and initial load calls, so every page request uses this
        // same id.
        val id = intent.getStringExtra("id")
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
            mPresenter.getSatisfactionList(true, id)
        }
        // 上拉加载更多
        recycleView.adapter = checkCardAdapter
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Direction of the most recent scroll movement; onScrolled sets it true only when dy
            // is positive, i.e. scrolling down.
            var isSlidingToLast: Boolean = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    // 当不滚动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //获取最后一个完全显示的itemPosition
                        val lastVisibleItem: Int = layoutManager!!.findLastCompletelyVisibleItemPosition()
                        val itemCount = layoutManager.itemCount
                        // 判断是否滚动到底部，并且是向下滚动
                        if (lastVisibleItem == itemCount - 1 && isSlidingToLast) { //加载更多功能的代码
                            // Skipping while a request is in flight avoids duplicate page
                            // requests, and hasMore stops requests once the presenter reports no
                            // further pages.
                            if (!mPresenter.isLoading && mPresenter.hasMore) {
                                mPresenter.getSatisfactionList(false, id)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A non-linear or absent layout manager fails the cast or the !! above and
                    // lands here, so paging just does nothing.
                    e.printStackTrace()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isSlidingToLast = dy > 0
            }
        })
        checkCardAdapter.setOnItemChildClickListener { adapter, _, position ->
            val bean = adapter.data[position] as SatisfactionCardBean
            CheckSatisfactionDetailActivity.start(this, bean.id, bean.detail_status)
        }
        checkCardAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as SatisfactionCardBean
            CheckSatisfactionDetailActivity.start(this, bean.id, bean.detail_status)
        }
        mPresenter.getSatisfactionList(true, id)
    }

    override fun getContentViewId(): Int = R.layout.activity_check_satisfaction_card

    override fun showLoading(isLoading: Boolean) {
        refreshLayout?.isRefreshing = isLoading
    }

    override fun showEmptyView(isShow: Boolean) {
        if (isShow) {
            // Clearing the data also makes showTime hide tvStatus on the next timer tick.
            checkCardAdapter.setNewData(null)
        }
        stateView?.showEmpty(isShow, emptyMsg = "暂无满意度核对")
    }

    override fun showList(list: List<SatisfactionCardBean>, isRefresh: Boolean) {
        if (isRefresh) {
            checkCardAdapter.setNewData(list)
        } else {
            // In append mode the new page is added to the adapter's current list, and that same
            // list is handed back to setNewData to redraw.
            val data = checkCardAdapter.data
            data.addAll(list)
            checkCardAdapter.setNewData(data)
        }
        // Updates the status at once instead of waiting up to a second for the next tick.
        showTime()
    }

    // Only the first card drives the status: 1 counts down to its deadline, 2 and 3 show fixed
    // text, and any other value leaves the previous text unchanged.
    private fun showTime() {
        val data = checkCardAdapter.data
        if (data.isNotEmpty()) {
            tvStatus.visibility = View.VISIBLE
            val bean = data[0]
            when (bean.card_status) {
                1 -> {//进行中
                    val currTime = System.currentTimeMillis()
                    val endTime = bean.deadline
                    val endMill = endTime.dateToMillis()
                    if (currTime >= endMill) {
                        tvStatus.text = "已截止"
                    } else {
                        // Example: 90061000 ms remaining gives 90061 s, shown as "01天01时01分01秒".
                        tvStatus.text = "截止倒计时：${secToTime((endMill - currTime) / 1000)}"
                    }
                }
                2 -> tvStatus.text = "已截止"
                3 -> tvStatus.text = "已取消"
            }
        } else {
            tvStatus.visibility = View.GONE
        }
    }

    /**
     * 秒  转换为天时分秒
     */
    private fun secToTime(time: Long): String {
        // Zero or negative input yields an all-zero string instead of negative parts.
        if (time <= 0) return "00天00时00分00秒"
        // Successive remainders split the seconds; for 90061, 1 day leaves 3661, 1 hour leaves 61,
        // and 1 minute leaves 1 second.
        val days = (time / (60 * 60 * 24)).toInt()
        val dayRemain = time - days * 60 * 60 * 24
        val hours = (dayRemain / (60 * 60)).toInt()
        val hourRemain = dayRemain - hours * 60 * 60
        val minutes = (hourRemain / 60).toInt()
        val sencond = (hourRemain - minutes * 60).toInt()
        return "${unitFormat(days)}天${unitFormat(hours)}时${unitFormat(minutes)}分${unitFormat(sencond)}秒"
    }

    private fun unitFormat(i: Int): String {
        var retStr: String? = null
        // Pads 0 to 9 to two digits; larger values such as 123 days are printed as they are.
        retStr = if (i >= 0 && i < 10)
            "0" + Integer.toString(i)
        else
            "" + Integer.toString(i)
        return retStr
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    private var timer: MyCountDownTimer? = null

    private fun startTimer() {
        // With a Long.MAX_VALUE duration onFinish is effectively never reached, so this acts as a
        // repeating one-second tick that drives showTime.
        timer = MyCountDownTimer(Long.MAX_VALUE, 1000)
        timer!!.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks from calling showTime on views after the activity is destroyed.
        timer?.cancel()
        timer = null
    }

    private inner class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
            CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            showTime()
        }

        /**
         * Left empty because the timer never runs out in practice.
         */
        override fun onFinish() {
        }
    }
}
