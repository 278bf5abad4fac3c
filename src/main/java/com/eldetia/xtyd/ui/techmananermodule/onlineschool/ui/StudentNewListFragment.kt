/*
 * Shows a paged list of student homework rows for one lesson, class and live session, fetched ten
 * at a time through OnlineSchoolApiService. The page number is the shared state: pull-to-refresh
 * and the bus event reset it to 1 and reload, and scrolling to the bottom increments it. Each
 * loadData call also re-queries the bulk-remind status, which sets the remind button's selected
 * and enabled flags. Single and bulk reminders set notice_status locally once the server confirms.
 * Sharing requests data keyed on the first loaded row's task_id.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.NewBaseFragment
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.common.clickWithTrigger
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.databinding.FragmentNewStudentListBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.async
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.logE
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setOnScrollListenerBlack
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showEmpty
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter.StudentNewAdapter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.RemindBody
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.http.OnlineSchoolApiService
import com.eldetia.xtyd.widget.showSingleInfoTwoButton
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.ShareDialog

/**
 * Arguments are read with safe calls in initView, so a fragment built without newInstance still
 * starts, with type 0.
 */
class StudentNewListFragment : NewBaseFragment<FragmentNewStudentListBinding>() {

    /**
     * Read from KEY_POSITION and sent as the first getStudentList argument, converted to a string.
     */
    private var type = 0
    private val adapter by lazy { StudentNewAdapter() }
    private val studentModel by lazy {
        ApiManager.getApiService(OnlineSchoolApiService::class.java)
    }
    private var courseClassId = ""
    private var courseLiveId = ""
    private var lessonId = ""
    /**
     * One-based page index sent to getStudentList; it is paired with a fixed page size of 10.
     */
    private var pageNum = 1

