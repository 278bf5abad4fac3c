/*
 * Shows the teacher's lesson-preparation task list, with pull-to-refresh, load-more when scrolled
 * to the bottom, and a filter popup built from data the presenter loads. The activity is the
 * presenter's view: init() wires the views and asks for filter data, the presenter then calls back
 * into getConditionSuccess, showTaskList, showEndTaskList and the empty/loading methods, and the
 * activity asks for more pages by calling getList. Adapter contents are shared between those
 * callbacks, and a one-second timer re-binds every row for as long as the activity lives.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.dateToMillis
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter.PrepareLessonAdapter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.MyTaskCourseBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.PrepareLessonFilterBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SelectPrepareBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog.LessonFilterPop
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.PrepareClassListContract
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.PrepareClassListPresenter
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.showSingleInfoButton
import kotlinx.android.synthetic.main.activity_prepare_lesson.*
import razerdp.basepopup.BasePopupWindow

class PrepareClassListActivity: BaseActivity(),PrepareClassListContract.View {
    private val mPresenter by lazy { PrepareClassListPresenter(this) }
    private var lessonFilterPop: LessonFilterPop?=null

    private val prepareLessonAdapter: PrepareLessonAdapter = PrepareLessonAdapter()
    /**
     * Created in onCreate and cancelled in onDestroy, so it only ticks while the activity exists.
     */
    private var timer: MyCountDownTimer?=null //在开始记时的地方 实例化对象，启动记时器
    override fun init() {
        stateView.inflateStateView()
        titleView.setTitleContent("备验课中心")
        titleView.setListener(leftClickedListener = {  }, rightClickedListener = {finish()})
        // Taps do nothing until getConditionSuccess has created the popup; the current selection
        // is re-applied before each show.
        tvFilter.setOnClickListener {
            if(lessonFilterPop!=null){
                lessonFilterPop?.showCurrentSelect()
                lessonFilterPop?.showPopupWindow(R.id.titleBgView)
            }
        }
        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener{
            mPresenter.getList(true)
        }
        recycleView.adapter = prepareLessonAdapter
        val noMoreFooterView: View = LayoutInflater.from(this).inflate(R.layout.no_more_footer_view, null)
        // The footer stays in the adapter all the time and is only toggled between GONE and
        // VISIBLE by the list callbacks, depending on whether the presenter reports more pages.
        prepareLessonAdapter.addFooterView(noMoreFooterView)
        prepareLessonAdapter.footerLayout.visibility = View.GONE
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            //用来标记是否正在向最后一个滑动，既是否向下滑动
            var isSlidingToLast = false
            // Loads the next page only when scrolling stops, the last position is fully visible
            // and the last movement was downward; for example, with itemCount 11, position 10 must
            // be fully on screen. The isLoading check stops a second request while one is in
            // flight.
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Catches the cast failure if the layout manager is not a LinearLayoutManager, so
                // the list never pages instead of crashing.
                try {
                    val manager: LinearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                    // 当不滑动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //当滑动到底
                        //获取最后一个完全显示的itemPosition
                        val lastVisibleItemPosition =
                            manager.findLastCompletelyVisibleItemPosition()
                        val itemCount = manager.itemCount
                        // 判断是否滑动到了最后一个item，且是向下滑动
                        if (lastVisibleItemPosition == itemCount - 1 && isSlidingToLast) {
                            //加载更多
                            if(!mPresenter.isLoading)
                                mPresenter.getList(false)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                isSlidingToLast = dy > 0
            }
        })

        prepareLessonAdapter.setOnItemClickListener { adapter, view, position ->
            val prepareData = adapter.data[position] as MyTaskCourseBean
            val timeStamp = System.currentTimeMillis();
            val futureStamp = dateToMillis(prepareData.deadline);
            // Blocks opening only when all three hold, for example handle_status 1, the deadline
            // already passed and overtime_can_commit 0; if overtime commits are allowed, the task
            // still opens after the deadline.
            if (prepareData.handle_status == 1 && timeStamp > futureStamp && prepareData.overtime_can_commit == 0) {
                showOutTimeDialog()
            }else{
                ClassTaskActivity.start(this,prepareData.overtime_can_commit,prepareData.can_not_prepare,prepareData.course_title,prepareData.id)
            }

        }
        //初始化筛选条件
        mPresenter.getFilterData()
        // The observer is bound to this activity's lifecycle, and only a true value triggers a
        // full reload from page one.
        LiveEventBus.get("event_lesson_disabled",Boolean::class.java).observe(this, {
            if (it){
                mPresenter.getList(true)
            }
        })
    }

    private fun showOutTimeDialog(){
        showSingleInfoButton(this, "已超时，无法继续备验课", "我知道了", object :
            OnBtnInSingleClickedListener {
            override fun onClicked() {
                // Reloads the list after the user acknowledges, so the list is fetched again from
                // the first page.
                mPresenter.getList(true)

            }

        })
    }
    override fun showMessage(message: String) {
    }

    override fun showLoading(isLoading: Boolean) {
        stateView.showLoading(isLoading)
        // Always stops the pull-to-refresh spinner, whatever isLoading is, so a refresh gesture
        // ends when loading state changes.
        refreshLayout?.isRefreshing = false
    }

    /**
     * 显示筛选项都没有时，空页面
     */
    override fun showConditionEmptyView(isShow: Boolean) {
        // Hides the filter bar; nothing in this class shows it again.
        rlFilter.visibility=View.GONE
        stateView.showEmpty(isShow,emptyMsg = "暂无备验课课程")
    }
    override fun showEmptyView(isShow: Boolean) {
        if (isShow){
            // Clears rows and footer only when showing the empty state; hiding it leaves the
            // adapter as it was.
            prepareLessonAdapter.setNewData(null)
            prepareLessonAdapter.footerLayout.visibility = View.GONE
        }

        stateView.showEmpty(isShow,emptyMsg = "暂无备验课课程")
    }

    override fun getConditionSuccess(filterBean: PrepareLessonFilterBean) {
        filterBean?.let {
            lessonFilterPop=LessonFilterPop(this)
            lessonFilterPop?.setDefaultData(it)
            lessonFilterPop?.callBackListener = object :LessonFilterPop.CallBackListener{
                override fun onFinish(selectPrepareBean: SelectPrepareBean) {
                    // The filter icon is marked selected when any chosen id differs from the first
                    // entry of its option list, so the first entry of each list acts as the
                    // unfiltered default.
                    tvFilter.isSelected = selectPrepareBean.term_id!=it.term?.get(0)?.id
                            ||selectPrepareBean.course_type_id !=it.course_type?.get(0)?.id
                            ||selectPrepareBean.subject_id !=it.subject?.get(0)?.id
                            ||selectPrepareBean.grade_id !=it.grade?.get(0)?.id
                            ||selectPrepareBean.status_id !=it.status?.get(0)?.id
                    mPresenter.setConditionId(selectPrepareBean)

                }

                override fun updateCondition(selectPrepareBean: SelectPrepareBean) {

                }


            }
            lessonFilterPop?.setOnDismissListener(object : BasePopupWindow.OnDismissListener(){
                override fun onDismiss() {

                }
            })
        }
    }

    override fun showTaskList(list: MutableList<MyTaskCourseBean>, isRefresh: Boolean) {
        if (isRefresh){
            prepareLessonAdapter.setNewData(list)
        }else{
            // Appends into the adapter's own list and passes the same list back, so earlier pages
            // stay above the new one.
            val data = prepareLessonAdapter.data
            data.addAll(list)
            prepareLessonAdapter.setNewData(data)
        }
        if (mPresenter.hasMore){
            prepareLessonAdapter.footerLayout.visibility = View.GONE
        }else{
            prepareLessonAdapter.footerLayout.visibility = View.VISIBLE
        }
    }

    override fun showEndTaskList(list: MutableList<MyTaskCourseBean>, isRefresh: Boolean) {
        if (isRefresh){
            // On refresh, rows are replaced only when the presenter's status is 2; for any other
            // status a refresh leaves the current rows unchanged.
            if (mPresenter.status != 0&&mPresenter.status == 2){
                prepareLessonAdapter.setNewData(list)
            }
        }else{
            val data = prepareLessonAdapter.data
            data.addAll(list)
            prepareLessonAdapter.setNewData(data)
        }
        // Uses endHasMore, a separate paging flag from hasMore used by showTaskList.
        if (mPresenter.endHasMore){
            prepareLessonAdapter.footerLayout.visibility = View.GONE
        }else{
            prepareLessonAdapter.footerLayout.visibility = View.VISIBLE
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_prepare_lesson
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        // The timer starts once per activity instance, independently of whether any data has
        // loaded.
        startTimer()

    }


    private fun startTimer(){
        // Long.MAX_VALUE means the countdown effectively never finishes, so onTick fires every
        // 1000 ms until cancelled.
        timer= MyCountDownTimer(Long.MAX_VALUE,1000)
        timer?.start()
    }
    private inner class MyCountDownTimer(millisInFuture:Long, countDownInterval:Long): CountDownTimer(millisInFuture, countDownInterval){
        override fun onFinish() {

        }
        override fun onTick(millisUntilFinished: Long) {
            // Re-binds every visible row once per second, so any time-dependent content in the
            // rows stays current.
            prepareLessonAdapter.notifyDataSetChanged()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops ticks from touching the adapter after the activity is destroyed.
        timer?.cancel()
        timer=null
    }
    companion object {
        fun start(context: Context?) {
            val starter = Intent(context, PrepareClassListActivity::class.java)
            // With a null context the Intent is still built but startActivity is skipped, so
            // nothing opens.
            context?.startActivity(starter)
        }
    }
}
