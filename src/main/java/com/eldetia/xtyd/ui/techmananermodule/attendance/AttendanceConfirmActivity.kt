/*
 * Shows one attendance check's lesson rows for confirmation, lets the user confirm or unconfirm
 * rows singly or in batches, and counts down to the check's deadline. The presenter loads the
 * detail into showData, which stores status and deadline, fills the adapter and refreshes the
 * bottom bar. Row clicks and the batch buttons send ConfirmAttendanceBean requests through the
 * presenter, whose callbacks either patch one row or reload the whole detail. A one-second timer
 * started in onCreate calls showTime, which acts only once a deadline is loaded and the status is
 * 1. Selection lives on the adapter's row beans, and updateBottom derives the check-all icon,
 * count and buttons from it.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.dateToMillis
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.attendance.adapter.CheckItemAdapter
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseDetailBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.ConfirmAttendanceBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.mvp.AttendanceConfirmActivityContract
import com.eldetia.xtyd.ui.techmananermodule.attendance.mvp.AttendanceConfirmActivityPresenter
import kotlinx.android.synthetic.main.activity_attendance_confirm.*

class AttendanceConfirmActivity : BaseActivity(), AttendanceConfirmActivityContract.View {

    private val mPresenter: AttendanceConfirmActivityPresenter by lazy { AttendanceConfirmActivityPresenter(this) }
    private val checkItemAdapter = CheckItemAdapter()
    // Filled from the intent in init and reused for every reload of the detail after a batch
    // confirm.
    private var attendCheckId: String = ""
    // Stays empty until showData runs, so timer ticks before the first load leave the status text
    // alone.
    private var deadLine: String = ""
    // Mirrors settlement_status from the server but is moved to 2 locally by showTime once the
    // deadline passes.
    private var settlementStatus: Int = 0
    private var timer: MyCountDownTimer? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_attendance_confirm
    }

    companion object {
        /**
         * The id extra is required, because init reads it with a non-null assertion and throws if
         * it is absent.
         */
        fun start(context: Context?, attend_check_id: String) {
            val intent = Intent(context, AttendanceConfirmActivity::class.java)
            intent.putExtra("attend_check_id", attend_check_id)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The timer ticks from creation onward, but showTime ignores ticks until showData has
        // stored a deadline.
        startTimer()
    }

    override fun init() {
        // Throws if the activity was started without the extra that start() puts in.
        attendCheckId = intent.getStringExtra("attend_check_id")!!
        imgBack.setOnClickListener { finish() }
        functionTitle.setTitleContent("考勤核对")
        functionTitle.setListener({},
            { finish() })
        stateView.inflateStateView()
        recycleView.adapter = checkItemAdapter
        // Row child clicks are told apart by view id: the select icon toggles local selection
        // only, while the row's confirm button sends a request at once.
        checkItemAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.imgSelect -> {
                    selectOne(position)
                }
                R.id.tvConfirm -> {
                    actionChange(position)
                }
            }
        }
        imgCheckAll.setOnClickListener {
            switchCheckAll()
        }
        tvConfirm.setOnClickListener {
            confirmMulti()
        }
        tvCancelConfirm.setOnClickListener {
            cancelConfirmMulti()
        }
        mPresenter.getDetail(attendCheckId)
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    override fun showLoading(isLoading: Boolean) {
        stateView.showLoading(isLoading)
        clContent.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    override fun showDialogLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    // Only statuses 1, 2 and 3 change visibility; any other value leaves the bottom bar and action
    // view as they were.
    override fun showData(attendanceCourseDetailBean: AttendanceCourseDetailBean) {
        when (attendanceCourseDetailBean.settlement_status) {
            1 -> {
                tvAction.visibility = View.VISIBLE
                clBottom.visibility = View.VISIBLE
            }
            2 -> {
                tvAction.visibility = View.INVISIBLE
                clBottom.visibility = View.GONE
                tvStatus.text = "已截止"

            }
            3 -> {
                tvAction.visibility = View.INVISIBLE
                clBottom.visibility = View.GONE
                tvStatus.text = "已取消"
            }
        }

        // Status and deadline are stored before showTime runs below, so the countdown uses the
        // freshly loaded values.
        settlementStatus = attendanceCourseDetailBean.settlement_status
        deadLine = attendanceCourseDetailBean.deadline
        tvAllPersonNum.text = attendanceCourseDetailBean.total_register_num
        checkItemAdapter.status = attendanceCourseDetailBean.settlement_status
        checkItemAdapter.setNewData(attendanceCourseDetailBean.lesson_list)
        // Cleared here, but updateBottom at the end recomputes it from the new rows' isSelect
        // flags.
        imgCheckAll.isSelected = false
        tvTotalNum.text = attendanceCourseDetailBean.lesson_list.size.toString()
        showTime()
        updateBottom()
    }

    // The position is the one passed to confirmSingle, so the reply patches only that row; status
    // must be a numeric string or toInt throws.
    override fun confirmSuccess(position: Int, status: String) {
        checkItemAdapter.data[position].confirm_status = status.toInt()
        checkItemAdapter.notifyDataSetChanged()
        updateBottom()
    }

    // Reloads the whole detail instead of patching rows, since several rows may have changed.
    override fun confirmMultiSuccess() {
        //确认成功回调
        mPresenter.getDetail(attendCheckId)
    }

    private fun selectOne(position: Int) {
        val checkListItemBean = checkItemAdapter.data[position]
        checkListItemBean.isSelect = !checkListItemBean.isSelect
        checkItemAdapter.notifyDataSetChanged()
        updateBottom()
    }

    // Toggles the row: a confirm_status of 0 sends "1", and any other value sends "0".
    private fun actionChange(position: Int) {
        val checkListItemBean = checkItemAdapter.data[position]
        var attendance_check_lesson_ids = ArrayList<String>()
        attendance_check_lesson_ids.add(checkListItemBean.attend_check_lesson_id)
        mPresenter.confirmSingle(
            ConfirmAttendanceBean(
                attendance_check_lesson_ids,
                if (checkListItemBean.confirm_status == 0) "1" else "0"
            ), position
        )
    }

    private fun startTimer() {
        // With Long.MAX_VALUE as the duration the timer never finishes on its own; it ticks every
        // second until onDestroy cancels it.
        timer = MyCountDownTimer(Long.MAX_VALUE, 1000)
        timer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
    }

    private inner class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
        }

        override fun onTick(millisUntilFinished: Long) {
            showTime()
        }
    }

    private fun showTime() {
        if (deadLine.isNotEmpty()) {
            if (settlementStatus == 1) {
                when (settlementStatus) {
                    1 -> {
                        val currentTimeMillis = System.currentTimeMillis()
                        val dateToLong = deadLine.dateToMillis()
                        if (currentTimeMillis >= dateToLong) {
                            tvStatus.text = "已截止"
                            // Switching to 2 makes the status check above fail on later ticks, so
                            // the closed state is applied only once.
                            settlementStatus = 2
                            updateStateView()
                        } else {
                            // The remaining time is cut to whole seconds before formatting, e.g.
                            // 5500 ms left shows as 5 seconds.
                            tvStatus.text = "截止倒计时：" + secToTime((dateToLong - currentTimeMillis) / 1000)
                        }
                    }
                    2 -> {
                        tvStatus.text = "已截止"
                    }
                    3 -> {
                        tvStatus.text = "已取消"
                    }
                }
            }
        }
    }

    // Splits seconds into day, hour, minute and second fields; e.g. 90061 gives 1 day, 3661 left,
    // 1 hour, 61 left, 1 minute, 1 second, shown as 01天01时01分01秒. Zero or negative input yields
    // the all-zero text.
    private fun secToTime(time: Long): String {
        val timeStr: String
        if (time <= 0) {
            timeStr = "00天00时00分00秒"
        } else {
            val days = (time / 60 / 60 / 24).toInt()
            val dayRemain = time - days * 60 * 60 * 24
            val hours = (dayRemain / 3600).toInt()
            val hourRemain = dayRemain - hours * 3600
            val minutes = (hourRemain / 60).toInt()
            timeStr = unitFormat(days) + "天" + unitFormat(hours) + "时" + unitFormat(minutes) + "分" +
                    unitFormat((hourRemain - minutes * 60).toInt()) + "秒"
        }
        return timeStr
    }

    // Pads 0 to 9 with a leading zero; larger values such as 100 days are printed in full without
    // truncation.
    private fun unitFormat(i: Int): String {
        var retStr: String? = null
        if (i in 0..9)
            retStr = "0$i"
        else
            retStr = "" + i
        return retStr
    }

    // Sets every countable row to the opposite of the current check-all icon, so the icon must be
    // in sync, which updateBottom keeps it; rows with register_num 0 keep their flag.
    private fun switchCheckAll() {
        val checkListItemBeans = checkItemAdapter.data
        for (checkListItemBean in checkListItemBeans) {
            if (checkListItemBean.register_num > 0)
                checkListItemBean.isSelect = !imgCheckAll.isSelected
        }
        checkItemAdapter.notifyDataSetChanged()
        updateBottom()
    }

    // Only rows with register_num > 0 take part. checkNum counts the selected ones, checkableNum
    // counts all of them.
    private fun updateBottom() {
        //更新为全选还是全不选
        val checkListItemBeans = checkItemAdapter.data
        var checkNum = 0
        var checkableNum = 0
        var isContainUnConfirm = false
        for (checkListItemBean in checkListItemBeans) {
            if (checkListItemBean.isSelect && checkListItemBean.register_num > 0) {
                checkNum++
            }
            if (checkListItemBean.confirm_status == 0 && checkListItemBean.register_num > 0) {
                isContainUnConfirm = true
            }
            if (checkListItemBean.register_num > 0) {
                checkableNum++
            }
        }
        // E.g. rows with register_num 2, 0 and 5 where both non-zero rows are selected give
        // checkNum 2 and checkableNum 2, so the icon shows all selected; with no countable rows it
        // stays off.
        imgCheckAll.isSelected = checkNum > 0 && checkNum == checkableNum
        tvCheckNum.text = checkNum.toString()
        if (checkNum > 0) {
            tvConfirm.isEnabled = true
            tvCancelConfirm.isEnabled = true
        } else {
            tvConfirm.isEnabled = false
            tvCancelConfirm.isEnabled = false
        }
        // The confirm button shows while any countable row is still unconfirmed or when there is
        // nothing countable; otherwise only cancel-confirm shows.
        if (isContainUnConfirm) {
            tvConfirm.visibility = View.VISIBLE
            tvCancelConfirm.visibility = View.GONE
        } else {
            if (checkableNum == 0) {
                tvConfirm.visibility = View.VISIBLE
                tvCancelConfirm.visibility = View.GONE
            } else {
                tvConfirm.visibility = View.GONE
                tvCancelConfirm.visibility = View.VISIBLE
            }
        }
    }

    private fun cancelConfirmMulti() {
        //取消确认
        val checkListItemBeans = checkItemAdapter.data
        // Collects the same selected countable rows as confirmMulti and differs only in sending
        // "0".
        val attendance_check_lesson_ids = ArrayList<String>()
        for (checkListItemBean in checkListItemBeans) {
            if (checkListItemBean.isSelect && checkListItemBean.register_num > 0) {
                attendance_check_lesson_ids.add(checkListItemBean.attend_check_lesson_id)
            }
        }

        mPresenter.confirmMulti(ConfirmAttendanceBean(attendance_check_lesson_ids, "0"))
    }

    private fun confirmMulti() {
        //确认为已结算
        val checkListItemBeans = checkItemAdapter.data
        val attendance_check_lesson_ids = ArrayList<String>()
        for (checkListItemBean in checkListItemBeans) {
            if (checkListItemBean.isSelect && checkListItemBean.register_num > 0) {
                attendance_check_lesson_ids.add(checkListItemBean.attend_check_lesson_id)
            }
        }
        mPresenter.confirmMulti(ConfirmAttendanceBean(attendance_check_lesson_ids, "1"))
    }

    // Repeats the visibility rules of showData for the locally changed status and pushes the
    // status to the adapter so rows redraw for it.
    private fun updateStateView() {
        when (settlementStatus) {
            1 -> {
                tvAction.visibility = View.VISIBLE
                clBottom.visibility = View.VISIBLE
            }
            2 -> {
                tvAction.visibility = View.INVISIBLE
                clBottom.visibility = View.GONE
                tvStatus.text = "已截止"

            }
            3 -> {
                tvAction.visibility = View.INVISIBLE
                clBottom.visibility = View.GONE
                tvStatus.text = "已取消"
            }
        }
        checkItemAdapter.status = settlementStatus
        checkItemAdapter.notifyDataSetChanged()
    }
}
