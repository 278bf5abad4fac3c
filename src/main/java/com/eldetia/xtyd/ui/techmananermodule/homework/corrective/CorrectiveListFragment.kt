/*
 * Shows the works awaiting correction for one class at a time, below a class picker header. On
 * init the fragment asks the presenter for classes, and the first class is selected automatically.
 * Each selection stores classId and posts a work-list request through a handler, so quick
 * successive selections collapse into one request. The presenter calls back to fill the adapter,
 * show empty or error states, and toggle two skeletons: one over the whole scroll view and one
 * over the work list.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import android.os.Handler
import android.os.Message
import com.blankj.utilcode.util.ToastUtils
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.jeremyliao.liveeventbus.LiveEventBus
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.invisible
import com.eldetia.xtyd.ui.techmananermodule.homework.adapter.CorrectiveListAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassCardItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassListBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkCardItem
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.CorrectiveListContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.CorrectiveListPresenter
import com.eldetia.xtyd.widget.ClassListView
import kotlinx.android.synthetic.main.fragment_corrective_list.*
import java.lang.ref.WeakReference

class CorrectiveListFragment : BaseFragment(), CorrectiveListContract.View,
    ClassListView.OnClassItemSelected {

    companion object {
        fun newInstance(): CorrectiveListFragment {
            return CorrectiveListFragment()
        }

        private const val GET_WORK_LIST = 100

        /**
         * Holds the fragment weakly so pending delayed messages do not keep it alive. If the
         * fragment is gone, the message is dropped.
         */
        private class WithoutLeakHandler(fragment: CorrectiveListFragment) : Handler() {

            private val mFragment: WeakReference<CorrectiveListFragment> = WeakReference(fragment)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    GET_WORK_LIST -> {
                        // msg.obj carries the class_id set in onClassSelected, read back here as a
                        // Long.
                        mFragment.get()?.mPresenter?.requestWorkList(msg.obj as Long)
                    }
                }
            }
        }
    }

    /**
     * Id of the most recently selected class, reused when the finished-correction event asks for a
     * reload. It is 0 until a class is selected.
     */
    private var classId: Long = 0
    private var mHandel: WithoutLeakHandler? = null
    private var rootSkeleton: ViewSkeletonScreen? = null
    private var workListSkeleton: RecyclerViewSkeletonScreen? = null
    private val mPresenter by lazy { CorrectiveListPresenter(this) }
    private val mAdapter by lazy { CorrectiveListAdapter() }
    private var isFirstLoad = true
    override fun getLayoutId(): Int {
        return R.layout.fragment_corrective_list
    }

    override fun customInit() {
        inflateStateView()
        // Created before the class list is requested, because selecting the first class posts
        // through this handler.
        mHandel = WithoutLeakHandler(this)
        contentRv.adapter = mAdapter
        contentRv.isNestedScrollingEnabled = false
        headerClassView.onClassItemSelected = this
        mPresenter.requestClassList()
        // Only a true value triggers a reload, and the reload uses classId from the last
        // selection.
        LiveEventBus.get("key_corrective_finish_one", Boolean::class.java).observe(this) {
            if (it) {
                mPresenter.requestWorkList(classId)
            }
        }
    }

    override fun showClassList(classListBean: ClassListBean) {
        headerClassView.setClassData(classListBean)
        // Auto-selects the first class. When class_data is null or empty, no work list is
        // requested.
        classListBean.class_data?.firstOrNull()?.let { onClassSelected(it) }
    }

    override fun onClassSelected(classCardItem: ClassCardItem) {
        classId = classCardItem.class_id
        val msg = Message.obtain()
        msg.what = GET_WORK_LIST
        msg.obj = classCardItem.class_id
        // The first call sends at once. Later calls drop any pending request and wait 800 ms, so
        // tapping classes A, B and C within 800 ms requests only C.
        if (isFirstLoad) {
            isFirstLoad = false
            mHandel?.sendMessage(msg)
        } else {
            mHandel?.removeMessages(GET_WORK_LIST)
            mHandel?.sendMessageDelayed(msg, 800)
        }
    }

    override fun showWorkList(works: List<WorkCardItem>) {
        scrollView.smoothScrollTo(0, 0)
        mAdapter.setNewData(works)
    }

    override fun showEmptyContent(isShow: Boolean) {
        // Only true has an effect: both skeletons are hidden and the scroll view gives way to the
        // empty state. Passing false leaves the views as they are.
        if (isShow) {
            rootSkeleton?.hide()
            workListSkeleton?.hide()
            scrollView.invisible()
            stateRoot.showEmpty(isShow, emptyMsg = "暂无待批改")
        }
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun showError(show: Boolean) {
        stateRoot.showError(show)
    }

    override fun showLoading(show: Boolean) {

    }

    //一级页面骨架
    override fun showRootLoading() {
        if (rootSkeleton == null) {
            rootSkeleton = Skeleton.bind(scrollView)
                .load(R.layout.skeleton_corrective_fragment)
                .duration(1200)
                .color(R.color.default_shimmer_color)
                .angle(20)
                .show()
        } else {
            rootSkeleton?.show()
        }
    }

    override fun hideRootLoading() {
        rootSkeleton?.hide()
    }

    //二级列表骨架
    override fun showWorkListLoading() {
        // Binds two placeholder rows over contentRv wrapping mAdapter on the first call. Later
        // calls just show the same skeleton again.
        if (workListSkeleton == null) {
            workListSkeleton = Skeleton.bind(contentRv)
                .adapter(mAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(2)
                .load(R.layout.skeleton_work_item).show()
        } else {
            workListSkeleton?.show()
        }
    }

    override fun hideWorkListLoading() {
        workListSkeleton?.hide()
    }

    override fun inflateStateView() {
        stateRoot.inflateStateView()
    }
}
