/*
 * Shows one tab of students for a lesson's homework and drives a presenter that loads that list in
 * pages; the tab is chosen by an integer type passed in the arguments. customInit reads the
 * arguments, wires pull-to-refresh, scroll-to-bottom paging, row clicks and the bottom buttons,
 * then asks for the first page. The presenter answers through the View callbacks such as
 * showStudentList, showEmptyView and remindSuccess. The adapter's data list is the shared state:
 * paging appends to it, a single reminder edits one entry at remindPoistion, and sharing reads the
 * task id from its first row.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.clickWithTrigger
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.async
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter.StudentAdapter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.CountBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MsgRemindBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentRemindBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.http.OnlineSchoolApiService
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.StudentListFragmentContract
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.StudentListFragmentPresenter
import com.eldetia.xtyd.widget.LoadingDialog
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.ShareDialog
import com.eldetia.xtyd.widget.showSingleInfoTwoButton
import kotlinx.android.synthetic.main.fragment_student_list.*

class StudentListFragment : BaseFragment(), StudentListFragmentContract.View {

    private val mPresenter by lazy { StudentListFragmentPresenter(this) }
    private val studentAdapter by lazy { StudentAdapter() }
    private val studentModel by lazy { ApiManager.getApiService(OnlineSchoolApiService::class.java) }
    private lateinit var loadingDialog: LoadingDialog
    // Index of the row whose remind button was tapped last; -1 means none, and remindSuccess only
    // marks a row as notified when this is above -1.
    private var remindPoistion = -1

    // Selects the tab's behaviour: types 1, 2 and 3 each get their own bottom bar, and only 2 and
    // 3 react to row taps.
    private var type = 0
    private var courseClassId = ""
    private var courseLiveId = ""
    private var lessonId = ""

    override fun getLayoutId() = R.layout.fragment_student_list

    override fun customInit() {
        initEvent()
        loadingDialog = LoadingDialog(activity!!)
        type = arguments?.getInt(KEY_POSITION) ?: 0
        // A missing argument becomes the text "null" rather than an empty string, because toString
        // is called on a nullable value.
        courseClassId = arguments?.getString("course_class_id").toString()
        courseLiveId = arguments?.getString("course_live_id").toString()
        lessonId = arguments?.getString("lesson_id").toString()
        stateView.inflateStateView()
        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        // Pull-to-refresh requests with isRefresh true, so showStudentList replaces the adapter
        // data instead of appending.
        refreshLayout.setOnRefreshListener {
            mPresenter.getStudentList(type.toString(), lessonId, courseClassId, courseLiveId, true)
        }
        studentAdapter.type = type
        recycleView.adapter = studentAdapter
        // The footer is added once and starts hidden; showStudentList shows it only when the
        // presenter reports no more pages.
        val footerView = LayoutInflater.from(activity).inflate(R.layout.no_more_footer_view, null)
        studentAdapter.addFooterView(footerView)
        studentAdapter.footerLayout.visibility = View.GONE

        studentAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as StudentBean
            // Type 2 opens the correcting screen for that student's homework, type 3 opens the
            // finished correction, and other types ignore taps.
            when (type) {
                2 -> {//去订正
                    CorrectiveActivity.start(
                        activity,
                        lessonId,
                        courseClassId,
                        courseLiveId,
                        bean.student_homework_id
                    )
                }
                3 -> {//已订正
                    CorrectiveDetailActivity.start(
                        activity,
                        bean.student_name ?: "",
                        bean.student_homework_id
                    )
                }
                else -> {}
            }
        }
        studentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as StudentBean
            when (view.id) {
                R.id.tvRemind -> {
                    // Stored before the request so remindSuccess can later update this same row.
                    remindPoistion = position
                    msgRemind(bean)
                }
            }
        }

        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Set by onScrolled to whether the last scroll moved down (dy > 0), so reaching the
            // bottom by scrolling upward does not load a page.
            private var isSlidingToLast = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    val manager = recyclerView.layoutManager as LinearLayoutManager?
                    // 当不滑动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //获取最后一个完全显示的ItemPosition
                        val lastVisibleItem =
                            manager!!.findLastCompletelyVisibleItemPosition()
                        // For example, with 20 items the check below passes only when index 19 is
                        // fully visible.
                        val totalItemCount = manager.itemCount

                        // 判断是否滚动到底部，并且是向下滚动
                        if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                            //加载更多功能的代码
                            if (!mPresenter.isLoading && mPresenter.hasMore) {
                                // The isLoading and hasMore checks stop duplicate page requests
                                // and requests past the end; false means the page is appended.
                                mPresenter.getStudentList(
                                    type.toString(),
                                    lessonId,
                                    courseClassId,
                                    courseLiveId,
                                    false
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception here, including one from the !! on a null layout manager, is
                    // printed and swallowed so scrolling continues.
                    e.printStackTrace()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isSlidingToLast = dy > 0
            }
        })

        btRemind.setOnClickListener {
            showPushConfirmDialog()
        }

        btShare.clickWithTrigger {
            getShare()
        }

        btToCorrective.setOnClickListener {
            CorrectiveActivity.start(activity, lessonId, courseClassId, courseLiveId)
        }

        // The first load is made as a refresh, so it replaces whatever data the adapter holds.
        mPresenter.getStudentList(type.toString(), lessonId, courseClassId, courseLiveId, true)
    }

    override fun showLoading(isLoading: Boolean) {
        refreshLayout?.isRefreshing = isLoading
    }

    // Hides the bottom bar and footer in both cases, but clears the adapter data only when the
    // empty state is shown.
    override fun showEmptyView(isShow: Boolean) {
        refreshLayout?.isRefreshing = false
        if (isShow) {
            studentAdapter.setNewData(null)
        }
        rlBottom.visibility = View.GONE
        studentAdapter.apply {
            footerLayout.visibility = View.GONE
        }
        stateView.showEmpty(show = isShow, emptyMsg = "没有找到符合条件的学生哦~")
    }

    override fun showStudentList(lists: List<StudentBean>, isRefresh: Boolean) {
        refreshLayout?.isRefreshing = false
        if (isRefresh) {
            studentAdapter.setNewData(lists)
        } else {
            // Adds the new page to the adapter's own list and sets it back, so earlier pages stay;
            // 20 rows plus a page of 10 gives 30.
            val data = studentAdapter.data
            data.addAll(lists)
            studentAdapter.setNewData(data)
        }
        // The footer is visible only once the presenter says no further pages exist.
        if (mPresenter.hasMore) {
            studentAdapter.apply {
                footerLayout.visibility = View.GONE
            }

        } else {
            studentAdapter.apply {
                footerLayout.visibility = View.VISIBLE
            }

        }
        studentAdapter.notifyDataSetChanged()

        // Type 1 shows the remind-all button, enabled by checkCanAllRemind over all loaded rows;
        // type 2 shows the to-corrective button; type 3 shows an enabled share button.
        when (type) {
            1 -> {
                rlBottom.visibility = View.VISIBLE
                btToCorrective.visibility = View.GONE
                btRemind.visibility = View.VISIBLE
                checkCanAllRemind(studentAdapter.data)
            }
            2 -> {
                rlBottom.visibility = View.VISIBLE
                btToCorrective.visibility = View.VISIBLE
                btRemind.visibility = View.GONE
            }
            3 -> {
                rlBottom.visibility = View.VISIBLE
                btToCorrective.visibility = View.GONE
                btRemind.visibility = View.GONE
                btShare.visibility = View.VISIBLE
                btShare.isEnabled = true
            }
            else -> {}
        }
    }

    // Takes the task id from the first row, or an empty string when the list is empty; the loading
    // dialog is dismissed on both success and error.
    private fun getShare() {
        loadingDialog.show()
        var taskId = ""
        if (studentAdapter.data.size > 0) {
            taskId = studentAdapter.data[0].task_id
        }
        // bindToLifecycle ties the request to the fragment's lifecycle before the success and
        // error handlers are subscribed.
        studentModel.getShareHomework(task_id = taskId).async().compose(bindToLifecycle()).subscribes({
            loadingDialog.dismiss()
            ShareDialog(requireContext()).apply {
                setShareData(it.data)
            }.show()
        }, {
            loadingDialog.dismiss()
        })
    }

    // Enables the remind-all button when at least one row has notice_status 1; an empty list
    // disables it. It looks the button up through requireView, so it must run while the view
    // exists.
    private fun checkCanAllRemind(lists: List<StudentBean>) {
        var isCanRemind = false
        for (bean in lists) {
            if (bean.notice_status == 1) {
                isCanRemind = true
                break
            }
        }
        requireView().apply {
            findViewById<TextView>(R.id.btRemind).isEnabled = isCanRemind
        }
    }

    override fun showTabCount(countBean: CountBean) {
        // The count is posted on the "event_tab_count" channel for any observer of that event.
        LiveEventBus.get("event_tab_count").post(countBean)
    }

    override fun showRemindLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    // Marks the remembered row with notice_status 2 and rechecks, so if that was the last row with
    // status 1, remind-all becomes disabled.
    override fun remindSuccess() {
        toast("短信发送成功")
        val data = studentAdapter.data
        if (remindPoistion > -1) {
            data[remindPoistion].notice_status = 2
        }
        studentAdapter.notifyDataSetChanged()
        checkCanAllRemind(data)
    }

    // After a bulk reminder the first page is reloaded from the server rather than rows being
    // patched locally.
    override fun remindAllSuccess() {
        mPresenter.getStudentList(type.toString(), lessonId, courseClassId, courseLiveId, true)
    }

    /**
     * 单个提醒
     */
    private fun msgRemind(studentBean: StudentBean) {
        // A single reminder is sent as a one-element list wrapped in MsgRemindBean.
        val bean = StudentRemindBean(
            studentBean.student_id,
            studentBean.lesson_id,
            student_task_id = studentBean.student_task_id
        )
        val list = ArrayList<StudentRemindBean>()
        list.add(bean)
        val msgRemindBean = MsgRemindBean(list)
        mPresenter.msgRemind(msgRemindBean, false)
    }

    /**
     * 批量提醒
     */
    private fun showPushConfirmDialog() {
        // remindAll runs only from the confirm button of this dialog.
        showSingleInfoTwoButton(
            activity,
            "将向所有学生发送短信提醒",
            "取消", "确认", object : OnBtnInSingleClickedListener {
                override fun onClicked() {
                    remindAll()
                }
            })
    }

    private fun remindAll() {
        // The bulk reminder sends only the lesson, class and live ids, not the loaded rows.
        mPresenter.oneKeyRemind(lessonId, courseClassId, courseLiveId)
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    private fun initEvent() {
        // Observed with the fragment as lifecycle owner; the list is reloaded only when the
        // payload is true and the tab is type 2 or 3.
        LiveEventBus.get("key_corrective_finish_one", Boolean::class.java).observe(this) {
            if (it && (type == 2 || type == 3)) {
                mPresenter.getStudentList(
                    type.toString(),
                    lessonId,
                    courseClassId,
                    courseLiveId,
                    true
                )
            }
        }
    }

    companion object {
        private const val KEY_POSITION = "key_position"

        /**
         * Packs type under KEY_POSITION and the three ids under the literal keys that customInit
         * reads back, so both sides must use the same key strings.
         */
        fun newInstance(
            type: Int,
            course_class_id: String,
            course_live_id: String,
            lesson_id: String
        ) =
            StudentListFragment().apply {
                val bundle = Bundle()
                bundle.apply {
                    putInt(KEY_POSITION, type)
                    putString("course_class_id", course_class_id)
                    putString("course_live_id", course_live_id)
                    putString("lesson_id", lesson_id)
                }
                arguments = bundle
            }
    }
}
