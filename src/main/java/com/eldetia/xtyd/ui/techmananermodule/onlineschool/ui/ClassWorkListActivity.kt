/*
 * Shows the homework list for one class, with pull-to-refresh and load-more paging. The screen
 * reads the class and live ids from the launch intent and passes them to every presenter request.
 * The presenter answers through showLoading, showEmptyView and showCourseList. A refresh replaces
 * the list and a further page is appended to it. The presenter's isLoading and hasMore flags
 * decide when the scroll listener may ask for the next page and whether the "no more" footer
 * shows. An event-bus signal after a correction reloads the list from the first page.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter.ClassWorkAdapter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.ClassWorkBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.dialog.WorkSubjectDialog
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.ClassWorkActivityContract
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.ClassWorkActivityPresenter
import kotlinx.android.synthetic.main.activity_class_work.*

class ClassWorkListActivity : BaseActivity(), ClassWorkActivityContract.View {


    // Created on first use with this screen as its view; its isLoading and hasMore flags are read
    // later by the scroll listener and by showCourseList.
    private val mPresenter by lazy { ClassWorkActivityPresenter(this) }
    private val classWorkAdapter by lazy { ClassWorkAdapter() }
    // These three values come from intent extras in init and are reused unchanged for every
    // refresh and page request.
    private var title: String = ""
    private var courseClassId: String = ""
    private var courseLiveId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun getContentViewId(): Int = R.layout.activity_class_work


    override fun init() {
        // Registered before the first request so a correction-finished event is not missed while
        // the list loads.
        initEvent()
        title = intent.getStringExtra("title")
        courseClassId = intent.getStringExtra("course_class_id")
        courseLiveId = intent.getStringExtra("course_live_id")
        ivBack.setOnClickListener { finish() }
        tvTitle.text = title
        stateView.inflateStateView()
        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener { mPresenter.getClassList(courseClassId, courseLiveId, true) }
        recycleView.adapter = classWorkAdapter
        //添加底部脚布局
        classWorkAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.no_more_footer_view, null))
        // The footer stays hidden until showCourseList learns from the presenter that there are no
        // more pages.
        classWorkAdapter.footerLayout.isVisible = false

        classWorkAdapter.setOnItemChildClickListener { adapter, view, position ->
            val classWorkItem = adapter.getItem(position) as ClassWorkBean
            when (view.id) {
                R.id.btnGoCorrect -> {
                    CorrectiveActivity.start(this,
                            classWorkItem.lesson_id, classWorkItem.course_class_id, classWorkItem.course_live_id)
                }
                R.id.btLookWork -> WorkSubjectDialog(this).apply {
                    setWorkContent(classWorkItem.question.name,
                            classWorkItem.question.desc, classWorkItem.not_review_num,classWorkItem.lesson_id,classWorkItem.course_class_id,classWorkItem.course_live_id)
                    show()
                }
                R.id.btStudent -> {
                    var mType:Int
                    // Pending review takes priority over unfinished work. For example,
                    // not_review_num 2 gives type 1; not_review_num 0 with not_complete_num 3
                    // gives 0; both zero gives 2.
                    mType = if (classWorkItem.not_review_num > 0){
                        1
                    }else if (classWorkItem.not_complete_num > 0){
                        0
                    }else{
                        2
                    }
                    StudentTabActivity.start(this, courseClassId, courseLiveId,
                                        classWorkItem.lesson_id,classWorkItem.lesson_name,mType,classWorkItem.lesson_num)
                }
            }
        }

        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Updated on every scroll step from the vertical delta, so at idle it tells whether
            // the last movement was downward.
            var isSlidingToLast = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                //当不滚动时
                try {

                    val manager = recyclerView.layoutManager as LinearLayoutManager?
                    //获取最后一个完全显示的ItemPosition
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Loading more needs the final position to be fully visible. With
                        // itemCount 20, position 19 must be completely on screen and the last
                        // scroll must have been downward.
                        val lastVisibleItemPosition = manager!!.findLastCompletelyVisibleItemPosition()
                        val itemCount = manager.itemCount
                        // 判断是否滚动到底部，并且是向下滚动
                        if (lastVisibleItemPosition == itemCount - 1 && isSlidingToLast) {
                            //加载更多功能的代码
                            if (!mPresenter.isLoading && mPresenter.hasMore) {
                                mPresenter.getClassList(courseClassId, courseLiveId, false)
                            }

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
        // The first load is a refresh, so its result replaces the adapter data instead of being
        // appended.
        mPresenter.getClassList(courseClassId, courseLiveId, true)
    }

    override fun showMessage(message: String) {

    }

    override fun showLoading(isLoading: Boolean) {
        refreshLayout?.isRefreshing = isLoading
    }

    override fun showEmptyView(isShow: Boolean) {
        refreshLayout?.isRefreshing = false
        if (isShow) {
            // Clears stale rows so the empty state is not drawn over an old list.
            classWorkAdapter.setNewData(null)
        }
        stateView.showEmpty(isShow, emptyMsg = "该班级未发布作业~")

    }

    override fun showCourseList(lists: MutableList<ClassWorkBean>, isRefresh: Boolean) {
        refreshLayout?.isRefreshing = false
        if (isRefresh) {
            classWorkAdapter.setNewData(lists)
        } else {
            // For a further page, the new rows are appended to the adapter's current data and that
            // combined list is set back.
            val list = classWorkAdapter.data
            list.addAll(lists)
            classWorkAdapter.setNewData(list)
        }
        // The footer is the "no more" marker, so it shows exactly when the presenter reports no
        // further pages.
        if (mPresenter.hasMore) {
            classWorkAdapter.footerLayout.isVisible = false
        } else {
            classWorkAdapter.footerLayout.isVisible = true
        }

    }


    private fun initEvent() {
        LiveEventBus.get("key_corrective_finish_one", Boolean::class.java)
                .observe(this, Observer {
                    // Only a true value reloads; the reload restarts from the first page, which
                    // also discards any appended pages.
                    if (it) {
                        mPresenter.getClassList(courseClassId, courseLiveId, true)
                    }
                })
    }

    companion object {
        fun start(context: Activity?,
                  course_class_id: String,
                  course_live_id: String,
                  title: String) {
            // The extra keys match the ones init reads. If context is null, the intent is built
            // but no activity is started.
            val intent = Intent(context, ClassWorkListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("course_class_id", course_class_id)
            intent.putExtra("course_live_id", course_live_id)
            context?.startActivity(intent)
        }
    }
}
