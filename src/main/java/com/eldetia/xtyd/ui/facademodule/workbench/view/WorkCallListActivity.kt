/*
 * Lists homework call-reminder tasks and lets the teacher complete each one either by phone or by
 * uploading a screenshot. The presenter fetches pages of TaskBean items and the filter options,
 * then hands them back through the contract's View callbacks (showList, showEmptyView,
 * showFilterData, commitSuccess). On the phone path, tapping a task's call button requests
 * permissions, places the call and sets isToCall. The listener registered in onCreate then sees
 * the line go idle, waits, and reads the newest call-log entry, which is submitted only if its
 * number, direction and duration match the task. On the picture path, the gallery picker fills
 * picLists and a preview dialog lets the user swap the picture, and confirming sends the file
 * paths to the presenter. clickPosition and callClickPosition must be set before the callbacks
 * that index the adapter with them run.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CallLog
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.GlideEngine
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.facademodule.workbench.adapter.WorkCallAdapter
import com.eldetia.xtyd.ui.facademodule.workbench.bean.CallLogBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.SelectWorkBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkFilterBean
import com.eldetia.xtyd.ui.facademodule.workbench.dialog.CallPhoneDialog
import com.eldetia.xtyd.ui.facademodule.workbench.dialog.ChangePicDialog
import com.eldetia.xtyd.ui.facademodule.workbench.dialog.ChoicePicWorkDialog
import com.eldetia.xtyd.ui.facademodule.workbench.dialog.WorkFilterDialog
import com.eldetia.xtyd.ui.facademodule.workbench.mvp.WorkCallListActivityContract
import com.eldetia.xtyd.ui.facademodule.workbench.mvp.WorkCallListActivityPresenter
import com.eldetia.xtyd.widget.showSingleInfoButtonWorkCall

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_work_call_list.*

import razerdp.basepopup.BasePopupWindow

class WorkCallListActivity : BaseActivity(), WorkCallListActivityContract.View {

    /**
     * Created lazily on first use with this activity as its view. It holds the filter ids and
     * paging flags (isLoading, hasMore) that this screen reads.
     */
    private val mPresenter: WorkCallListActivityPresenter by lazy { WorkCallListActivityPresenter(this) }
    private val workCallAdapter = WorkCallAdapter()
    /**
     * Kept in a field so the change-picture callback can update the preview inside the dialog that
     * is already open.
     */
    private var changePicDialog: ChangePicDialog? = null
    /**
     * Pictures chosen in the gallery, cleared on every new pick. Both the preview and the commit
     * read from this list.
     */
    private var picLists = arrayListOf<LocalMedia>()
    /**
     * Adapter index of the task whose upload button was tapped. While it stays -1, commitPic
     * submits nothing.
     */
    private var clickPosition = -1
    /**
     * Adapter index of the task whose call button was tapped; checkCallLog looks up the task at
     * this index after the call ends.
     */
    private var callClickPosition = -1
    /**
     * Sent with every list and filter request; read from the "time_type" extra, defaulting to 1.
     */
    private var timeType = 1
    /**
     * Set just before the call intent starts, so the idle state that follows is treated as the end
     * of a call placed from this screen. It is cleared as soon as that idle state is handled.
     */
    var isToCall = false
    private var tm: TelephonyManager? = null
    private var lessonFilterPop: WorkFilterDialog? = null

    /**
     * Created in initPhoneStateListener and needed again in onDestroy, which must unregister this
     * same instance.
     */
    private lateinit var myPhoneStateListener: MyPhoneStateListener
    /**
     * Projection for the call-log query. checkCallLog reads only number, duration and type from
     * it.
     */
    private val columns = arrayOf(
        CallLog.Calls.CACHED_NAME
        , CallLog.Calls.NUMBER
        , CallLog.Calls.DATE
        , CallLog.Calls.DURATION
        , CallLog.Calls.TYPE
    )
    override fun getContentViewId(): Int {
        return R.layout.activity_work_call_list
    }

    private var permissionDisposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)// 全透明状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this)// 设置状态栏浅色模式

        // Registered once per activity instance; onDestroy unregisters it with LISTEN_NONE.
        initPhoneStateListener()

    }

    private fun initPhoneStateListener() {
        //拿到电话管理类
        tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        myPhoneStateListener = MyPhoneStateListener()
        //请求监听电话状态，把创建好的监听器告诉手机电话管理对象
        tm?.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    /**
     * Reacts only to CALL_STATE_IDLE. Idle states that do not follow a call started from this
     * screen are ignored, because isToCall is false for them.
     */
    inner class MyPhoneStateListener : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            super.onCallStateChanged(state, phoneNumber)
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {//挂断状态
                    if (isToCall) {
                        isToCall = false
                        loadingDialog.show()
                        // The 1500 ms delay gives the system time to write the finished call into
                        // the call log before it is queried. The loading dialog covers the wait.
                        stateView.postDelayed({
                            checkCallLog()
                        }, 1500)
                    }
                }
            }
        }
    }

    override fun init() {

        // The nested scope functions make this refer to the work_item string and it to the
        // sub_work_item string, and both are passed to the presenter. Either one is null if its
        // extra is absent.
        intent.getStringExtra("work_item").apply {
            intent.getStringExtra("sub_work_item").let {
                timeType = intent.getIntExtra("time_type", 1)
                mPresenter.setWorkItem(it, this)
            }
        }

        stateView.inflateStateView()

        ivBack.setOnClickListener {
            finish()
        }

        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener {
            mPresenter.getList(true, timeType)
        }

        recycleView.adapter = workCallAdapter
        // Loads the next page only when a scroll comes to rest with the last item fully visible,
        // the last movement was toward the end (dy > 0), no request is in flight and the presenter
        // reports more pages. Example: with 20 items, a last fully visible index of 19 and a final
        // dy of 12, getList(false) appends the next page.
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var isSlidingToLast = false
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 大于0表示正在向上滑动，小于等于0表示停止或向下滑动
                isSlidingToLast = dy > 0
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    val manager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // 计算最后一个完全显示的子项位置
                            val lastVisibleItem: Int = manager.findLastCompletelyVisibleItemPosition()
                            val totalItemCount = manager.itemCount
                            if (lastVisibleItem == totalItemCount - 1 && isSlidingToLast && !mPresenter.isLoading && mPresenter.hasMore) {
                                mPresenter.getList(false, timeType)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Each click records the tapped position before opening its dialog, because the later
        // callbacks (checkCallLog, commitPic) look the task up by that index.
        workCallAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as TaskBean
            when (view.id) {
                R.id.imgExplain -> {//说明
                    showExplainDialog(bean)
                }
                R.id.tvCallPhone -> {//拨打电话
                    callClickPosition = position
                    showCallDialog(bean.phone)
                }
                R.id.tvUploadPic -> {
                    clickPosition = position
                    showChoicePicDialog()
                }
            }
        }

        // Opening the filter turns the bar white and relabels the button. The dismiss listener set
        // in showFilterData restores both.
        tvFilter.setOnClickListener {
            rlFilter.setBackgroundColor(Color.parseColor("#FFFFFF"))
            tvFilter.isSelected = true
            tvFilter.text = "收起"
            lessonFilterPop?.showCurrentSelect()
            lessonFilterPop?.showPopupWindow(R.id.rlFilter)
        }

        // The filter popup is built only after the presenter returns this data. Until then
        // lessonFilterPop is null and tapping filter shows nothing.
        mPresenter.getFilterData(intent.getStringExtra("sub_work_item"), timeType)
    }

    private fun showCallDialog(phoneNum: String) {

        // READ_CALL_LOG is required up front because checkCallLog reads the call log after the
        // call, and CALL_PHONE because the call is placed directly. Without them the dialog is
        // never shown.
        permissionDisposable = RxPermissions(this)
            .requestEachCombined(Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE)
            .subscribe {
                // requestEachCombined emits one combined result, and granted is true only when
                // both permissions are granted.
                if (it.granted) {
                    CallPhoneDialog(this, phoneNum) {
                        // Must be set before startActivity so the idle state after hang-up is
                        // recognised by the listener.
                        isToCall = true
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum"))
                        startActivity(intent)
                    }.show()
                } else {
                    ToastUtils.showShort("未获得权限")
                }
            }
    }

    private fun showChangePicDialog() {
        changePicDialog = ChangePicDialog(this, object : ChangePicDialog.ChangePicListener {
            override fun changePic() {
                toChangePic()
            }

            override fun commitPic() {
                // Nothing is submitted until an upload button has set clickPosition.
                if (clickPosition > -1) {
                    val bean = workCallAdapter.data[clickPosition]
                    var pathList = arrayListOf<String>()
                    // On API 29 and above, each picture's androidQToPath is sent instead of path,
                    // matching the isAndroidQTransform(true) option used by the picker.
                    if (Build.VERSION.SDK_INT >= 29) {
                        pathList = picLists.map { it.androidQToPath }.toCollection(ArrayList())
                    } else {
                        pathList = picLists.map { it.path }.toCollection(ArrayList())
                    }
                    mPresenter.commitWorkCallByImage(bean, pathList)
                }
            }
        })
        // The preview shows the first selected picture; maxSelectNum(1) limits each pick to a
        // single image.
        changePicDialog?.setPic(picLists[0].path)
        changePicDialog?.show()

    }

    private fun showChoicePicDialog() {
        ChoicePicWorkDialog(this) {
            toChoicePic()
        }.show()
    }

    /**
     * 说明
     */
    private fun showExplainDialog(taskBean: TaskBean) {
        // call_time is a numeric string. When it is above zero, the text adds the minimum call
        // length: for example "60" adds a 60-second requirement, while "0" leaves that sentence
        // out.
        val infoStr = if (taskBean.config.call_time.toInt() > 0) {
            "${taskBean.workTypeText}:\n课程结束${taskBean.config.course_end}小时后未提交作业用户需${taskBean.config.task_time}小时内完成催缴，有效通话时间至少${taskBean.config.call_time}秒。\n教师可选择微信或电话方式催缴作业。\n微信沟通需上传相应的截图凭证。"
        } else {
            "${taskBean.workTypeText}:\n课程结束${taskBean.config.course_end}小时后未提交作业用户需${taskBean.config.task_time}小时内完成催缴。\n教师可选择微信或电话方式催缴作业。\n微信沟通需上传相应的截图凭证。"
        }
        showSingleInfoButtonWorkCall(this, infoStr, "我知道了")
    }

    private fun toChoicePic() {
        // 进入相册
        PictureSelector.create(this@WorkCallListActivity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)// 最大图片选择数量 int
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(com.eldetia.xtyd.R.style.picture_WeChat_style)
            .isCamera(false)
            .isWeChatStyle(true)
            .isAndroidQTransform(true)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                // Pictures larger than 20971520 bytes (20 × 1024 × 1024, i.e. 20 MB) are left out
                // and flagged. If any picture is oversize, a toast is shown instead of the preview
                // dialog.
                override fun onResult(result: MutableList<LocalMedia?>) {
                    picLists.clear()
                    var b = false
                    if (result.isNotEmpty()) {
                        for (item in result) {
                            if (item!!.size > 20971520) {
                                b = true
                            } else {
                                picLists.add(item)
                            }
                        }
                    }
                    if (b) {
                        toast("图片超过20M，添加失败")
                    } else {
                        showChangePicDialog()
                    }
                }

                override fun onCancel() {
                }
            })
    }


    private fun toChangePic() {
        PictureSelector.create(this@WorkCallListActivity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)                       // 最大图片选择数量 int
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(com.eldetia.xtyd.R.style.picture_WeChat_style)
            .isCamera(false)
            .isWeChatStyle(true)
            .isAndroidQTransform(true)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                // Applies the same 20 MB filter as toChoicePic, but a valid pick updates the
                // preview of the dialog already open rather than creating a new one.
                override fun onResult(result: MutableList<LocalMedia?>) {
                    picLists.clear()
                    var b = false
                    if (result.isNotEmpty()) {
                        for (item in result) {
                            if (item!!.size > 20971520) {
                                b = true
                            } else {
                                picLists.add(item)
                            }
                        }
                    }
                    if (b) {
                        toast("图片超过20M，添加失败")
                    } else {
                        changePicDialog?.setPic(picLists[0].path)
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Drives the pull-to-refresh spinner.
     */
    override fun showLoading(isLoading: Boolean) {
        refreshLayout?.isRefreshing = isLoading
    }

    /**
     * The filter bar is hidden only when the list is empty and every filter id still holds its
     * default "0" (lessonWorkId may also be "0,"). Otherwise the bar stays visible and the empty
     * view shows the filter-specific message. Example: classId "0" with lessonNum "3" keeps the
     * bar shown.
     */
    override fun showEmptyView(isShow: Boolean) {
        if (isShow) {
            workCallAdapter.setNewData(null)
            if (mPresenter.classId == "0" && mPresenter.lessonNum == "0" && (mPresenter.lessonWorkId == "0" || mPresenter.lessonWorkId == "0,")) {
                //筛选条件都为0 状态正确 从未出现筛选菜单
                rlFilter.visibility = View.GONE
                stateView?.showEmpty(
                    isShow, 0, "暂无待办，奖励自己休息一下吧~"
                )
            } else {
                //出现过筛选菜单 筛选菜单一直显示
                rlFilter.visibility = View.VISIBLE
                stateView?.showEmpty(
                    isShow, 0, "当前筛选条件下暂无数据"
                )
            }
        } else {
            rlFilter.visibility = View.VISIBLE
            stateView?.showEmpty(
                isShow, 0, "当前筛选条件下暂无数据"
            )
        }
    }


    override fun showFilterData(workFilterBean: WorkFilterBean) {
        // A new popup replaces any earlier one each time filter data arrives.
        lessonFilterPop = WorkFilterDialog(this)
        lessonFilterPop?.setDefaultData(workFilterBean)
        lessonFilterPop?.setCallBackListener(object : WorkFilterDialog.CallBackListener {
            override fun onFinish(selectWorkBean: SelectWorkBean) {
                // The chosen filters go to the presenter together with the current timeType.
                mPresenter.setConditionId(selectWorkBean, timeType)

            }
        })
        lessonFilterPop?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                rlFilter.setBackgroundColor(Color.parseColor("#F3F4F6"))
                tvFilter.text = "筛选"
                // After closing, the label stays selected whenever any filter id differs from its
                // default, marking a filter as active.
                tvFilter.isSelected =
                    mPresenter.classId != "0" || mPresenter.lessonNum != "0" || (mPresenter.lessonWorkId != "0" && mPresenter.lessonWorkId != "0,")
            }
        })


    }

    /**
     * A refresh replaces the list. Otherwise the new page is appended to the adapter's current
     * list, which is then set back.
     */
    override fun showList(list: MutableList<TaskBean>, isRefresh: Boolean) {
        if (isRefresh) {
            workCallAdapter.setNewData(list)
        } else {
            var mData = workCallAdapter.data
            mData.addAll(list)
            workCallAdapter.setNewData(mData)
        }
    }


    override fun showCommitLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    override fun commitSuccess() {
        toast("上传成功!")
        // Posts true on the "key_work_call_commit_one" event bus channel for any subscribers, then
        // reloads the list from the first page.
        LiveEventBus.get("key_work_call_commit_one").post(true)
        mPresenter.getList(true, timeType)
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    /**
     * Queries the call log sorted by date, newest first, and takes only the first row. The call is
     * submitted for the task at callClickPosition only when the number equals the task's phone,
     * the type is outgoing and the duration is strictly greater than config.call_time. Example:
     * with call_time "30", a duration of 45 is submitted, while a duration of 30 shows the redial
     * toast. Every other outcome, including an error, dismisses the loading dialog.
     */
    fun checkCallLog() {
        isToCall = false
        Observable.create<CallLogBean> {
            // 获取并移动到结果记录的第一行
            val cursor: Cursor = contentResolver.query(
                CallLog.Calls.CONTENT_URI, columns, null, null,
                CallLog.Calls.DATE + " DESC"
            )!!
            try {
                // A new cursor starts before the first row, so this single step lands on the
                // newest entry.
                cursor.moveToNext()
                // 通话记录的号码
                val number: String = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER))
                val duration: Int = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION))
                // 通话类型
                val type: Int = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE))
                Log.e("111", "number:$number  duration:$duration  type:$type")
                it.onNext(CallLogBean(number, duration, type))
            } finally {
                cursor.close()
            }
        }.compose(this.bindToLifecycle()).subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                val taskBean = workCallAdapter.data[callClickPosition]
                if (bean.number == taskBean.phone && bean.type == CallLog.Calls.OUTGOING_TYPE) {
                    if (bean.duration > taskBean.config.call_time.toInt()) {
                        mPresenter.commitWorkCallByPhone(taskBean, bean.duration)
                    } else {
                        loadingDialog.dismiss()
                        toast("当前通话时长不足，请重新拨打！")
                    }
                } else {
                    loadingDialog.dismiss()
                }
            }, { e ->
                loadingDialog.dismiss()
            })
    }


    /**
     * Disposes any pending permission request and switches the phone-state listener to
     * LISTEN_NONE, so call-state callbacks stop reaching this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != permissionDisposable && !permissionDisposable!!.isDisposed) {
            permissionDisposable!!.dispose()
        }

        tm?.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE)
        tm = null
    }

    companion object {
        /**
         * Starts this screen with the three extras that init reads. If the context is null,
         * nothing is started.
         */
        fun start(
            context: Activity?, work_item: String, sub_work_item: String, time_type: Int
        ) {
            val intent = Intent(context, WorkCallListActivity::class.java)
            intent.putExtra("work_item", work_item)
            intent.putExtra("sub_work_item", sub_work_item)
            intent.putExtra("time_type", time_type)
            context?.startActivity(intent)
        }
    }

}
