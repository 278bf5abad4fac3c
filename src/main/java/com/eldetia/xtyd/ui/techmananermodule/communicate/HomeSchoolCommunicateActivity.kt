/*
 * Shows a paged list of home-school communication tasks that can be narrowed by grade, class, task
 * type, task phase and a student search. Every list query goes through the presenter, which
 * answers through showList, showEmptyView and showMessage. The presenter's four filter ids are the
 * shared state that refresh, load-more, search, clear and commit reuse. A call task runs in order:
 * permission check, call dialog, dialer, then the phone-state listener sees the call end and
 * checkCallLog reads the newest call-log entry. If that entry is a long enough outgoing call to
 * the task's number, the task is committed; a manual "complete" commits without a call.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.CallLog
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.facademodule.workbench.bean.CallLogBean
import com.eldetia.xtyd.ui.facademodule.workbench.dialog.CallPhoneDialog
import com.eldetia.xtyd.ui.techmananermodule.communicate.adapter.CommunicateAdapter
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateFilterTask
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateItem
import com.eldetia.xtyd.ui.techmananermodule.communicate.dialog.CommunicateFilterDialog
import com.eldetia.xtyd.ui.techmananermodule.communicate.mvp.CommunicateListContract
import com.eldetia.xtyd.ui.techmananermodule.communicate.mvp.CommunicateListPresenter
import com.eldetia.xtyd.widget.MultiStateRootLayout
import com.eldetia.xtyd.widget.showSingleInfoButton
import com.eldetia.xtyd.widget.showSingleInfoTwoButtonCheckBox

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_home_school_communicate.*

import razerdp.basepopup.BasePopupWindow

/**
 * @desc : 家校待办
 */
class HomeSchoolCommunicateActivity : BaseActivity(), CommunicateListContract.View {

    /**
     * Set only when the user confirms the call dialog, so idle phone states not caused by a call
     * from this screen are ignored.
     */
    private var isToCall = false
    /**
     * Registered in init; onDestroy checks isInitialized because init may not have run.
     */
    private lateinit var myPhoneStateListener: MyPhoneStateListener
    private var tm: TelephonyManager? = null
    /**
     * Row index of the tapped call button; it is read again only after the call ends, against
     * whatever the adapter holds at that position then.
     */
    private var callClickPosition = 0
    /**
     * Once the confirm dialog's checkbox is ticked, later completions skip the dialog; it is kept
     * only in memory for this activity instance.
     */
    private var isNotRemind = false

    private val presenter: CommunicateListPresenter by lazy(LazyThreadSafetyMode.NONE) { CommunicateListPresenter(this) }
    private val communicateAdapter: CommunicateAdapter by lazy(LazyThreadSafetyMode.NONE) { CommunicateAdapter() }
    /**
     * The int extra "type" as a string, passed to every list query and to the filter fetch;
     * start(ctx, 3) gives "3", and a missing extra gives TOTAL, "1".
     */
    private val timeType: String by lazy(LazyThreadSafetyMode.NONE) { intent.getIntExtra("type", TOTAL).toString() }

    /**
     * Projection for the call-log query; checkCallLog reads only NUMBER, DURATION and TYPE from
     * it.
     */
    private val columns = arrayOf(
        CallLog.Calls.CACHED_NAME,        // 通话记录的联系人
        CallLog.Calls.NUMBER,            // 通话记录的电话号码
        CallLog.Calls.DATE,              // 通话记录的日期
        CallLog.Calls.DURATION,          // 通话时长
        CallLog.Calls.TYPE               // 通话类型
    )

