/*
 * Shows the lessons of one course in a swipe-to-refresh list and sends each button tap to the
 * prepare, train or lesson-log screen according to the lesson's status. The argument bundle built
 * by newInstance is read back in customInit. The position argument picks one of two adapters: 0
 * uses the "all" adapter, any other value uses the single adapter. ClassTaskFragmentPresenter
 * loads the data and reports back through showList, showEmptyView and showLoading. Reloads come
 * from a swipe, from outside through getList, or from a KEY_COMMIT_SUCCESS event, and presenter
 * totals are re-posted on LiveEventBus for other observers.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter.PrepareAllAdapter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter.PrepareSingleAdapter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonNumBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.ClassTaskFragmentContract
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.ClassTaskFragmentPresenter
import com.eldetia.xtyd.widget.MultiStateRootLayout

class ClassTaskFragment : BaseFragment(), ClassTaskFragmentContract.View {

    companion object {

        /**
         * These three keys are public so other screens can post to or observe the same
         * LiveEventBus channels.
         */
        const val KEY_COMMIT_SUCCESS = "key_commit_success"
        const val EVENT_ALL_TASK_DATA = "event_all_task_data"
        const val EVENT_ALL_TASK_DATA_PREPARE = "event_all_task_data_prepare"

        private const val PLAN_TEACHER_COURSE_ID = "plan_teacher_course_id"
        private const val KEY_POSITION = "key_position"
        private const val PLAN_COURSE_ID = "plan_course_id"
        private const val OVERTIME_CAN_COMMIT = "overtime_can_commit"
        private const val COURSE_TITLE = "course_title"

        private const val CAN_NOT_PREPARE = "can_not_prepare"

        /**
         * Every value goes into the argument bundle so it survives fragment recreation. customInit
         * reads back the position, teacher course id, title and can-not-prepare flag.
         */
        fun newInstance(
            position: Int,
            classId: String,
            overtimeCanCommit: Int,
            can_not_prepare: Boolean,
            course_title: String,
            plan_teacher_course_id: String
        ): ClassTaskFragment {
            val fragment = ClassTaskFragment()
            val args = Bundle()
            args.putInt(KEY_POSITION, position)
            args.putInt(OVERTIME_CAN_COMMIT, overtimeCanCommit)
            args.putString(PLAN_COURSE_ID, classId)
            args.putString(PLAN_TEACHER_COURSE_ID, plan_teacher_course_id)
            args.putString(COURSE_TITLE, course_title)
            args.putBoolean(CAN_NOT_PREPARE, can_not_prepare)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * This flag is copied into whichever adapter is active and passed on to LessonLogActivity.
     * When true, the status buttons for status-0 lessons do nothing instead of opening the prepare
     * screen.
     */
    private var canNotPrepare: Boolean = false
    /**
     * This value is forwarded unchanged to TrainActivity and LessonLogActivity, and it stays 0
     * unless a caller assigns it.
     */
    var uploadLocalVideo = 0

    /**
     * The presenter is created on the first getList call and holds this fragment as its view.
     */
    private val mPresenter: ClassTaskFragmentPresenter by lazy {
        ClassTaskFragmentPresenter(this)
    }

    private val allAdapter = PrepareAllAdapter()
    private val singleAdapter = PrepareSingleAdapter()
    private var type: Int? = 0
    private var planTeacherCourseId: String? = ""
    override fun customInit() {
        // getInt returns 0 for a missing key, so type is null only when the fragment has no
        // arguments at all.
        type = arguments?.getInt(KEY_POSITION)
        planTeacherCourseId = arguments?.getString(PLAN_TEACHER_COURSE_ID)
        val courseTitle = arguments?.getString(COURSE_TITLE)
        canNotPrepare = arguments?.getBoolean(CAN_NOT_PREPARE) ?: false

        requireView().findViewById<MultiStateRootLayout>(R.id.stateView).inflateStateView()
        val swipeRefreshLayout =
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        swipeRefreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        swipeRefreshLayout.setOnRefreshListener {
            // Both values are force-unwrapped, so any reload throws if the fragment was built
            // without arguments.
            mPresenter.getList(type!!, planTeacherCourseId!!, false)
        }

        // Only the "all" branch sets a layout manager here.
        if (type != null && type == 0) {
            requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
                LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = allAdapter
            allAdapter.canNotPrepare = canNotPrepare
            // Routing in "all" mode, by button and status. btToPrepare opens prepare for 0 or 2
            // and the log for 1. btToTrain opens train for 3 or 5 and the log for 4.
            allAdapter.setOnItemChildClickListener { adapter, view, position ->
                val bean = adapter.data[position] as LessonBean
                when {
                    view.id == R.id.btToPrepare -> {
                        if (bean.status == 0 || bean.status == 2) {
                            toPrepareActivity(bean, courseTitle)
                        } else if (bean.status == 1) {
                            toLessonLogActivity(bean, courseTitle)
                        }
                    }
                    view.id == R.id.btToTrain -> {
                        if (bean.status == 3 || bean.status == 5) {
                            toTrainActivity(bean, courseTitle)
                        } else if (bean.status == 4) {
                            //训练合格已完成点击查看课次数据
                            toLessonLogActivity(bean, courseTitle)
                        }
                    }
                    view.id == R.id.btPrepareStatus -> {
                        // Example: with canNotPrepare true and status 0, neither branch matches
                        // and the tap is ignored.
                        if (!canNotPrepare && bean.status == 0) {
                            toPrepareActivity(bean, courseTitle)
                        } else if (bean.status == 1 || bean.status == 2) {
                            toLessonLogActivity(bean, courseTitle)
                        }
                    }
                    view.id == R.id.btTrainStatus -> {
                        if (bean.status == 3 || bean.status == 4 || bean.status == 5) {
                            toLessonLogActivity(bean, courseTitle)
                        }
                    }
                    // A tap on the row itself acts only for status 6; for any other status it is
                    // ignored.
                    view.id == R.id.rlItemView -> {
                        if (bean.status == 6) {
                            toLessonLogActivity(bean, courseTitle)
                        }
                    }
                }
            }
            // The footer is inflated with no parent, so its layout params come from the adapter
            // rather than the RecyclerView.
            allAdapter.addFooterView(
                LayoutInflater.from(requireContext()).inflate(
                    R.layout.item_footer_line,
                    null
                )
            )
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = singleAdapter
            singleAdapter.canNotPrepare = canNotPrepare
            // type is non-zero or null in this branch, and null is passed to the adapter as 1.
            singleAdapter.type = type ?: 1
            singleAdapter.addFooterView(
                LayoutInflater.from(requireContext()).inflate(
                    R.layout.item_footer_line, null
                )
            )
            singleAdapter.setOnItemChildClickListener { adapter, view, position ->
                val bean = adapter.data[position] as LessonBean
                when {
                    view.id == R.id.btMultiple -> {
                        if (!canNotPrepare && bean.status == 0) {
                            toPrepareActivity(bean, courseTitle)
                        } else if (bean.status == 1 || bean.status == 4 || bean.status == 2 || bean.status == 5 || bean.status == 3) {
                            toLessonLogActivity(bean, courseTitle)
                        }
                    }
                    // In the final else, any status other than 0, 2, 3 or 5 (for example 1, 4 or
                    // 6) opens the log.
                    view.id == R.id.btToAction -> {
                        if (bean.status == 0 || bean.status == 2) {
                            toPrepareActivity(bean, courseTitle)
                        } else if (bean.status == 3 || bean.status == 5) {
                            toTrainActivity(bean, courseTitle)
                        } else {
                            //训练合格已完成点击查看课次数据
                            toLessonLogActivity(bean, courseTitle)
                        }
                    }
                }
            }
        }

        // The observer is tied to this fragment's lifecycle, and only a true payload starts a
        // reload.
        LiveEventBus.get(KEY_COMMIT_SUCCESS, Boolean::class.java).observe(this, {
            if (it) {
                mPresenter.getList(type!!, planTeacherCourseId!!, false)
            }
        })
    }

    /**
     * This is the public reload entry point. It differs from the swipe and bus reloads only by
     * passing true as the third argument.
     */
    fun getList() {
        mPresenter.getList(type!!, planTeacherCourseId!!, true)
    }

    private fun toTrainActivity(lessonBean: LessonBean, courseTitle: String?) {
        TrainActivity.start(
            requireContext(),
            lessonBean.id,
            courseTitle ?: "",
            lessonBean.title,
            uploadLocalVideo
        )
    }

    private fun toPrepareActivity(lessonBean: LessonBean, courseTitle: String?) {
        PrepareActivity.start(requireContext(), lessonBean.id, courseTitle ?: "", lessonBean.title)
    }

    private fun toLessonLogActivity(lessonBean: LessonBean, courseTitle: String?) {
        //待首次提交、待训练、待再次提交、待重新训练、训练合格—>已完成
        LessonLogActivity.start(
            requireContext(),
            lessonBean.id,
            courseTitle ?: "",
            lessonBean.title,
            lessonBean.status,
            uploadLocalVideo,
            canNotPrepare
        )
    }

    override fun showLoading(isLoading: Boolean) {
        // The safe call on view avoids a crash if the presenter reports after the view has been
        // destroyed.
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = isLoading
    }

    /**
     * Clearing the active adapter only when showing the empty state keeps stale rows from staying
     * visible behind it.
     */
    override fun showEmptyView(isShow: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing =
            false
        if (isShow) {
            if (type == null || type != 0) {
                singleAdapter.setNewData(null)
            } else {
                allAdapter.setNewData(null)
            }
        }
        // the second parameter keeps its default value
        requireView().findViewById<MultiStateRootLayout>(R.id.stateView)
            ?.showEmpty(isShow, emptyMsg = "暂无相关课次")
    }

    /**
     * The presenter's full result is re-posted so observers of EVENT_ALL_TASK_DATA receive it.
     */
    override fun getAllTaskSuccess(lessonBean: LessonListBean) {
        LiveEventBus.get(EVENT_ALL_TASK_DATA)
            .post(lessonBean)
    }

    override fun showList(list: List<LessonBean>) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing =
            false
        if (type == null || type != 0)
            singleAdapter.setNewData(list)
        else {
            // Only the first qualifying lesson gets expanded, because the loop breaks after the
            // first match; other items keep their own isExpand value. Example: statuses [6, 0, 1]
            // expand the third item when canNotPrepare is true and the second item otherwise.
            for (i in list) {
                if (canNotPrepare) {
                    if (i.status != 6 && i.status != 0) {
                        i.isExpand = true
                        break
                    }
                } else {
                    if (i.status != 6) {
                        i.isExpand = true
                        break
                    }
                }
            }
            allAdapter.setNewData(list)
        }
    }

    /**
     * The lesson counts are forwarded on EVENT_ALL_TASK_DATA_PREPARE for observers of that
     * channel.
     */
    override fun getNumSuccess(lessonNumBean: LessonNumBean) {
        LiveEventBus.get(EVENT_ALL_TASK_DATA_PREPARE).post(lessonNumBean)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_class_task
    }

    /**
     * Messages from the presenter are ignored.
     */
    override fun showMessage(message: String) {
    }


}