    companion object {
        private const val KEY_POSITION = "key_position"
        /**
         * Writes type under KEY_POSITION and the three ids under their own keys; initView reads
         * them back with the same keys, so both must change together.
         */
        fun newInstance(
            type: Int,
            course_class_id: String,
            course_live_id: String,
            lesson_id: String
        ): StudentNewListFragment {
            val fragment = StudentNewListFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_POSITION, type)
            bundle.putString("course_class_id", course_class_id)
            bundle.putString("course_live_id", course_live_id)
            bundle.putString("lesson_id", lesson_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_new_student_list
    }

    override fun initView() {
        type = arguments?.getInt(KEY_POSITION) ?: 0
        courseClassId = arguments?.getString("course_class_id").toString()
        courseLiveId = arguments?.getString("course_live_id").toString()
        lessonId = arguments?.getString("lesson_id").toString()
        binding.btRemind.setVisibility(false)
        binding.stateView.showLoading()
        initRefresh()
        initClick()

        // Observed with this fragment as lifecycle owner; any posted value reloads the list from
        // the first page.
        LiveEventBus.get("key_corrective_finish_one", Boolean::class.java).observe(this) {
            pageNum = 1
            loadData()
        }

    }

    private fun initRefresh() {
        // The retry keeps the current pageNum, so a failed next-page load retries that same page
        // rather than restarting at page 1.
        binding.stateView.setError {
            binding.stateView.showLoading()
            loadData()
        }
        binding.refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        binding.refreshLayout.setOnRefreshListener {
            pageNum = 1
            loadData()
        }

        binding.recycleView.layoutManager = LinearLayoutManager(requireContext())
        binding.recycleView.adapter = adapter
        // The footer is inflated without a parent and starts hidden; its visibility also serves as
        // the "no more pages" flag that the scroll listener checks.
        adapter.addFooterView(
            LayoutInflater.from(activity).inflate(
                R.layout.no_more_footer_view,
                null
            )
        )
        adapter.footerLayout.visibility = View.GONE
        // The item click passes the student name, or an empty string when it is null, together
        // with the homework id.
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as StudentBean
            CorrectiveDetailActivity.start(
                activity,
                bean.student_name ?: "",
                bean.student_homework_id
            )
        }
        // Acts only on the tvRemind child and only while notice_status is 1; a successful onRemind
        // sets it to 2, so later taps on that row do nothing.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvRemind && adapter.data[position].notice_status == 1) {
                onRemind(position)
            }
        }
        binding.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Set from the latest onScrolled call, so stopping at the bottom after an upward drag
            // does not load another page.
            private var isSlidingToLast = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                logE(this, "fffff", "fffffffff")
                try {
                    val manager: LinearLayoutManager? =
                        recyclerView.layoutManager as LinearLayoutManager?
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val lastVisibleItem = manager!!.findLastCompletelyVisibleItemPosition()
                        val totalItemCount = manager.itemCount

                        logE(this, "lastVisibleItem", lastVisibleItem)
                        // For example, with itemCount 11, a last fully visible position of 9 or 10
                        // qualifies while the last scroll was downward and the footer is still
                        // hidden.
                        if (lastVisibleItem >= totalItemCount - 2 && isSlidingToLast && adapter.footerLayout.visibility == View.GONE) {
                            pageNum++
                            loadData()
                            logE(this, "下来刷新", "onScrollStateChanged")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isSlidingToLast = dy > 0
            }
        })
        binding.recycleView.setOnScrollListenerBlack {
            logE(this, "下来刷新", "setOnScrollListenerBlack")
        }
    }

    private fun initClick() {
        binding.btRemind.setOnClickListener {
            showPushConfirmDialog()
        }

        binding.btShare.clickWithTrigger {
            getShare()
        }
    }


    private fun showPushConfirmDialog() {

        // The dialog text says an SMS reminder will go to all students; only the confirm button
        // runs allRemind.
        showSingleInfoTwoButton(
            activity,
            "将向所有学生发送短信提醒",
            "取消",
            "确认",
            object : OnBtnInSingleClickedListener {
                override fun onClicked() {
                    allRemind()
                }
            })
    }
     private  fun  getShare (){
         loadingDialog.show()

        // With no loaded rows, an empty task_id is sent.
        val taskId = if(adapter.data.size>0) adapter.data[0].task_id else ""
         studentModel.getShareHomework(task_id = taskId).async()
             .compose(bindToLifecycle())
             .subscribes(
                 {
                     // The loading dialog is dismissed on both success and failure, so it never
                     // stays on screen after the request ends.
                     loadingDialog.dismiss()
                     val shareDialog = ShareDialog( requireContext())
                     shareDialog.setShareData(it.data)
                     shareDialog.show()

                 },
                 {
                     loadingDialog.dismiss()
                 })
     }

    override fun loadData() {
        // The status request runs on its own, and its result can arrive before or after the list
        // page.
        getOneKeyRemind()
        studentModel.getStudentList(
            type.toString(),
            lessonId,
            courseClassId,
            courseLiveId,
            10,
            pageNum
        )
            .async()
            .compose(bindToLifecycle())
            .subscribes({
                // homework_count is posted for every successful response, including empty first
                // pages.
                LiveEventBus.get("event_tab_count").post(it.data.homework_count)
                binding.refreshLayout.isRefreshing = false
                // This branch applies only to page 1; on later pages a response for which isNull
                // holds falls through to addData.
                if (it.data.data.isNull() && pageNum == 1) {
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    adapter.footerLayout.visibility = View.GONE
                    binding.stateView.showEmpty("暂无待改错的作业，老师辛苦了~")
                    binding.btRemind.visibility = View.GONE
                    return@subscribes
                }

                binding.stateView.showContent()
                binding.btRemind.visibility = View.VISIBLE

                // Page 1 replaces the list, and later pages append to it.
                if (pageNum == 1) {
                    adapter.data.clear()
                }
                adapter.addData(it.data.data)
                adapter.notifyDataSetChanged()

                // The footer appears once the loaded row count reaches the server's pagination
                // total. A shown footer also stops the scroll listener from requesting more pages.
                adapter.footerLayout.visibility =
                    if (adapter.data.size < it.data.meta.pagination.total) View.GONE else View.VISIBLE

            }, {
                // On failure the whole state view switches to error, even when earlier pages are
                // already shown.
                it.printStackTrace()
                binding.stateView.showError()
                binding.refreshLayout.isRefreshing = false
            })
    }

    /**
     * 一键提醒状态
     *
     * **/
    private fun getOneKeyRemind() {
        // The button is both selected and enabled only when the returned status equals "1", and
        // neither otherwise; the empty error handler leaves its previous state unchanged.
        studentModel.getOneKeyRemind("4", lessonId, courseClassId, courseLiveId)
            .async()
            .compose(bindToLifecycle())
            .subscribes({
                binding.btRemind.run {
                    isSelected = TextUtils.equals(it.data.status, "1")
                    isEnabled = TextUtils.equals(it.data.status, "1")
                }
            }, {
            })
    }

    /**
     * position 索引
     * **/
    private fun onRemind(position: Int) {
        // The row is looked up by the position captured at click time, and the body is built from
        // the two ids in reject, converted with toString.
        val bean = adapter.data[position]
        val body =
            RemindBody(bean.reject?.lessonStudentTaskHomeworkId.toString(), bean.reject?.id.toString())
        loadingDialog.show()
        studentModel.getOnRemind(body)
            .async()
            .compose(this.bindToLifecycle())
            .subscribes({
                // The row is marked 2 locally without reloading the list, and then the bulk-remind
                // status is re-queried because one row changed.
                adapter.data[position].run {
                    notice_status = 2
                }
                adapter.notifyDataSetChanged()
                loadingDialog.dismiss()
                getOneKeyRemind()
                toast("短信发送成功")
            }, {
                loadingDialog.dismiss()
                // The server's error message is shown as the toast text.
                toast(it.errMsg)
            })
    }

    /**
     * 一键提醒
     */
    private fun allRemind() {
        loadingDialog.show()
        studentModel.getAllRemind(lessonId, courseClassId, courseLiveId)
            .async()
            .compose(this.bindToLifecycle())
            .subscribes({
                toast("短信发送成功")
                // On success every loaded row is marked 2 and the button is disabled locally,
                // without re-querying the status.
                adapter.data.forEach {
                    it.run {
                        notice_status = 2
                    }
                }
                binding.btRemind.isSelected = false
                binding.btRemind.isEnabled = false
                adapter.notifyDataSetChanged()
                loadingDialog.dismiss()
            }, {
                loadingDialog.dismiss()
                toast(it.errMsg)
            })
    }

}