    override fun getContentViewId() = R.layout.activity_home_school_communicate
    /**
     * Makes the status bar translucent with dark icons for the light page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun onDestroy() {
        // Stops call-state callbacks before the activity goes away; LISTEN_NONE unregisters the
        // listener.
        if (::myPhoneStateListener.isInitialized) {
            tm?.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE)
        }
        super.onDestroy()
    }


    /** 电话是否拨打成功*/
    @SuppressLint("MissingPermission")
    private fun checkCallLog() {
        // Cleared again here so that a later idle state cannot start a second check.
        isToCall = false
        // Emits at most one item and never completes; with the default newest-first order, the
        // first row is the most recent call. On an empty log the read throws, and the error
        // consumer below dismisses the loading dialog.
        Observable.create<CallLogBean> {
            val cursor: Cursor = contentResolver.query(
                CallLog.Calls.CONTENT_URI,  // 系统方式获取通讯录存储地址
                columns,                    // 查询返回的字段
                null,              // 查询的条件
                null,           // 查询条件的赋值
                CallLog.Calls.DEFAULT_SORT_ORDER        // 按时间倒序排列，最近打的最先显示
            )
            try {
                cursor.moveToNext()
                val phoneNum = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER))
                val duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION))
                val type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE))
                Log.e("111", "number:$phoneNum  duration:$duration  type:$type")
                it.onNext(CallLogBean(phoneNum, duration, type))
            } finally {
                cursor.close()
            }
        }
            .compose(bindToLifecycle())
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val item = communicateAdapter.data[callClickPosition]
                // The number must equal the task's phone string exactly, and the call must be
                // outgoing; anything else just closes the loading dialog.
                if (it.number == item.phone
                    && it.type == CallLog.Calls.OUTGOING_TYPE
                ) {
                    // Strictly greater: with effectivePhoneTime 30, a 45 s call commits "1" with
                    // "45", while a 30 s call shows the too-short toast.
                    if (it.duration > item.effectivePhoneTime) {
                        // The loading dialog is not dismissed on this branch.
                        presenter.commitWork(
                            communicateAdapter.data[callClickPosition].taskId.toString(),
                            "1",
                            it.duration.toString()
                        )
                    } else {
                        loadingDialog.dismiss()
                        toast("当前通话时长不足，请重新拨打！")
                    }
                } else {
                    loadingDialog.dismiss()
                }
            }) {
                // Any error in the query or read only closes the loading dialog.
                loadingDialog.dismiss()
            }
    }

    /**
     * 监听电话结束
     */
    inner class MyPhoneStateListener : PhoneStateListener() {
        /**
         * On return to idle after a call placed here, the flag is cleared first so repeated idle
         * callbacks schedule only one check. The loading dialog then shows, and the call-log read
         * runs 1500 ms later on the state view's handler.
         */
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            if (state == TelephonyManager.CALL_STATE_IDLE
                && this@HomeSchoolCommunicateActivity.isToCall
            ) {
                isToCall = false
                loadingDialog.show()
                findViewById<MultiStateRootLayout>(R.id.stateView).postDelayed({
                    checkCallLog()
                }, 1500)
            }
        }
    }

    /**
     * The callback stores the chosen ids on the presenter before querying page one, so refresh,
     * load-more and search keep the same filters afterwards.
     */
    private val filterDialog: CommunicateFilterDialog by lazy {
        CommunicateFilterDialog(this) {
            presenter.gradeId = it.gradeId
            presenter.classId = it.classId
            presenter.taskTypeId = it.taskTypeId
            presenter.taskPhraseId = it.taskPhraseId
            presenter.getCommunicateList(
                it.gradeId.toString(),
                it.classId.toString(),
                it.taskTypeId.toString(),
                it.taskPhraseId.toString(),
                timeType,
                student = etSearch.text.toString(),
                isRefresh = true
            )
        }.also {
            it.onDismissListener = object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // The tab stays highlighted only while some filter id is nonzero; 0 means no
                    // filter.
                    tvFilter.isSelected =
                        presenter.gradeId != 0 || presenter.classId != 0 || presenter.taskTypeId != 0 || presenter.taskPhraseId != 0
                    tvFilter.text = "筛选"
                    rlFilter.setBackgroundColor(Color.parseColor("#f3f4f6"))
                    // Undoes the changes the filter tab's click made, including showing the search
                    // bar again.
                    llSearch.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun init() {
        // The listener lives from init until onDestroy.
        tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        myPhoneStateListener = MyPhoneStateListener()
        //通过监听器实时监听电话呼出状态
        tm?.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        stateView.inflateStateView()
        ivBack.setOnClickListener { finish() }
        // Filter options are fetched once and arrive through showFilterData.
        presenter.getFilterData(timeType)

        recycleView.adapter = communicateAdapter.apply {
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.tvCallPhone -> {
                        callClickPosition = position
                        showCallDialog(data[position].phone)
                    }
                    R.id.tvComplete -> {
                        // A manual completion commits "2" with a duration of "0", whereas a
                        // verified call sends "1" with the measured seconds.
                        if (isNotRemind) {
                            presenter.commitWork(
                                data[position].taskId.toString(),
                                "2",
                                "0"
                            )
                        } else {
                            // The callback runs on confirm and stores the checkbox state before
                            // committing.
                            showSingleInfoTwoButtonCheckBox(
                                this@HomeSchoolCommunicateActivity,
                                "请确认已完成当前学生的电话沟通",
                                "取消",
                                "确认"
                            ) { isChecked ->
                                isNotRemind = isChecked
                                presenter.commitWork(
                                    data[position].taskId.toString(),
                                    "2",
                                    "0"
                                )
                            }
                        }
                    }
                    R.id.imgExplain -> {
                        showSingleInfoButton(
                            this@HomeSchoolCommunicateActivity,
                            data[position].rule, "我知道了"
                        )
                    }
                }
            }

            // isRefresh = false makes showList append the page instead of replacing the data.
            setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                presenter.getCommunicateList(
                    presenter.gradeId.toString(),
                    presenter.classId.toString(),
                    presenter.taskTypeId.toString(),
                    presenter.taskPhraseId.toString(),
                    timeType, student = etSearch.text.toString(),
                    isRefresh = false
                )
            }, recycleView)
        }
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Accepts the hardware Enter key (unspecified action) and the keyboard's search
                // action.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                ) {
                    // The soft keyboard's action comes without a key event; of a key press only
                    // the key-up triggers the search, so one press searches once.
                    if (event == null || event.action == KeyEvent.ACTION_UP) {
                        presenter.getCommunicateList(
                            presenter.gradeId.toString(),
                            presenter.classId.toString(),
                            presenter.taskTypeId.toString(),
                            presenter.taskPhraseId.toString(),
                            timeType, student = etSearch.text.toString(), isRefresh = true
                        )
                    }
                    // Runs for both key-down and key-up, so the whole key press is consumed and
                    // the keyboard hides.
                    KeyboardUtils.hideSoftInput(this@HomeSchoolCommunicateActivity)
                    return true

                }
                // Other editor actions are left to the default handling.
                return false
            }
        })
        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        // A pull-to-refresh reloads page one with the stored filters and the current search text.
        refreshLayout.setOnRefreshListener {
            presenter.getCommunicateList(
                presenter.gradeId.toString(),
                presenter.classId.toString(),
                presenter.taskTypeId.toString(),
                presenter.taskPhraseId.toString(),
                timeType, student = etSearch.text.toString(), isRefresh = true
            )
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only toggles the clear button; typing never searches, which happens only on the
            // editor action or the clear button.
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return

                if (s.length > 0) {
                    ivSearchClear.show()
                } else {
                    ivSearchClear.gone()
                }
            }
        })
        ivSearchClear.setOnClickListener {
            // Clearing the text hides the clear button through the watcher, then reloads with an
            // empty student name.
            etSearch.setText("")
            presenter.getCommunicateList(
                presenter.gradeId.toString(),
                presenter.classId.toString(),
                presenter.taskTypeId.toString(),
                presenter.taskPhraseId.toString(),
                timeType, student = etSearch.text.toString(), isRefresh = true
            )
        }
        // While the popup is open the tab reads as selected and the search bar is INVISIBLE,
        // keeping its space; the dismiss listener restores both.
        tvFilter.setOnClickListener {
            tvFilter.isSelected = true
            tvFilter.text = "收起"
            val dialog = filterDialog
            rlFilter.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white))
            llSearch.visibility = View.INVISIBLE
            // 以该资源 id 对应的视图为锚点弹出
            dialog.showPopupWindow(2131297270)
        }
    }

    override fun showLoading(isLoading: Boolean) {
        // The presenter drives the swipe-refresh spinner through this.
        refreshLayout.isRefreshing = isLoading
    }

    /**
     * 到拨打电话界面
     */
    @SuppressLint("MissingPermission")
    private fun showCallDialog(phoneNum: String) {
        // requestEachCombined emits one combined result, granted only when both the call-log and
        // call permissions are granted.
        RxPermissions(this).requestEachCombined(
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.CALL_PHONE
        )
            .subscribe { permission ->
                when {
                    permission.granted -> {
                        CallPhoneDialog(this, phoneNum) {
                            isToCall = true
                            // ACTION_CALL dials at once without the dialer's confirmation, which
                            // is why CALL_PHONE is requested.
                            val intent = Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNum))
                            startActivity(intent)
                        }.show()
                    }

                    else -> {
                        ToastUtils.showShort("未获得权限")
                    }
                }
            }
    }

    /**
     * A refresh replaces the data. A load-more appends, ends the loading footer and marks the end
     * when the presenter reports no more pages.
     */
    override fun showList(list: List<CommunicateItem>, isRefresh: Boolean) {
        showLoading(isRefresh)
        if (isRefresh) {
            communicateAdapter.setNewData(list)
        } else {
            communicateAdapter.addData(list)
            communicateAdapter.loadMoreComplete()
            if (!presenter.hasMore) {
                communicateAdapter.loadMoreEnd()
            }
        }
    }

    override fun showEmptyView(isShow: Boolean) {
        // With no filter and no search text the "no tasks" message is used, and the filter bar is
        // hidden while the empty view shows. Otherwise the filter bar stays so the conditions can
        // be changed.
        val message =
            if (presenter.classId == 0 && presenter.gradeId == 0 && presenter.taskPhraseId == 0 && presenter.taskTypeId == 0 && etSearch.text.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.rlFilter).visibility = if (isShow) View.GONE else View.VISIBLE
                "暂无待办，奖励自己休息一下吧~"
            } else "当前筛选条件下暂无数据！"
        findViewById<MultiStateRootLayout>(R.id.stateView).showEmpty(isShow, emptyMsg = message)
    }

    override fun showCommitLoading(isShow: Boolean) {
        // Shares the loading dialog with the call check, so either path can close it.
        if (isShow) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    override fun commitSuccess() {
        toast("任务完成")
        // Posts true under this key for any observer of finished calls, then reloads page one so
        // the completed task refreshes out of the list.
        LiveEventBus.get("key_work_call_commit_one").post(true)
        presenter.getCommunicateList(
            presenter.gradeId.toString(),
            presenter.classId.toString(),
            presenter.taskTypeId.toString(),
            presenter.taskPhraseId.toString(),
            timeType,
            student = etSearch.text.toString(),
            isRefresh = true
        )
    }

    override fun showFilterData(filterData: CommunicateFilterTask) {
        // Hands the fetched options to the lazily created popup, creating it if needed.
        filterDialog.setData(filterData)
    }

    override fun showMessage(message: String) {
        toast(message)
        // Also ends a pending load-more, so its footer does not stay in the loading state after a
        // message.
        communicateAdapter.loadMoreComplete()
    }

    companion object {
        const val TOTAL = 1
        /**
         * Puts the type under the "type" key that timeType reads back.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, HomeSchoolCommunicateActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
