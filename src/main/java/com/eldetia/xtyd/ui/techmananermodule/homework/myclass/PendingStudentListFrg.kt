/*
 * Lists the students whose homework for one lesson work still waits for correction.
 * StudentListPresenter loads the list and calls back into the View methods here. customInit sets
 * up the adapter, the empty and footer views and the correction button, then requests page 1. It
 * requests page 1 again whenever either of two event-bus keys posts true. showStudentList replaces
 * the list, toggles the button and posts the count, and the ids must come from newInstance
 * arguments before customInit runs.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FeedBackBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.CorrectiveActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StateTabs
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StudentBean
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.StudentListContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.StudentListPresenter
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter.StudentAdapter

class PendingStudentListFrg:BaseFragment(),StudentListContract.View {

    private val mPresenter by lazy { StudentListPresenter(this) }

    companion object {
        private const val LESSON_WORK_ID = "lesson_work_id"
        private const val LESSON_TITLE = "lesson_title"
        private const val COURSE_ID = "course_id"
        /**
         * Stores the three values in the fragment arguments under the private keys that customInit
         * later reads back.
         */
        fun newInstance(lesson_work_id: Int, courseId: Int, title: String): PendingStudentListFrg {

            val fragm = PendingStudentListFrg()
            val bundle = Bundle()
            bundle.putInt(LESSON_WORK_ID, lesson_work_id)
            bundle.putString(LESSON_TITLE, title)
            bundle.putInt(COURSE_ID, courseId)
            fragm.arguments = bundle
            return fragm
        }
    }

    private val mAdapter by lazy { StudentAdapter() }
    override fun getLayoutId(): Int {
        return R.layout.fragment_pending_student_list
    }

    override fun customInit() {
        val lessonTitle = arguments?.getString(LESSON_TITLE)?:""
        // Tapping a row opens CorrectiveActivity with each row's first student work id, in list
        // order, and the tapped position as the starting index. A row whose student_work_ids is
        // null or empty throws while the array is built.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            CorrectiveActivity.launch(requireContext(),(mAdapter.data.map { it.student_work_ids!![0].toString() }).toTypedArray(),lessonTitle,position)
        }
        val inflater = LayoutInflater.from(requireContext())
        val emptyView = inflater.inflate(R.layout.layout_empty, null)
        emptyView.findViewById<TextView>(R.id.msg).text = "暂无待批改的学生"
        emptyView.findViewById<ConstraintLayout>(R.id.emptyRoot).layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The adapter shows this view in place of rows when its data is empty; the footer stays
        // after the rows.
        mAdapter.emptyView = emptyView
        val footerView = inflater.inflate(R.layout.no_more_footer_view, null)
        mAdapter.addFooterView(footerView)
        requireView().findViewById<RecyclerView>(R.id.contentRv).adapter = mAdapter


        requireView().findViewById<QMUIRoundButton>(R.id.goCorrective).setOnClickListener {
            // Passes the same id array as a row tap but always starts at index 0, the first
            // student in the list.
            CorrectiveActivity.launch(requireContext(),(mAdapter.data.map { it.student_work_ids!![0].toString() }).toTypedArray(),lessonTitle,0)
        }

        // Both ids fall back to 1 when the arguments are missing or lack the key.
        val lessonWorkId = arguments?.getInt(LESSON_WORK_ID, 1)?:1
        val courseId = arguments?.getInt(COURSE_ID, 1)?:1
        // Every load asks for page 1, and showStudentList replaces the data rather than appending,
        // so each refresh rebuilds the whole list.
        mPresenter.requestStudentList(1, lessonWorkId, courseId)
        // Observing with this ties both subscriptions to the fragment lifecycle; a posted false is
        // ignored.
        LiveEventBus.get("key_corrective_finish_one", Boolean::class.java).observe(this, Observer {
            if (it) {
                mPresenter.requestStudentList(1, lessonWorkId, courseId)
            }
        })
        LiveEventBus.get("homework_status_change",Boolean::class.java).observe(this,
            Observer{
                if (it) {
                    mPresenter.requestStudentList(1, lessonWorkId, courseId)
                }
            })

    }

    /**
     * The correction button is hidden while the list is empty and shown otherwise.
     */
    override fun showEmptyContent(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<QMUIRoundButton>(R.id.goCorrective).gone()
        } else {
            requireView().findViewById<QMUIRoundButton>(R.id.goCorrective).show()
        }
    }

    /**
     * Loading indicators are not shown on this screen.
     */
    override fun showLoading(show: Boolean) {
    }

    override fun showCommitLoading(show: Boolean) {
    }


    override fun showMessage(message: String) {
        toast(message)
    }

    override fun showError(message: String) {
        toast(message)
    }

    override fun scoreTypeChange() {
    }

    override fun statusChange() {
    }

    override fun showStudentList(students: List<StudentBean>) {
        mAdapter.setNewData(students)
        // Checks the adapter after replacement, so an empty students list hides the button.
        showEmptyContent(mAdapter.data.isNullOrEmpty())

        // Posts an empty string, the list size and 1. For example, 5 students post a count of 5
        // for other screens listening on tab_num_change.
        LiveEventBus.get("tab_num_change").post(
            StateTabs(
                "",
                students.size,
                1
            )
        )

    }

    /**
     * Feedback, sharing and status callbacks of the contract have no effect in this list.
     */
    override fun checkSuccess(feedback: FeedBackBean) {
    }

    override fun getShareInfoSuccess(xShareBean: WxShareBean) {
    }

    override fun showShareLoading(isLoading: Boolean) {
    }

}
