/*
 * Shows a paged list of satisfaction records for the id passed in the launching Intent, and lets
 * the user refresh, search by name, load more at the bottom, and confirm, cancel or edit an entry.
 * The activity sends every request to the presenter, which answers through the View callbacks;
 * confirmOrEditSuccess then reloads the first page. idRequest and searchName are the state that
 * every list request reuses, so the refresh, scroll, search and clear paths all query with the
 * same filter. A one-second timer started in onCreate redraws the status line from the first
 * loaded item until onDestroy cancels it.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.dateToMillis
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter.CheckDetailAdapter
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionDetailBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.CheckSatisfactionDetailContract
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp.CheckSatisfactionDetailPresenter
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.view.EditSatisfactionDialog
import kotlinx.android.synthetic.main.activity_check_satisfaction_detail.*

/**
 * 满意度核对详情
 */
class CheckSatisfactionDetailActivity : BaseActivity(), CheckSatisfactionDetailContract.View {
    private val mPresenter by lazy { CheckSatisfactionDetailPresenter(this) }
    private val checkDetailAdapter = CheckDetailAdapter()
    // Kept apart from the text field, so refreshes and load-more use the last submitted search,
    // not text that has been typed but not yet submitted.
    private var searchName: String = ""
    private var idRequest: String = ""

