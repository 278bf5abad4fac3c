/*
 * Shows a paged list of homework tasks waiting to be corrected, with pull-to-refresh, load-more on
 * scrolling to the end, a filter popup and a per-task rule dialog. init reads the work items and
 * time type from the launching intent and hands them to the presenter, then requests the filter
 * data. The presenter answers through the contract's view methods, such as showList,
 * showEmptyView, showFilterData and getWorkIdsSuccess. timeType goes with every list, filter and
 * work-id request. A bus event fired after a correction finishes reloads the list from the start.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.facademodule.workbench.adapter.WorkCorrectAdapter
import com.eldetia.xtyd.ui.facademodule.workbench.bean.SelectWorkBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.UnDoneWorkIdBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkFilterBean
import com.eldetia.xtyd.ui.facademodule.workbench.dialog.WorkFilterDialog
import com.eldetia.xtyd.ui.facademodule.workbench.mvp.WorkCorrectListActivityContract
import com.eldetia.xtyd.ui.facademodule.workbench.mvp.WorkCorrectListActivityPresenter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.CorrectiveActivity
import com.eldetia.xtyd.widget.MultiStateRootLayout
import com.eldetia.xtyd.widget.showSingleInfoButtonWorkCall

import razerdp.basepopup.BasePopupWindow

class WorkCorrectListActivity : BaseActivity(), WorkCorrectListActivityContract.View {

    private val mPresenter by lazy { WorkCorrectListActivityPresenter(this) }
    private val workCorrectAdapter = WorkCorrectAdapter()

    private var lessonFilterPop: WorkFilterDialog? = null

    /**
     * Starts at 1 and is replaced in init by the intent extra, which also defaults to 1.
     */
    private var timeType: Int = 1

    companion object {
        /**
         * The extra keys written here must match the ones init reads back. If context is null, the
         * intent is built but no activity is started.
         */
        fun start(
            context: Activity?,
            work_item: String,
            sub_work_item: String,
            time_type: Int
        ) {
            val intent = Intent(context, WorkCorrectListActivity::class.java)
            intent.putExtra("work_item", work_item)
            intent.putExtra("sub_work_item", sub_work_item)
            intent.putExtra("time_type", time_type)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_work_correct_list
    }

    override fun init() {
        val workItem = intent.getStringExtra("work_item")
        val subWorkItem = intent.getStringExtra("sub_work_item")
        timeType = intent.getIntExtra("time_type", 1)
        // The sub work item is passed first and the work item second. Either may be null when its
        // extra is missing.
        mPresenter.setWorkItem(subWorkItem, workItem)

        // The state view is inflated here, before showEmpty can be called on it.
        findViewById<MultiStateRootLayout>(R.id.stateView).inflateStateView()

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeResources(R.color.color_1A66FF)
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Passing true makes showList replace the adapter data instead of appending to it.
            mPresenter.getList(true, timeType)
        }

        findViewById<RecyclerView>(R.id.recycleView).adapter = workCorrectAdapter

        findViewById<RecyclerView>(R.id.recycleView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Is true only when the last scroll step moved downward. This stops load-more from
            // firing on an idle list that already fits on the screen.
            var isSlidingToLast = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    // Any exception from this cast or from the non-null assertion below is caught
                    // and only printed, so no page is requested in that case.
                    val manager = recyclerView.layoutManager as LinearLayoutManager?
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //判断是否滑动到了最后一个条目
                        if (manager!!.findLastCompletelyVisibleItemPosition() == (manager.itemCount - 1) && isSlidingToLast && !mPresenter.isLoading) {
                            //加载更多
                            if (mPresenter.hasMore) {
                                // For example, with 20 rows loaded, the last fully visible
                                // position 19 equals 20 - 1. If the user was dragging down,
                                // nothing is loading and hasMore is true, the next page is
                                // appended.
                                mPresenter.getList(false, timeType)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true
                } else {
                    //小于等于0 表示停止或向上滚动
                    isSlidingToLast = false
                }
            }
        })

        // The clicked position goes through getUndoneWorkIds and comes back as clickPosition, so
        // the correction screen opens at the same task.
        workCorrectAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as TaskBean
            if (view.id == R.id.tvToCorrect) {
                mPresenter.getUndoneWorkIds(timeType, position)
            } else if (view.id == R.id.imgExplain) {
                showExplainDialog(data)
            }
        }

        findViewById<AppCompatTextView>(R.id.tvFilter).setOnClickListener {
            // Opening the filter turns the bar white and marks it selected. The dismiss listener
            // set in showFilterData undoes this. lessonFilterPop stays null until the filter data
            // arrives, so a tap before then only changes the styling.
            findViewById<RelativeLayout>(R.id.rlFilter).setBackgroundColor(Color.parseColor("#FFFFFF"))
            findViewById<AppCompatTextView>(R.id.tvFilter).isSelected = true
            findViewById<AppCompatTextView>(R.id.tvFilter).text = "收起"
            lessonFilterPop?.showCurrentSelect()
            lessonFilterPop?.showPopupWindow(R.id.rlFilter)
        }

        // The answer arrives in showFilterData, which builds the popup.
        mPresenter.getFilterData(subWorkItem,timeType)

        // The observer is tied to this activity's lifecycle. Only a true value triggers a full
        // reload.
        LiveEventBus
            .get("key_corrective_finish_one", Boolean::class.java)
            .observe(this, Observer {
                if (it) {
                    mPresenter.getList(true, timeType)
                }
            })
    }

    override fun showLoading(isLoading: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = isLoading
    }

    override fun showEmptyView(isShow: Boolean) {
        if (isShow) {
            // Clears the list before the empty state is shown.
            workCorrectAdapter.setNewData(null)
            // The code treats "0" for class and lesson, and "0" or "0," for the lesson work id, as
            // no filter. When nothing is filtered, the filter bar is hidden and the no-to-do
            // message is shown. Otherwise the bar stays visible so the user can change the filter.
            if (mPresenter.classId == "0" && mPresenter.lessonNum == "0" && (mPresenter.lessonWorkId == "0" || mPresenter.lessonWorkId == "0,")) { //如果当前筛选样式 = 0 隐藏筛选
                findViewById<RelativeLayout>(R.id.rlFilter).visibility = View.GONE
                findViewById<MultiStateRootLayout>(R.id.stateView)?.showEmpty(isShow, emptyMsg = "暂无待办，奖励自己休息一下吧~")
            } else {
                findViewById<RelativeLayout>(R.id.rlFilter).visibility = View.VISIBLE
                findViewById<MultiStateRootLayout>(R.id.stateView)?.showEmpty(isShow, emptyMsg = "当前筛选条件下暂无数据")
            }
        } else {
            findViewById<RelativeLayout>(R.id.rlFilter).visibility = View.VISIBLE
            findViewById<MultiStateRootLayout>(R.id.stateView)?.showEmpty(isShow, emptyMsg = "当前筛选条件下暂无数据")
        }
    }

    override fun showFilterData(workFilterBean: WorkFilterBean) {
        // A new popup is built each time filter data arrives, replacing any earlier one.
        lessonFilterPop = WorkFilterDialog(this)

        lessonFilterPop?.setDefaultData(workFilterBean)
        lessonFilterPop?.setCallBackListener(object :
            WorkFilterDialog.CallBackListener {
            override fun onFinish(selectWorkBean: SelectWorkBean) {
                // The chosen conditions go to the presenter together with the current timeType.
                mPresenter.setConditionId(selectWorkBean, timeType)
            }
        })
        lessonFilterPop?.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                findViewById<RelativeLayout>(R.id.rlFilter).setBackgroundColor(Color.parseColor("#F3F4F6"))
                findViewById<AppCompatTextView>(R.id.tvFilter).text = "筛选"
                // The text stays selected while any condition differs from the no-filter state,
                // using the same test as showEmptyView.
                findViewById<AppCompatTextView>(R.id.tvFilter).isSelected =
                    (mPresenter.classId != "0" || mPresenter.lessonNum != "0" || (mPresenter.lessonWorkId != "0" && mPresenter.lessonWorkId != "0,"))
            }
        }
    }

    override fun showList(list: List<TaskBean>, isRefresh: Boolean) {
        if (isRefresh) {
            workCorrectAdapter.setNewData(list)
        } else {
            // Appends the new page to the adapter's current list and hands that list back to the
            // adapter.
            val temp: MutableList<TaskBean> = workCorrectAdapter.data
            temp.addAll(list)
            workCorrectAdapter.setNewData(temp)
        }
    }

    override fun showDialogLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    override fun getWorkIdsSuccess(list: List<UnDoneWorkIdBean>, clickPosition: Int) {
        // Ids and names are built from the same list, so index i in both refers to the same task.
        val workIds = list.map { it.student_lesson_work_id }.toTypedArray()
        val workName = list.map { it.work_title } as ArrayList<String>
        CorrectiveActivity.launch(this, workIds, workName, clickPosition)
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    /**
     *  显示规则的弹窗
     */
    private fun showExplainDialog(taskBean: TaskBean) {
        var content = ""
        // Type 1 gives the ordinary-homework rule. For type 2, config.program 1 gives the weekday
        // schedule text and any other value gives the ordinary wording. Any other work type leaves
        // the content empty. For example, task_time 24 and fraction 2 produce a message saying
        // correction is due within 24 hours, or 2 points are deducted.
        if (taskBean.work_type == 1) {
            content =
                "普通作业：\n老师需在孩子提交作业后${taskBean.config.task_time}小时内完成作业批改，否则扣${taskBean.config.fraction}分"
        } else if (taskBean.work_type == 2) {
            if (taskBean.config.program == 1) {
                content = "作文作业：\n周三周四收取的作文在收取后${taskBean.config.task_time}小时内需完成批改，否则扣${taskBean.config.fraction}分；\n" +
                        "周五收取的作文在下周三24:00点之前需完成批改，否则扣${taskBean.config.fraction}分；\n" +
                        "周六、周日、（+1）周一、（+1）周二收取的作文需在下周五24:00点之前需完成批改，否则扣${taskBean.config.fraction}分。"
            } else {
                content = "作文作业：\n老师需在孩子提交作业后${taskBean.config.task_time}小时内完成作业批改，否则扣${taskBean.config.fraction}分"
            }
        }
        // Shown with a single acknowledge button.
        showSingleInfoButtonWorkCall(this, "$content", "我知道了")
    }

}
