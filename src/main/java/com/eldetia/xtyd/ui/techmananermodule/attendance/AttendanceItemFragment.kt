/*
 * Runs one course's attendance screen: a header with course info, a picker for the course order, a
 * checkable student list and bottom buttons that send status changes for the checked students.
 * customInit reads the fragment arguments, builds the presenter and asks it for course orders and
 * students. The presenter answers through the contract callbacks showCourseOrderResult,
 * showStudentsResult, showBottomCbStatus and showNumInfo. The selected course order id lives only
 * in the tag of frg_attendance_chose_current. Every refetch and status change reads that tag, so
 * showCourseOrderSelected has to run before any of them.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ToastUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.attendance.adapter.StudentsAapter
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseOrderReponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.ReplaceTeacherBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.StudentData
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.StudentLessonBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.mvp.AttendanceItemContract
import com.eldetia.xtyd.ui.techmananermodule.attendance.mvp.AttendanceItemPresenter
import com.eldetia.xtyd.ui.techmananermodule.attendance.popup.CourseOrderPopupwindow
import com.eldetia.xtyd.ui.techmananermodule.attendance.popup.HistoryPopupwindow
import com.eldetia.xtyd.ui.techmananermodule.attendance.popup.ReplaceTeacherInfoPopupwindow
import com.eldetia.xtyd.ui.techmananermodule.courselist.CourseListActivity
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean
import com.eldetia.xtyd.widget.CourseInfoLayout

import kotlinx.android.synthetic.main.frg_attendance_item.*

class AttendanceItemFragment : BaseFragment(), AttendanceItemContract.View, CourseInfoLayout.OnMoreClickedListener {
    // Bundle keys that newInstance callers fill in and that customInit and initHeadCourseInfo read
    // back.
    companion object {
        const val BUNDLECOUSRSEKEY = "techmananermodule.attendance.bundleCousrseKey"
        const val BUNDLEHIDEMOREKEY = "techmananermodule.attendance.bundleHideMoreKey"
        const val BUNDLE_KEY_FROM_SUBSTITUTE_COURSE_LIST = "techmananermodule.attendance.bundleFromSubstituteCourses"
        /**
         * customInit and initHeadCourseInfo call arguments!!, so the fragment must be created
         * through this method or otherwise be given arguments.
         */
        fun newInstance(bundle: Bundle): AttendanceItemFragment {
            val fragment = AttendanceItemFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Created in customInit; the many !! uses rely on customInit having run first.
    private var mPresenter: AttendanceItemPresenter? = null
    private var mEmptyStudentListLayout: View? = null
    private lateinit var historyPopuwindow: HistoryPopupwindow

    // The presenter is built before initListener, because the listeners dereference it. The header
    // is set before the first request, because that request reads the header's tag as an Int.
    override fun customInit() {
        inflateStateView()
        historyPopuwindow = HistoryPopupwindow(requireContext())
        // Defaults to false when the caller did not put the key in the bundle.
        val isFromSubsList = arguments!!.getBoolean(BUNDLE_KEY_FROM_SUBSTITUTE_COURSE_LIST, false)
        mPresenter = AttendanceItemPresenter(this, isFromSubsList)
        frg_attendance_student_rv.adapter = mStudentsAdapter
        frg_attendance_swipe_refresh.setColorSchemeColors(Color.parseColor("#218DFC"))

        // The layout is inflated against the list's parent for layout params but not attached
        // (false), so showEmptyStudentsLayout can later hand it to the adapter as its empty view.
        mEmptyStudentListLayout =  layoutInflater.inflate(R.layout.layout_empty_list_frg_attendanceitem, frg_attendance_student_rv.parent as ViewGroup, false)
        initListener()
        // The safe cast gives null when the key is missing or holds another type; mCourseId then
        // becomes null and pull-to-refresh does nothing.
        val course = arguments!!.get(BUNDLECOUSRSEKEY) as? AttendanceCoursesResponseBean.AttendanceCoursesDataBean
        mCourseId = course?.id
        initHeadCourseInfo(course)
        mPresenter!!.requestAttendanceCourseOrderAndStudentList(frg_attendance_course_info.tag as Int)
    }

    // Property initializers run at construction, before customInit, so the adapter already exists
    // when customInit assigns it to the RecyclerView.
    private val mStudentsAdapter = StudentsAapter()
    var mCourseId: Int? = 0
    // Cached by showCourseOrderResult; the order popup is filled from it and the replace-teacher
    // index is looked up in it.
    private var mCourseOrders: List<AttendanceCourseOrderReponseBean.Data>? = null

    // Redraws the header and requests orders and students again. The previous selection is still
    // in the chooser's tag, so showCourseOrderResult keeps that order if the new list still
    // contains it.
    override fun refreshUI(data: AttendanceCoursesResponseBean.AttendanceCoursesDataBean) {
        initHeadCourseInfo(data)
        mPresenter!!.requestAttendanceCourseOrderAndStudentList(frg_attendance_course_info.tag as Int)
    }

    private fun initHeadCourseInfo(course: AttendanceCoursesResponseBean.AttendanceCoursesDataBean?) {
        val hideMore = arguments!!.getBoolean(BUNDLEHIDEMOREKEY, false)
        frg_attendance_course_info.hideMore(hideMore)
        initHeadTagStatus(course)

        frg_attendance_course_info.setInfo(
            course?.timeInfo,
            course?.campusClassRoom,
            course?.title,
            course?.id
        )
    }

    // The tag is hidden only when a transfer exists with status 0. With no transfer the tag is
    // shown and its text is set to null, which leaves it blank.
    private fun initHeadTagStatus(course: AttendanceCoursesResponseBean.AttendanceCoursesDataBean?) {
        val teacherTransfer = course?.teacherTransfer
        if (teacherTransfer != null && teacherTransfer.status == 0) {
            frg_attendance_course_info_tag.visibility = View.GONE
        } else {
            frg_attendance_course_info_tag.visibility = View.VISIBLE
            frg_attendance_course_info_tag.text = teacherTransfer?.statusName
        }
    }

    // Passes this class's simple name to CourseListActivity as its tag.
    override fun onHeadMoreClicked() {
        val tag = javaClass.simpleName
        CourseListActivity.start(context, tag)
    }

    // Reads the id that showCourseOrderSelected stored, so it only returns a value after an order
    // has been selected.
    override fun getCourseOrderId(): Int =
        frg_attendance_chose_current.tag as Int


    override fun getLayoutId(): Int = R.layout.frg_attendance_item
    override fun startRefresh(refresh: Boolean) {
        frg_attendance_swipe_refresh.isRefreshing = refresh
    }

    override fun inflateStateView() {
        frg_attendance_course_root.inflateStateView()
    }

    override fun showError(show: Boolean) {
        frg_attendance_course_root.showError(show)
    }

    override fun showLoading(show: Boolean) {
        frg_attendance_course_root.showLoading(show)
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    // The current selection is kept if its id is still in the list; otherwise the first item with
    // default == 1 is chosen, and first throws if there is none. For example, with tag 7 and ids
    // [5, 7], order 7 stays selected; with no tag, the default item is taken.
    override fun showCourseOrderResult(data: List<AttendanceCourseOrderReponseBean.Data>) {
        mCourseOrders = data
        val selectedItem =
            data.find { it.id == frg_attendance_chose_current.tag as? Int }
                ?: data.first { it.default == 1 }
        showCourseOrderSelected(
            selectedItem.title,
            selectedItem.id,
            selectedItem.attendLock == 1
        )
        // timeStatus == 2 is passed as isStart; the third argument takes the default declared in
        // the contract interface.
        showBottomOperatorStatus(
            selectedItem.attendLock == 1,
            selectedItem.timeStatus == 2
        )

        //课次未锁定 并且是 替课 ，弹出弹窗告诉用户信息
        if (selectedItem.isReplace == 1 && selectedItem.attendLock == 0) {
            // This is the zero-based position in data; the popup displays index + 1, so the first
            // order shows as 1.
            showReplaceTeacherInfo(
                selectedItem.replaceTeacherBean,
                data.indexOfFirst { it.id == selectedItem.id }
            )
        }
    }

    private fun initListener() {
        frg_attendance_course_info.setOnMoreClickedListener(this)
        // Each click builds a new popup. The observer is registered before setData hands over the
        // cached orders and the current id.
        frg_attendance_chose_container.setOnClickListener {
            val coursePopupwindow = CourseOrderPopupwindow(requireContext())
            coursePopupwindow.showPopupWindow(R.id.frg_attendance_chose_container)
            coursePopupwindow.setOnItemClickedObserver(object :
                CourseOrderPopupwindow.OnItemClickedObserver {
                override fun onClicked(
                    selectedId: Int,
                    title: String,
                    lock: Boolean,
                    isStart: Boolean,
                    isReplace: Boolean,
                    replaceTeacherInfo: ReplaceTeacherBean
                ) {
                    //拿到课次id和tips展示 课次锁定 展示已结课底部按钮（补录）
                    if (isReplace && !lock) {
                        // indexOfFirst gives -1 when the id is not in the cache, and the popup
                        // then shows 0.
                        val index =
                            mCourseOrders!!.indexOfFirst { item -> item.id == selectedId }
                        showReplaceTeacherInfo(replaceTeacherInfo, index)
                    }
                    // The new id must be stored in the tag before fetchStudentList, which reads
                    // it.
                    showCourseOrderSelected(title, selectedId, lock)
                    showBottomOperatorStatus(lock, isStart)
                    fetchStudentList()
                    coursePopupwindow.dismiss()
                }
            })
            coursePopupwindow.setData(mCourseOrders, frg_attendance_chose_current.tag as? Int)
        }
        // Tapping a student with operable == 0 does nothing; otherwise the tap toggles its check
        // and recounts. For example, with 3 operable students and 2 checked, the label reads
        // 全选（2/3） with the unchecked background, and a third check switches it to checked.
        // isChecked of the select-all box is not touched, so its listener does not fire.
        mStudentsAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as StudentLessonBean
            if (item.operable == 0) {return@setOnItemClickListener }
            item.isCheck = !item.isCheck
            mStudentsAdapter.notifyDataSetChanged()
            val data = (adapter  as StudentsAapter).getData()
            val allcheck = data.filter { bean -> bean.isCheck }.size
            val operable = data.filter { bean -> bean.operable != 0 }.size
            showCheckCounterNum(operable, allcheck)
            changeBottomCbBg(operable == allcheck)
        }
        // Both child views request the sign log for the student id at the tapped position.
        mStudentsAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.hint_dialog, R.id.dialog_view -> {
                    mPresenter?.getStudentSignLog(mStudentsAdapter.getData()[position].id.toString())
                }
            }
        }
        // Only operable students follow the box; others keep their own check, and checkNum counts
        // them too. CompoundButton also fires this listener when setBottomCbCheck changes the
        // state in code.
        frg_attendance_select_all.setOnCheckedChangeListener { buttonView, isChecked ->
            val data = mStudentsAdapter.getData()
            data.forEach {
                if (it.operable != 0) {
                    it.isCheck = isChecked
                }
            }
            changeBottomCbBg(isChecked)
            val operableNum = data.filter { bean -> bean.operable != 0 }.size
            val checkNum = data.filter { bean -> bean.isCheck }.size
            showCheckCounterNum(operableNum, checkNum)
            mStudentsAdapter.notifyDataSetChanged()
        }
        // Refetches the course by id; nothing happens when no course id was given.
        frg_attendance_swipe_refresh.setOnRefreshListener {
            mCourseId?.also {
                mPresenter!!.fetchCourse(it)
            }
        }
    }


    // The popup is shown first and then filled; index is zero-based and displayed as index + 1.
    fun showReplaceTeacherInfo(
        teacherInfo: ReplaceTeacherBean,
        index: Int
    ) {
        val replacePopupwindow =
            ReplaceTeacherInfoPopupwindow(requireContext())
        replacePopupwindow.showPopupWindow()
        replacePopupwindow.setData(
            index + 1,
            teacherInfo.teacherName,
            teacherInfo.avatar,
            teacherInfo.date,
            teacherInfo.time
        )
    }

    // The tag written here is the one place the selected order id is kept.
    fun showCourseOrderSelected(content: String, selectedId: Int, paid: Boolean) {
        frg_attendance_chose_current.text = content
        frg_attendance_chose_current.tag = selectedId
    }

    fun fetchStudentList() {
        mPresenter!!.fetchStudents(frg_attendance_chose_current.tag as Int)
    }


    // When show is true, the locked, started and not-started cases each show one button group and
    // hide the others. When show is true but both flags are null, as showBottomCbStatus passes
    // them, no branch runs and the visible group stays as it was. setOnClickListener replaces any
    // earlier listener, so repeated calls do not stack. Each button sends its own status code with
    // the checked ids and the selected order id.
    override fun showBottomOperatorStatus(isPaid: Boolean?, isStart: Boolean?, show: Boolean) {
        if (show) {
            if (isPaid == true) {
                frg_attendance_bottom_operator_three.visibility = View.GONE
                frg_attendance_bottom_operator_two.visibility = View.GONE
                frg_attendance_operator_make_up.visibility = View.VISIBLE
                frg_attendance_operator_nothing.visibility = View.GONE
                frg_attendance_operator_make_up.setOnClickListener { mPresenter!!.changeStatus(getCheckedList(), frg_attendance_chose_current.tag as Int, 12) }
            } else if (isStart == true) {
                frg_attendance_bottom_operator_three.visibility = View.VISIBLE
                frg_attendance_bottom_operator_two.visibility = View.GONE
                frg_attendance_operator_make_up.visibility = View.GONE
                frg_attendance_operator_nothing.visibility = View.GONE
                frg_attendance_three_operator_missing.setOnClickListener {
                    if (getCheckedList().isEmpty()) {
                        showMessage("请选择缺旷的学生")
                    } else {
                        mPresenter!!.changeStatus(getCheckedList(), frg_attendance_chose_current.tag as Int, 4)
                    }
                }
                frg_attendance_three_operator_leave.setOnClickListener {
                    if (getCheckedList().isEmpty()) {
                        showMessage("请选择需要请假的学生")
                    } else {
                        mPresenter!!.changeStatus(getCheckedList(), frg_attendance_chose_current.tag as Int, 2)
                    }
                }
                frg_attendance_three_operator_sign_in.setOnClickListener {
                    if (getCheckedList().isEmpty()) {
                        showMessage("请选择需要签到的学生")
                    } else {
                        mPresenter!!.changeStatus(getCheckedList(), frg_attendance_chose_current.tag as Int, 10)
                    }
                }
            } else if (isStart == false) {//未开始
                frg_attendance_bottom_operator_three.visibility = View.GONE
                frg_attendance_operator_make_up.visibility = View.GONE
                frg_attendance_bottom_operator_two.visibility = View.VISIBLE
                frg_attendance_operator_nothing.visibility = View.GONE
                frg_attendance_two_operator_leave.setOnClickListener {
                    if (getCheckedList().isEmpty()) {
                        showMessage("请选择需要请假的学生")
                    } else {
                        mPresenter!!.changeStatus(getCheckedList(), frg_attendance_chose_current.tag as Int, 2)
                    }
                }
                frg_attendance_two_operator_cancel_leave.setOnClickListener {
                    if (getCheckedList().isEmpty()) {
                        showMessage("请选择需要取消请假的学生")
                    } else {
                        mPresenter!!.changeStatus(getCheckedList(), frg_attendance_chose_current.tag as Int, 0)
                    }
                }
            }
        } else {
            frg_attendance_bottom_operator_three.visibility = View.GONE
            frg_attendance_bottom_operator_two.visibility = View.GONE
            frg_attendance_operator_make_up.visibility = View.GONE
            frg_attendance_operator_nothing.visibility = View.VISIBLE
        }
    }

    // Ids of all checked students in adapter order, which can include non-operable ones checked
    // earlier.
    private fun getCheckedList(): Array<Int> {
        return mStudentsAdapter.data.filter { it.isCheck }.map { it.id }.toTypedArray()
    }

    // Reloads the students of the selected order, so the list shows the new statuses.
    override fun changeStatusSuccess() {
        mPresenter!!.fetchStudents(frg_attendance_chose_current.tag as Int)
    }

    override fun changeStatusFailed(msg: String) {
        showMessage(msg)
    }

    // The counter is reset to 0 checked, e.g. 2 operable of 4 gives 全选（0/2）. When nobody is
    // operable, the box is disabled, its check is skipped and the empty-operator view is shown.
    override fun showBottomCbStatus(studentLesson: List<StudentLessonBean>) {
        val operableStudents = studentLesson.filter { item -> item.operable != 0 }
        showCheckCounterNum(operableStudents.size)
        initCbEnableStatus(operableStudents.isNotEmpty())
        if (frg_attendance_select_all.isEnabled) {
            setBottomCbCheck(
                studentLesson.filter { item -> item.isCheck }.size == operableStudents.size)
        }
        showBottomOperatorStatus(null, null, operableStudents.isNotEmpty())
    }

    private fun setBottomCbCheck(check: Boolean) {
        frg_attendance_select_all.isChecked = check
    }

    // Disabling swaps in the unenabled background, which changeBottomCbBg then leaves alone.
    private fun initCbEnableStatus(enable: Boolean) {
        val cbbg = if (enable) R.drawable.slt_cb else R.drawable.selector_cb_unenable
        frg_attendance_select_all.isEnabled = enable
        frg_attendance_select_all.setBackgroundResource(cbbg)
    }

    // Does nothing while the box is disabled, so the disabled background set by initCbEnableStatus
    // is kept.
    private fun changeBottomCbBg(check: Boolean) {
        if (frg_attendance_select_all.isEnabled) {
            frg_attendance_select_all.setBackgroundResource(
                if (check) R.drawable.selector_cb_checked else R.drawable.selector_cb_uncheck)
        }
    }

    /**
     * @param checkedNum 已选中的学生数
     */
    private fun showCheckCounterNum(operableNum: Int, checkedNum: Int = 0) {
        // Formats the label as checked/operable, e.g. 2 of 5 gives 全选（2/5）.
        frg_attendance_check_counter.text = "全选（%s/%s）".format(checkedNum, operableNum)
    }

    override fun showNumInfo(allNum: Int, signNum: Int, leaveNum: Int, truantNum: Int) {
        frg_attendance_all_num.text = "总人数：$allNum"
        frg_attendance_sign_num.text = "签到：$signNum 人"
        frg_attendance_leave_num.text = "请假：$leaveNum 人"
        frg_attendance_missing_num.text = "缺旷：$truantNum 人"
    }

    override fun showStudentsResult(data: List<StudentLessonBean>) {
        mStudentsAdapter.setNewData(data)
    }
    // Showing clears the data, sets the stored empty view and covers the operators with the mask.
    // Hiding only removes the mask, and showStudentsResult supplies the data.
    override fun showEmptyStudentsLayout(show: Boolean) {
        if (show) {
            mStudentsAdapter.setNewData(null)
            mStudentsAdapter.emptyView = mEmptyStudentListLayout
            frg_attendance_operator_hide_operator_mask.visibility = View.VISIBLE
        } else {
            frg_attendance_operator_hide_operator_mask.visibility = View.GONE
        }

    }

    // Nothing is shown when getRootView returns null; null data becomes an empty list.
    override fun showHistoryDialog(data: ArrayList<StudentData>?) {
        val rootView = getRootView()
        if (rootView != null) {
            historyPopuwindow.showView(rootView)
            historyPopuwindow.setData(data ?: ArrayList<StudentData>())
        }
    }
}