    companion object {
        /**
         * detail_status is put into the Intent, but init reads only "id"; the status line is
         * worked out from the loaded items instead.
         */
        fun start(context: Context?, id: String, detail_status: Int) {
            val intent = Intent(context, CheckSatisfactionDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("detail_status", detail_status)
            context?.startActivity(intent)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_check_satisfaction_detail
    }

    override fun init() {
        idRequest = intent.getStringExtra("id")
        stateView.inflateStateView()
        imgBack.setOnClickListener { finish() }
        ftTitle.setTitleContent("满意度核对")
        ftTitle.setListener({}, { finish() })
        //刷新列表
        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener {
            // true asks for the first page again, with the current id and search name.
            mPresenter.getSatisfactionList(true, idRequest, searchName)
        }

        //列表
        recycleView.adapter = checkDetailAdapter
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Set in onScrolled, so a list that comes to rest at the bottom only loads more when
            // the last scroll went downward.
            var isSlidingToLast = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    var manager = recyclerView.layoutManager as LinearLayoutManager?
                    // 当不滚动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //获取最后一个完全显示的itemPosition
                        var lastVisibleItem = manager!!.findLastCompletelyVisibleItemPosition()
                        // With 20 items, the last fully visible position must be 19. On an empty
                        // list, findLastCompletelyVisibleItemPosition returns NO_POSITION (-1),
                        // which equals 0 - 1, so the bottom check can pass there too.
                        var totalItemCount = manager.itemCount

                        // 判断是否滚动到底部，并且是向下滚动
                        if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                            //加载更多功能的代码
                            if (!mPresenter.isLoading && mPresenter.hasMore) {
                                // isLoading keeps requests from overlapping and hasMore stops
                                // paging after the last page; false asks for the results to be
                                // appended.
                                mPresenter.getSatisfactionList(false, idRequest, searchName)
                            }
                        }
                    }

                } catch (e: Exception) {
                    // A null manager (through !!) or a layout manager that is not linear throws
                    // here; the exception is only printed and no page is loaded.
                    e.printStackTrace()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                //大于0表示向下滑动
                isSlidingToLast = dy > 0
            }
        })
        checkDetailAdapter.setOnItemChildClickListener { adapter, view, position ->
            val satisfactionDetailBean = adapter.data[position] as SatisfactionDetailBean
            // Each child view maps to one action: cancel sends "0" and confirm sends "1" for the
            // row's id, while edit opens the dialog first.
            when (view.id) {
                R.id.tvCancelConfirm -> {
                    mPresenter.confirmSatisfaction(satisfactionDetailBean.id, "0")
                }

                R.id.tvEdit -> {
                    showEditDialog(satisfactionDetailBean)
                }

                R.id.tvConfirm -> {
                    mPresenter.confirmSatisfaction(satisfactionDetailBean.id, "1")
                }
            }
        }
        //点击键盘搜索
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // IME_ACTION_UNSPECIFIED also covers the Enter key from a hardware keyboard, whose
                // actionId is 0.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search starts for an action with no KeyEvent, or on the key-down of one,
                    // so a hardware key press sends a single request.
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        searchName = etSearch.text.toString()
                        mPresenter.getSatisfactionList(true, idRequest, searchName)
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false
            }
        })
        //输入时显示或隐藏清除按钮
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear button shows only while the field holds text.
                imgClear.visibility = if (s.toString().isEmpty()) View.GONE else View.VISIBLE
            }
        })
        imgClear.setOnClickListener {
            // setText fires afterTextChanged, which hides the clear button; searchName is reset as
            // well, so the reload is unfiltered.
            etSearch.setText("")
            searchName = ""
            mPresenter.getSatisfactionList(true, idRequest, searchName)
        }
        // The first page loads as soon as the views are wired.
        mPresenter.getSatisfactionList(true, idRequest, searchName)
    }


    // The dialog is prefilled from the row; the value it confirms is sent with the row's id, and
    // success returns through confirmOrEditSuccess.
    private fun showEditDialog(satisfactionDetailBean: SatisfactionDetailBean) {
        val editSatisfactionDialog = EditSatisfactionDialog(this)
        editSatisfactionDialog.setData(satisfactionDetailBean)
        editSatisfactionDialog.clickListenerCallBack = object :
            EditSatisfactionDialog.ClickListenerCallBack {
            override fun confirm(satisfaction: String) {
                mPresenter.editSatisfaction(satisfactionDetailBean.id, satisfaction)
            }
        }
        editSatisfactionDialog.show()
    }

    override fun showLoading(isLoading: Boolean) {
        // The safe call skips the update when the synthetic view lookup gives null.
        refreshLayout?.isRefreshing = isLoading
    }

    override fun showDialogLoading(isLoading: Boolean) {
        if (isLoading) loadingDialog.show() else loadingDialog.dismiss()
    }

    override fun showEmptyView(isShow: Boolean) {
        if (isShow) {
            // Clearing the adapter keeps old rows from staying behind the empty message.
            checkDetailAdapter.setNewData(null)
        }
        stateView?.showEmpty(isShow, emptyMsg = "查无此人")
    }

    override fun showList(
        list: List<SatisfactionDetailBean>,
        isRefresh: Boolean
    ) {
        if (isRefresh) checkDetailAdapter.setNewData(list) else {
            // The adapter's own list is extended in place and then handed back, so earlier pages
            // stay ahead of the new one.
            val new: MutableList<SatisfactionDetailBean> = checkDetailAdapter.data
            new.addAll(list)
            checkDetailAdapter.setNewData(new)
        }
        // The status line is redrawn at once rather than on the next timer tick.
        showTime()
    }

    override fun confirmOrEditSuccess() {
        // Reloads from the first page with the same filter, so the changed row shows its new
        // state.
        mPresenter.getSatisfactionList(true, idRequest, searchName)
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    private var timer: MyCountDownTimer? = null
    // Only the first item decides the status line. An empty list, or a detail_status other than 1,
    // 2 or 3, leaves the current text unchanged.
    private fun showTime() {
        val list = checkDetailAdapter.getData()
        if (list != null && list.isNotEmpty()) {
            val satisfactionDetailBean = list[0]
            when (satisfactionDetailBean.detail_status) {
                1 -> {
                    //未截止 显示倒计时
                    val currentTimeMillis = System.currentTimeMillis()
                    val endTime = dateToMillis(satisfactionDetailBean.deadline)
                    if (currentTimeMillis >= endTime) {
                        tvStatus.text = "已截止"
                    } else {
                        // For example, 90061000 ms left becomes 90061 s and then 01天01时01分01秒.
                        val secToTime = secToTime((endTime - currentTimeMillis) / 1000)
                        tvStatus.text = "截止倒计时：${secToTime}"
                    }
                }
                2 -> {
                    //已截止
                    tvStatus.text = "已截止"
                }
                3 -> {
                    //已取消
                    tvStatus.text = "已取消"
                }
            }
        }
    }

    /**
     * 秒数转化为天时分秒
     */
    private fun secToTime(time: Long): String {
        val timeStr: String
        if (time <= 0)
            timeStr = "00天00时00分00秒"
        else {
            val mm = 60L

            // In the 90061 s example: day = 1, dayRest = 3661, hour = 1, hourRest = 61, minute =
            // 1, second = 1.
            val day = (time / mm / mm / 24).toInt()
            val dayRest = time - day * 60 * 60 * 24
            val hour = (dayRest / 3600).toInt()
            val hourRest = dayRest - hour * 3600
            val minute = (hourRest / mm).toInt()
            val second = (hourRest - minute * 60).toInt()

            timeStr = unitFormat(day) + "天" + unitFormat(hour) + "时" +
                    unitFormat(minute) + "分" + unitFormat(second) + "秒"
        }
        return timeStr
    }

    private inner class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            showTime()
        }

        override fun onFinish() {

        }
    }

    // Pads 0 to 9 to two digits, so 5 becomes "05"; negatives and values of 10 or more are printed
    // as they are.
    private fun unitFormat(i: Int): String {
        return if (i < 0 || 9 < i) {
            "" + i
        } else "0$i"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //开始计时
        startTimer()
    }

    private fun startTimer() {
        // Long.MAX_VALUE means the timer never finishes in practice and ticks every 1000 ms until
        // it is cancelled. Ticks before any data has loaded change nothing, because showTime needs
        // a non-empty list.
        timer = MyCountDownTimer(Long.MAX_VALUE, 1000)
        timer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the ticks from touching views after the activity is destroyed.
        timer?.let { it.cancel() }
        timer = null
    }
}
