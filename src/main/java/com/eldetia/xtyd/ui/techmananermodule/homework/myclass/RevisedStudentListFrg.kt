/*
 * Shows the students whose homework has been corrected for one piece of work. The screen reads the
 * work id, course id and title that newInstance stored and asks the presenter for the list with
 * status 2. It refreshes with the same query whenever either of two event-bus keys posts true. The
 * presenter answers through the StudentListContract.View callbacks: showStudentList fills the
 * adapter and posts the share-button and tab-count events, and a row tap opens
 * CorrectiveFinishActivity for that student. Most other contract callbacks are left empty.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FeedBackBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StateTabs
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StudentBean
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.StudentListContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.StudentListPresenter
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter.StudentAdapter
import com.eldetia.xtyd.widget.LoadingDialog
import com.eldetia.xtyd.widget.ShareDialog

class RevisedStudentListFrg : BaseFragment(), StudentListContract.View {

    /**
     * This is only assigned in customInit, so a call to showShareLoading before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    /**
     * Built on first use, which is the first request in customInit, with this fragment acting as
     * the presenter's view.
     */
    private val mPresenter: StudentListPresenter by lazy {
        StudentListPresenter(this)
    }

    private val mAdapter: StudentAdapter by lazy {
        StudentAdapter()
    }

    /**
     * Uses activity!! and getView()!!, so this must run after the fragment is attached and its
     * view has been created, or it throws.
     */
    override fun customInit() {
        mLoadingDialog = LoadingDialog(activity!!)
        val inflater = LayoutInflater.from(requireContext())
        // The layout is inflated with no parent, so the emptyRoot view is given explicit
        // match-parent width and wrap-content height below.
        val view = inflater.inflate(R.layout.layout_empty, null)
        view.findViewById<TextView>(R.id.msg).text = "暂无已批改的学生"
        view.findViewById<ConstraintLayout>(
            R.id.emptyRoot
        ).layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mAdapter.setEmptyView(view)
        mAdapter.addFooterView(inflater.inflate(R.layout.no_more_footer_view, null))
        val contentRv = getView()!!.findViewById<RecyclerView>(R.id.contentRv)
        contentRv.adapter = mAdapter

        // Missing arguments fall back to 0 and an empty title, and the ids reach the activity as
        // strings: a workId of 15 is passed as "15".
        val workId = arguments?.getInt(LESSON_WORK_ID, 0) ?: 0
        val courseId = arguments?.getInt(COURSE_ID, 0) ?: 0
        val title = arguments?.getString(TITLE, "") ?: ""

        // The position indexes the adapter's data list, and the cast assumes every item is a
        // StudentBean.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            CorrectiveFinishActivity.start(
                activity,
                adapter.data[position] as StudentBean,
                courseId.toString(),
                "correct_type_finish",
                title,
                workId.toString()
            )
        }

        // The observers below repeat this exact request, so a refresh always reloads status 2 for
        // the same work and course.
        mPresenter.requestStudentList(2, workId, courseId)
        //接收批改完成的广播
        LiveEventBus.get(
            "key_corrective_finish_one",
            Boolean::class.java
        ).observe(this, Observer {
            // The observer is bound to this fragment's lifecycle, and a posted false causes no
            // reload.
            if (it) {
                mPresenter.requestStudentList(2, workId, courseId)
            }
        })
        //接收批改改变状态的的广播
        LiveEventBus.get(
            "homework_status_change",
            Boolean::class.java
        ).observe(this, Observer {
            if (it) {
                mPresenter.requestStudentList(2, workId, courseId)
            }
        })
    }

    override fun showError(message: String) {
        message.toast()
    }

    /**
     * For 3 students this posts true for the share button, replaces the rows, then posts
     * StateTabs("", 3, 2); an empty list posts false and a count of 0, and the adapter shows its
     * empty view.
     */
    override fun showStudentList(students: List<StudentBean>) {
        LiveEventBus.get("Key_event_show_share_button").post(students.isNotEmpty())
        mAdapter.setNewData(students)
        LiveEventBus.get("tab_num_change").post(StateTabs("", students.size, 2))
    }

    override fun showMessage(message: String) {
        message.toast()
    }

    companion object {
        private const val LESSON_WORK_ID = "lesson_work_id"
        private const val COURSE_ID = "course_id"
        private const val TITLE = "title"
        /**
         * Stores the three values under the same keys that customInit reads back.
         */
        fun newInstance(lesson_work_id: Int, courseId: Int, title: String) :
                RevisedStudentListFrg {
            val frg = RevisedStudentListFrg()
            val bundle = Bundle()
            bundle.putInt(LESSON_WORK_ID, lesson_work_id)
            bundle.putInt(COURSE_ID, courseId)
            bundle.putString(TITLE, title)
            frg.arguments = bundle
            return frg
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_revised_student_list
    }

    /**
     * These contract callbacks do nothing on this screen.
     */
    override fun statusChange() {
    }

    override fun scoreTypeChange() {
    }

    override fun showLoading(show: Boolean) {
    }

    /**
     * The dialog is shown and dismissed around the share-info request, and the result arrives in
     * getShareInfoSuccess.
     */
    override fun showShareLoading(isLoading: Boolean) {
        if (isLoading) {
            mLoadingDialog.show()
        } else {
            mLoadingDialog.dismiss()
        }

    }

    override fun showCommitLoading(show: Boolean) {
    }

    /**
     * A new dialog is created for every successful response.
     */
    override fun getShareInfoSuccess(xShareBean: WxShareBean) {
        val dialog = ShareDialog(requireContext())
        dialog.setShareData(xShareBean)
        dialog.show()
    }

    override fun showEmptyContent(isShow: Boolean) {
    }

    override fun checkSuccess(feedback: FeedBackBean) {
    }

}
