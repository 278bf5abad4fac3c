/*
 * Shows the students of one lesson work and class for a tab type, and lets the teacher send
 * reminders, mark students as not to be reminded, and open the feedback or corrective screens.
 * customInit reads the arguments and wires the adapter, the swipe menu and the event bus
 * observers, then asks the presenter for the list. The presenter answers through showStudentList,
 * checkSuccess and statusChange. A student's remind_type.submit_type decides the behavior: 1
 * counts for the all-reminders button and gets a "不再提醒" swipe item, 2 gets a "取消" item.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FeedBackBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StateTabs
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StudentBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.TemplateItem
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.StudentListContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.StudentListPresenter
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter.StudentTipAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.dialog.PushMethodDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.dialog.RemindTemplateDialog
import com.eldetia.xtyd.widget.LoadingDialog
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.SpacesItemDecoration
import com.eldetia.xtyd.widget.showSingleInfoButton
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class ReminderStudentListFrg : BaseFragment(),StudentListContract.View{
    override fun getLayoutId(): Int = R.layout.fragment_remind_student_list

    /**
     * Gets this fragment as its view, so every result comes back through the overrides below;
     * lazy, so it is built on first use in customInit.
     */
    private val mPresenter by lazy { StudentListPresenter(this) }

    private val mAdapter by lazy { StudentTipAdapter() }

    private lateinit var loadingDialog: LoadingDialog

    /**
     * Tab type from the arguments. It is sent with every list request and tab count event; 3 also
     * changes the empty text and makes row clicks open the corrective screen.
     */
    private var mType = 0

    /**
     * Set with canEdit on a feedback click and read later in checkSuccess, after the presenter's
     * status check returns; a second click before that callback overwrites both.
     */
    private var commitNum = 0

    private var canEdit = 1

    companion object{
        private const val LESSON_WORK_ID = "lesson_work_id"
        private const val CLASS_ID = "class_id"
        private const val TYPE = "type"
        private const val TITLE = "title"

        /**
         * Packs the ids, type and title into the arguments; customInit falls back to 0 or an empty
         * title when they are missing.
         */
        fun newInstance(lesson_work_id: Int, classId: Int, type:Int, title : String): ReminderStudentListFrg {
            val fragment = ReminderStudentListFrg()
            val bundle = Bundle()
            bundle.putInt(LESSON_WORK_ID, lesson_work_id)
            bundle.putInt(CLASS_ID, classId)
            bundle.putInt(TYPE, type)
            bundle.putString(TITLE, title)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Calls requireView throughout, so it must run only once the fragment's view exists.
     */
    override fun customInit() {
        loadingDialog = LoadingDialog(requireContext())
        val lesson_work_id = arguments?.getInt(LESSON_WORK_ID) ?: 0
        mType = arguments?.getInt(TYPE) ?: 0
        val class_id = arguments?.getInt(CLASS_ID) ?: 0
        val title = arguments?.getString(TITLE) ?: ""

        requireView().findViewById<AppCompatButton>(R.id.allTip).setOnClickListener {
            // Only students with submit_type 1 are sent; the button is disabled elsewhere when
            // this list would be empty.
            val list = mAdapter.data.filter { it.remind_type?.submit_type == 1 }
            val studentIds = list.map { it.student_id }.toIntArray()
            PushMethodDialog.show(this::class.java.name, childFragmentManager, studentIds,lesson_work_id, class_id)
        }

        val inflater = LayoutInflater.from(requireContext())
        val emptyView = inflater.inflate(R.layout.layout_empty, null)
        val message: TextView = emptyView.findViewById(R.id.msg)
        message.text = if (mType == 3) "暂无需重做的学生" else "暂无未提交的学生"
        mAdapter.tabType = mType
        mAdapter.setEmptyView(emptyView)
        mAdapter.addFooterView(inflater.inflate(R.layout.no_more_footer_view, null))
        mAdapter.setOnItemChildClickListener { _, childView, position ->
            if (childView.id == R.id.tipBtn) {
                val student = mAdapter.data[position]
                PushMethodDialog.show(this::class.java.simpleName, childFragmentManager, intArrayOf(student.student_id), lesson_work_id, class_id)
            }else if (childView.id == R.id.tvFeedBack){
                canEdit = mAdapter.data[position].can_edit ?: 1
                commitNum = mAdapter.data[position].commit_num
                // Score type and score come from the host only when it is a WorkDetailActivity.
                val scoreType = if (activity is WorkDetailActivity) (activity as WorkDetailActivity).lessonWorkScoreType else ""
                val score = if (activity is WorkDetailActivity) (activity as WorkDetailActivity).score else ""
                val student = mAdapter.data[position]
                val feedBackBean = FeedBackBean(
                        lesson_work_id, student.student_id, class_id,
                        title, student.student_avatar, student.student_name, student.student_phone,
                        scoreType.toInt(), score,student.tag)
                // The feedback screen is not opened here; the presenter first checks the homework
                // status and then calls checkSuccess or statusChange.
                mPresenter.checkHomeWorkStatus(lesson_work_id.toString(),student.student_id.toString(),class_id.toString(),feedBackBean)
            }
        }
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if (mType == 3) {
                CorrectiveFinishActivity.start(requireActivity(), adapter.data[position] as StudentBean,class_id.toString(),"correct_type_reform",title,lesson_work_id.toString())
            }
        }
        // The swipe actions call notifyItemChanged, which lands here; the all-reminders button is
        // re-enabled only while at least one student still has submit_type 1, so marking the last
        // one disables it.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                val list = mAdapter.data.filter { it.remind_type?.submit_type == 1 }
                requireView().findViewById<AppCompatButton>(R.id.allTip).isEnabled = list.isNotEmpty()
            }
        })
        requireView().findViewById<SwipeRecyclerView>(R.id.contentRv).addItemDecoration(SpacesItemDecoration(12, false))
        requireView().findViewById<SwipeRecyclerView>(R.id.contentRv).setSwipeMenuCreator(swipeMenuCreator)
        requireView().findViewById<SwipeRecyclerView>(R.id.contentRv).setOnItemMenuClickListener(OnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge?.closeMenu()
            val bean = mAdapter.data[adapterPosition]
            if (bean.remind_type?.submit_type == 1) {
                RemindTemplateDialog.show(this::class.java.name, childFragmentManager, object : RemindTemplateDialog.RemindSelectCallBack {
                    override fun onRemindTemplateSelected(templateItem: TemplateItem) {
                        // The row is updated right after the request is sent, without waiting for
                        // its result.
                        mPresenter.noRemindAgain(bean.student_id, lesson_work_id, templateItem.phrase_content)
                        bean.remind_type.submit_type = 2
                        bean.remind_type.phrase_content = templateItem.phrase_content
                        mAdapter.notifyItemChanged(adapterPosition)
                    }
                })
            } else {
                // Cancelling puts the student back to remindable (1) and clears the stored phrase.
                mPresenter.cancelNoRemind(bean.student_id, lesson_work_id)
                bean.remind_type?.submit_type = 1
                bean.remind_type?.phrase_content = ""
                mAdapter.notifyItemChanged(adapterPosition)
            }
        })
        requireView().findViewById<SwipeRecyclerView>(R.id.contentRv).adapter = mAdapter
        // First load; the two observers below reload the same list when their events carry true.
        mPresenter.requestStudentList(mType, lesson_work_id, class_id)
        LiveEventBus.get("key_corrective_finish_one", Boolean::class.java).observe(this,  {
            if (it){
                mPresenter.requestStudentList(mType, lesson_work_id, class_id)
            }
        })

        // Also posted by statusChange in this fragment, so confirming that dialog reloads the
        // list.
        LiveEventBus.get("homework_status_change", Boolean::class.java).observe(this){
            if (it){
                mPresenter.requestStudentList(mType, lesson_work_id, class_id)
            }
        }
    }

    /**
     * Runs for each row as it is shown. An empty list or a submit_type other than 1 or 2, null
     * included, gives the row no menu. Both items share width and style and differ only in text.
     */
    private val swipeMenuCreator = SwipeMenuCreator { _, rightMenu, position ->
        if (mAdapter.data.isNullOrEmpty()) {
            return@SwipeMenuCreator
        }
        val bean = mAdapter.getItem(position)
        if (bean?.remind_type?.submit_type == 1) {
            val size = resources.getDimensionPixelSize(R.dimen.recycle_view_not_tip_menu_width)
            // 设置右侧菜单
            rightMenu.addMenuItem(SwipeMenuItem(requireContext())
                    .setBackground(R.color.color_C3CAD9) // 菜单的背景。
                    .setText("不再提醒") // 文字。
                    .setTextSize(12) // 字号。
                    .setTextColor(Color.WHITE) // 字体颜色。
                    .setWidth(size) // 根据配置文件设置。
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)) // 高度。
        } else if (bean?.remind_type?.submit_type == 2) {
            val size = resources.getDimensionPixelSize(R.dimen.recycle_view_not_tip_menu_width)
            // 设置右侧菜单
            rightMenu.addMenuItem(SwipeMenuItem(requireContext())
                    .setBackground(R.color.color_C3CAD9) // 菜单的背景。
                    .setText("取消") // 文字。
                    .setTextSize(12) // 字号。
                    .setTextColor(Color.WHITE) // 字体颜色。
                    .setWidth(size) // 根据配置文件设置。
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)) // 高度。
        }
    }

    /**
     * The empty state comes from the adapter's empty view set in customInit.
     */
    override fun showEmptyContent(isShow: Boolean) {

    }

    override fun showLoading(show: Boolean) {

    }

    override fun showError(message: String) {
        toast(message)
    }

    /**
     * Replaces the adapter data, hides the all-reminders button when there are no students, and
     * enables it only if someone is remindable. For 5 students with 2 already marked as 2, the
     * button shows, is enabled, and the tab event carries 5 with mType.
     */
    override fun showStudentList(students: List<StudentBean>) {
        mAdapter.setNewData(students)
        if (mAdapter.data.isNullOrEmpty()){
            requireView().findViewById<AppCompatButton>(R.id.allTip).gone()
        }else{
            requireView().findViewById<AppCompatButton>(R.id.allTip).show()
        }
        requireView().findViewById<AppCompatButton>(R.id.allTip).isEnabled = mAdapter.data.filter { it.remind_type?.submit_type == 1 }.isNotEmpty()
        LiveEventBus.get("tab_num_change", StateTabs::class.java).post(StateTabs("",students.size,mType))
    }

    /**
     * Uses canEdit and commitNum from the row last tapped for feedback.
     */
    override fun checkSuccess(feedback: FeedBackBean) {

        FeedBackActivity.start(activity, feedback,canEdit, commitNum)

    }

    override fun showShareLoading(isLoading: Boolean) {

    }

    /**
     * Shown when the presenter finds the student's status changed; confirming posts
     * homework_status_change, which the observer in customInit turns into a list reload.
     */
    override fun statusChange() {
        showSingleInfoButton(activity, "该学生作业状态已发生变化，请刷新作业详情列表", "我知道了",object : OnBtnInSingleClickedListener {
            override fun onClicked() {
                LiveEventBus.get("homework_status_change", Boolean::class.java).post(true)
            }
        })
    }

    override fun getShareInfoSuccess(xShareBean: WxShareBean) {

    }

    /**
     * loadingDialog is created in customInit, so a call before that fails on the uninitialized
     * lateinit.
     */
    override fun showCommitLoading(show: Boolean) {
        if (show){
            loadingDialog.show()
        }else{
            loadingDialog.dismiss()
        }

    }

    override fun showMessage(message: String) {
        toast(message)
    }

    override fun scoreTypeChange() {

    }
}
