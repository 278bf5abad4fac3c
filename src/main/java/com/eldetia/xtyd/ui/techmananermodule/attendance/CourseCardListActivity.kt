/*
 * Shows a paged list of attendance-check cards for one log id and a status line with a live
 * countdown to the first card's deadline. The presenter loads pages and calls back into the View
 * methods here. Refresh, first load and load-more each call getList, with a flag saying whether to
 * replace or append. A one-second timer started in onCreate calls showTime, which reads the
 * adapter's current data and the stored listStatus. The timer is cancelled in onDestroy.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance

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
import com.eldetia.xtyd.ui.techmananermodule.attendance.adapter.CourseCardAdapter
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCardBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.mvp.CourseCardListActivityContract
import com.eldetia.xtyd.ui.techmananermodule.attendance.mvp.CourseCardListActivityPresenter
import kotlinx.android.synthetic.main.activity_course_card.*

class CourseCardListActivity : BaseActivity(), CourseCardListActivityContract.View {

    // Set by showData. 1 means a countdown is shown, 2 and 3 give fixed text, and any other value
    // leaves tvStatus text unchanged.
    private var listStatus = 0

    private val mPresenter by lazy { CourseCardListActivityPresenter(this) }

    private val courseCardAdapter = CourseCardAdapter()

    private var timer: MyCountDownTimer? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_course_card
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ticks can start before any data arrives. showTime then hides tvStatus because the
        // adapter list is empty.
        startTimer()
    }

    override fun init() {
        // Put there by start; each getList call passes it on.
        val logId = intent.getStringExtra("log_id")
        imgBack.setOnClickListener {
            finish()
        }
        functionTitle.setTitleContent("考勤核对")
        functionTitle.setListener({

        }, {
            finish()
        })
        stateView.inflateStateView()
        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener {
            mPresenter.getList(true,logId)
        }
        recycleView.adapter = courseCardAdapter
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Remembers whether the last scroll moved down (dy > 0), so that reaching the bottom
            // by scrolling up does not load more.
            var isSlidingToLast = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    val manager = recyclerView.layoutManager as LinearLayoutManager?

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Loads more only when scrolling has stopped, the last item is fully
                        // visible, the last movement was downward, and the presenter is neither
                        // loading nor out of pages. Any exception, such as a cast failure, is
                        // printed and ignored.
                        val lastVisibleItem = manager!!.findLastCompletelyVisibleItemPosition()
                        // 判断是否滚动到底部，并且是向下滚动
                        if (lastVisibleItem == manager.itemCount - 1 && isSlidingToLast) {
                            //加载更多功能的代码
                            if (!mPresenter.isLoading && mPresenter.hasMore) {
                                mPresenter.getList(false, logId)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                isSlidingToLast = dy > 0
            }
        })
        courseCardAdapter.setOnItemClickListener { adapter, _, position ->
            val attendanceCardBean = adapter.data[position] as AttendanceCardBean
            // Opens the confirm screen with the tapped card's attend_check_id.
            AttendanceConfirmActivity.start(this,attendanceCardBean.attend_check_id)
        }
        // First load, with isRefresh true, so the adapter data is replaced.
        mPresenter.getList(true, logId)



    }

    companion object {
        /**
         * With a null context no activity is started.
         */
        fun start(context: Context?, logId: String?) {
            val intent = Intent(context, CourseCardListActivity::class.java)
            intent.putExtra("log_id", logId)
            context?.startActivity(intent)
        }
    }

    override fun showLoading(isLoading: Boolean) {
        refreshLayout?.isRefreshing = isLoading
    }

    override fun showEmptyView(isShow: Boolean) {
        if (isShow) {
            // Clearing the data makes the next showTime hide the status line.
            courseCardAdapter.setNewData(null)
        }
        stateView?.showEmpty(isShow, emptyMsg = "暂无考勤核对")
    }

    override fun showData(list: List<AttendanceCardBean>, isRefresh: Boolean, listStatus: Int) {
        if (isRefresh) {
            courseCardAdapter.setNewData(list)
        } else {
            // The new page is appended to the adapter's current list, which is then reset as the
            // whole list.
            val data = courseCardAdapter.data
            data.addAll(list)
            courseCardAdapter.setNewData(data)
        }
        this.listStatus = listStatus
        // Redraws at once instead of waiting up to a second for the next tick.
        showTime()
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    private fun showTime() {
        val arrayList = courseCardAdapter.data
        if (!arrayList.isNullOrEmpty()) {
            tvStatus.visibility = View.VISIBLE
            // Only the first card's deadline drives the status line.
            val attendanceCardBean = arrayList[0]
            when (listStatus) {
                1 -> {
                    //未截止
                    val currentTimeMillis = System.currentTimeMillis()
                    val deadlineMillis = attendanceCardBean.deadline.dateToMillis()
                    // Once now reaches the deadline, the text switches to the closed label even
                    // though listStatus is still 1.
                    if (currentTimeMillis >= deadlineMillis) {
                        //倒计时结束
                        tvStatus.text = "已截止"
                    }else{
                        // Milliseconds left are cut to whole seconds; for example, 90,061,500 ms
                        // gives 90061 s.
                        tvStatus.text = "截止倒计时：" + secToTime((deadlineMillis - currentTimeMillis) / 1000)
                    }
                }
                2 -> {
                    tvStatus.text = "已截止"
                }
                3 -> {
                    tvStatus.text = "已取消"
                }
            }
        } else {
            tvStatus.visibility = View.GONE
        }
    }

    private fun secToTime(time: Long): String {
        val timeStr: String
        if (time <= 0) {
            timeStr = "00天00时00分00秒"
        } else {
            val minuteUnit = 60L
            // Worked example for 90061 s: day = 1, dayRest = 3661, hour = 1, hourRest = 61, minute
            // = 1, second = 1. This gives 01天01时01分01秒. Zero or negative input gives all zeros.
            val day = (time / minuteUnit / minuteUnit / 24).toInt()
            val dayRest = time - day * 60 * 60 * 24
            val hour = (dayRest / 3600).toInt()
            val hourRest = dayRest - hour * 3600
            val minute = (hourRest / minuteUnit).toInt()
            val second = (hourRest - minute * 60).toInt()
            timeStr = unitFormat(day) + "天" + unitFormat(hour) + "时" + unitFormat(minute) + "分" + unitFormat(second) + "秒"
        }
        return timeStr
    }

    private fun unitFormat(i: Int): String {
        var retStr: String? = null
        // Pads 0 to 9 to two digits, so 7 becomes "07" and 12 stays "12". Negative values get no
        // padding.
        retStr = if (i in 0..9) {
            "0" + Integer.toString(i)
        } else {
            "" + Integer.toString(i)
        }
        return retStr
    }

    private fun startTimer() {
        // A Long.MAX_VALUE duration makes the timer tick every 1000 ms for as long as the activity
        // lives.
        timer = MyCountDownTimer(Long.MAX_VALUE, 1000)
        timer!!.start()
    }

    private inner class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
            CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            showTime()
        }

        /**
         * Nothing to do when the timer finishes.
         */
        override fun onFinish() {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks so that showTime no longer runs after the activity is destroyed.
        timer?.cancel()
        timer=null
    }
}
