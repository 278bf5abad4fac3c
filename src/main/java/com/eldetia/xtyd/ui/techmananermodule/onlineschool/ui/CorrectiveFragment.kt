/*
 * Shows the classes that still have homework to correct as a swipeable card pager, with a paged
 * list of courses for the selected class below it. customInit wires the views, registers the bus
 * listener and asks CorrectiveFragmentPresenter for the class list. The presenter answers through
 * the contract callbacks: getClassListSuccess rebuilds the pager and sets classId, and
 * showCourseList fills or extends the list. Page swipes, pull-to-refresh, reaching the list
 * bottom, refreshList and a "key_corrective_finish_one" bus event each start a new presenter
 * request. lessonList and classId are the state shared between the pager callbacks and list
 * paging.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ConvertUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter.ClassCardPagerAdapter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter.CourseAdapter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.ClassDetailBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MyClassListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MyCourseBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.dialog.WorkSubjectDialog
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.CorrectiveFragmentContract
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.CorrectiveFragmentPresenter
import com.eldetia.xtyd.widget.AuditShadowTransformer
import com.eldetia.xtyd.widget.ChildViewPager
import com.eldetia.xtyd.widget.MultiStateRootLayout
import com.eldetia.xtyd.widget.indicator.MyRoundIndicator

class CorrectiveFragment : BaseFragment(), CorrectiveFragmentContract.View {

    /**
     * Created anew on every getClassListSuccess, so these are not usable until the first class
     * list arrives.
     */
    private lateinit var mCardAdapter: ClassCardPagerAdapter
    private lateinit var shadowTransformer: AuditShadowTransformer

    /**
     * Built lazily on first use, which is the initEvent call at the start of customInit.
     */
    private val mPresenter: CorrectiveFragmentPresenter by lazy { CorrectiveFragmentPresenter(this) }

    /**
     * Replaced on each class-list success; onPageSelected indexes it by pager position, so it must
     * hold exactly the cards given to mCardAdapter.
     */
    private var lessonList: ArrayList<ClassDetailBean> = ArrayList()

    private val listAdapter = CourseAdapter()
    /**
     * Id of the class whose courses the list shows; bottom-of-list paging reuses it. It stays
     * empty until a class list arrives, and is empty again when that list has no classes.
     */
    private var classId: String = ""

    companion object {

        fun newInstance() = CorrectiveFragment()
    }

    override fun getLayoutId() = R.layout.fragment_online_corrective

    override fun customInit() {
        // Registered before the first request, so a finish event that arrives while loading still
        // triggers a reload.
        initEvent()

        requireView().findViewById<MultiStateRootLayout>(R.id.stateRoot).inflateStateView()
        requireView().findViewById<MultiStateRootLayout>(R.id.stateList).inflateStateView()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            setColorSchemeResources(R.color.color_1A66FF)
            setOnRefreshListener {
                // A manual refresh reloads the class list with false, unlike the true used for the
                // first load.
                mPresenter.getWaitCorrectiveClassList(false)
            }
        }

        requireView().findViewById<ChildViewPager>(R.id.viewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // For example, swiping to the second card sets classId to
                // lessonList[1].course_class_id and reloads with true, which showCourseList treats
                // as replacing the list.
                override fun onPageSelected(position: Int) {
                    classId = lessonList[position].course_class_id
                    mPresenter.getWaitCorrectiveCourseList(classId, true)
                }
            })

        requireView().findViewById<RecyclerView>(R.id.contentRv).run {
            adapter = listAdapter
            // Added once here; showCourseList only toggles its visibility according to
            // mPresenter.hasMore.
            listAdapter.addFooterView(
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.no_more_footer_view, null)
            )
            // The clicked row's bean supplies the ids for both buttons. Clicks on any other child
            // view do nothing.
            listAdapter.setOnItemChildClickListener { _, view, position ->
                val bean = listAdapter.getItem(position) as MyCourseBean
                if (view.id == R.id.btLookWork) {
                    val workSubjectDialog =
                        activity?.let { WorkSubjectDialog(it) }
                    // If the fragment has no activity, no dialog is made and both calls are
                    // skipped.
                    workSubjectDialog?.setWorkContent(
                        bean.question.name,
                        bean.question.desc,
                        bean.not_review,
                        bean.lesson_id,
                        bean.course_class_id,
                        bean.course_live_id
                    )
                    workSubjectDialog?.show()
                } else if (view.id == R.id.btnGoCorrect) {
                    // Opens the correction screen for this row's lesson, class and live ids.
                    CorrectiveActivity.start(
                        activity,
                        bean.lesson_id,
                        bean.course_class_id,
                        bean.course_live_id
                    )
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.contentRv)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Direction of the last scroll, kept between callbacks so the idle check knows
                // whether the user was moving down.
                var isSlidingToLast: Boolean = false
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    try {
                        // If the manager is null, the later !! throws, and the catch below only
                        // prints the trace.
                        val manager = recyclerView.layoutManager as LinearLayoutManager?
                        // 当不滚动时
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            //获取最后一个完全显示的item position
                            val lastVisibleItemPosition: Int =
                                manager!!.findLastCompletelyVisibleItemPosition()
                            val itemCount = manager.itemCount

                            // 判断是否滚动到底部，并且是向下滚动模式
                            if (lastVisibleItemPosition == itemCount - 1 && isSlidingToLast && !mPresenter.isLoading) {
                                // Loads the next page only when scrolling has stopped, the last
                                // item is fully visible, the last move was downward and no request
                                // is in progress. For example, with 11 items reported, it fires
                                // once position 10 is fully shown.
                                mPresenter.getWaitCorrectiveCourseList(classId, false)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // dy of zero counts as not moving down, so a purely horizontal scroll clears the
                // flag.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // dx>0则表示右滑，dx<0表示左滑，dy<0表示上滑，dy>0表示下滑
                    isSlidingToLast = dy > 0
                }
            })

        // First load of the class list; everything else follows from the presenter's callbacks.
        mPresenter.getWaitCorrectiveClassList(true)
    }

    /**
     * Can be called from outside to show the spinner and reload. requireView throws if the
     * fragment's view does not exist.
     */
    fun refreshList() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = true
        mPresenter.getWaitCorrectiveClassList(false)
    }

    /**
     * Stops the pull-to-refresh spinner in either case and hides the scroll content while loading.
     */
    override fun showLoading(isLoading: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
        requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility =
            if (isLoading) View.GONE else View.VISIBLE
        requireView().findViewById<MultiStateRootLayout>(R.id.stateRoot).showLoading(isLoading)
    }

    override fun showEmptyView(isShow: Boolean, msg: String?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
        // A null or empty msg falls back to the built-in empty text.
        requireView().findViewById<MultiStateRootLayout>(R.id.stateRoot).showEmpty(
            isShow,
            emptyMsg = if (msg.isNullOrEmpty()) {
                "暂无未批改作业，老师辛苦了~"
            } else {
                msg
            }
        )
        requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility =
            if (isShow) View.GONE else View.VISIBLE
    }

    override fun showMessage(message: String) {
    }

    override fun getClassListSuccess(myClassListBean: MyClassListBean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
        requireView().findViewById<TextView>(R.id.tvClassNum).text =
            "${myClassListBean.count.classNum}个班级·"
        requireView().findViewById<TextView>(R.id.tvWorkNum).text =
            "共${myClassListBean.count.waitNum}份作业待批改"
        lessonList = myClassListBean.classes as ArrayList<ClassDetailBean>
        // A single class gets equal 6dp side padding; with more classes the right side gets 57dp.
        if(lessonList.size==1){
            requireView().findViewById<ChildViewPager>(R.id.viewpager)
                .setPadding(ConvertUtils.dp2px(6.0f), 0, ConvertUtils.dp2px(6.0f), 0)
        } else {
            requireView().findViewById<ChildViewPager>(R.id.viewpager)
                .setPadding(ConvertUtils.dp2px(6.0f), 0, ConvertUtils.dp2px(57.0f), 0)
        }
        // A fresh adapter each time, so the cards from an earlier load are dropped.
        mCardAdapter = ClassCardPagerAdapter()
        mCardAdapter.addCardItem(*lessonList.toTypedArray())
        shadowTransformer =
            AuditShadowTransformer(
                requireView().findViewById<ChildViewPager>(R.id.viewpager),
                requireView().findViewById<MyRoundIndicator>(R.id.indicator),
                mCardAdapter
            )

        requireView().findViewById<ChildViewPager>(R.id.viewpager)
            .setPageTransformer(false, shadowTransformer)
        // Keeps up to four pages on each side of the current one alive.
        requireView().findViewById<ChildViewPager>(R.id.viewpager).setOffscreenPageLimit(4)
        requireView().findViewById<ChildViewPager>(R.id.viewpager).adapter = mCardAdapter
        // Resets the selection to the first card's class, matching the indicator reset below; an
        // empty class list gives an empty id.
        classId = lessonList.firstOrNull()?.course_class_id ?: ""

        // Tells the indicator the card count and that page 0 is current.
        requireView().findViewById<MyRoundIndicator>(R.id.indicator).onPageChanged(
            lessonList.size,
            0
        )
    }

    /**
     * isRefresh true replaces the rows; false appends to the adapter's current data and sets that
     * list back on it.
     */
    override fun showCourseList(lists: List<MyCourseBean>, isRefresh: Boolean) {
        if (isRefresh) {
            listAdapter.setNewData(lists)
        } else {
            val list = listAdapter.data
            list.addAll(lists)
            listAdapter.setNewData(list)
        }
        // The footer appears only once the presenter reports no further pages.
        if (mPresenter.hasMore) {
            listAdapter.footerLayout.visibility = View.GONE
        } else {
            listAdapter.footerLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The observer is bound to this fragment's lifecycle. A true value reloads the class list, and
     * false is ignored.
     */
    private fun initEvent() {
        LiveEventBus
            .get("key_corrective_finish_one", Boolean::class.java) // key
            .observe(this, Observer {
                if (it) {
                    mPresenter.getWaitCorrectiveClassList(false)
                }
            })
    }
}
