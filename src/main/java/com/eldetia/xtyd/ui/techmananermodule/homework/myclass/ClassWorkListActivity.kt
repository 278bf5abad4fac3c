/*
 * Shows the homework posted to one class, with paging, pull-to-refresh and a reload when a
 * correction finishes elsewhere. The class id arrives through the intent extra written by start
 * and goes with every presenter request. A row tap opens the work detail, and a tap on a child
 * view opens the correction screen with the row's student work ids. The presenter returns data
 * through showWorkList, showLoading and showEmptyView, and its isLoading and hasMore flags limit
 * requests for more pages.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.adapter.ClassWorkAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassWorkBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.CorrectiveActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.ClassHomeWorkContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.ClassHomeWorkPresenter
import kotlinx.android.synthetic.main.activity_class_homework.*

/**
 * <pre>
 *     describe  : 班级下的作业列表
 * </pre>
 */
class ClassWorkListActivity : BaseActivity(), ClassHomeWorkContract.View, SwipeRefreshLayout.OnRefreshListener {
    override fun getContentViewId() = R.layout.activity_class_homework

    private val mPresenter by lazy { ClassHomeWorkPresenter(this) }
    private val classWorkAdapter by lazy { ClassWorkAdapter() }
    private var classId: String = ""
    // Makes the status bar translucent and switches it to light mode so its icons stay readable
    // over a light header.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    // getIntentData must run first, because the first load and every later request use classId.
    override fun init() {
        getIntentData()
        initView()
        mPresenter.getClassWorkList(classId ,true)
        //监听是否订正完成了一道题
        LiveEventBus.get("key_corrective_finish_one", Boolean::class.java).observe(this, Observer {
            if (it) {
                mPresenter.getClassWorkList(classId,true)
            }
        })
    }

    private fun getIntentData() {
        // The assertion throws if the extra is missing; start always writes it.
        classId = intent.getStringExtra("classId")!!
    }

    private fun initView() {
        ivBack.setOnClickListener { finish() }
        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener(this)
        contentRv.layoutManager = LinearLayoutManager(this)
        contentRv.adapter = classWorkAdapter
        // Same paging rule as the class list: when scrolling stops, the last item is fully visible
        // and the last movement was downward, the next page is requested. The presenter flags
        // prevent overlapping or extra requests. Failures inside the handler are only printed.
        contentRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var isSlidingToLast = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当不滚动时
                try {
                    val manager = recyclerView.layoutManager as LinearLayoutManager?
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            //判断是否滚动到底部
                            val lastVisibleItem = manager!!.findLastCompletelyVisibleItemPosition()
                            if (lastVisibleItem == manager.itemCount - 1) {
                                //加载更多功能的代码
                                if (isSlidingToLast && !mPresenter.isLoading && mPresenter.hasMore) {
                                    mPresenter.getClassWorkList(classId,false)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy>0 表示向下滑动
                isSlidingToLast = dy > 0
            }
        })
        classWorkAdapter.setOnItemClickListener { adapter, view, position ->
            val classWorkBean = classWorkAdapter.data[position]
            // lesson_work_id is converted with toInt, which throws on non-numeric text. The title
            // passed on is the number title and the work title joined by one space.
            WorkDetailActivity.launch(this,classWorkBean.lesson_work_id.toInt(),classWorkBean.class_id ,classWorkBean.num_title + " " + classWorkBean.lesson_work_title)
        }
        classWorkAdapter.setOnItemChildClickListener { adapter, view, position ->
            val classWorkBean = classWorkAdapter.data[position]
           // Missing ids become an empty array and a missing title becomes an empty string, so the
           // correction screen always gets non-null values.
           CorrectiveActivity.launch(this,classWorkBean?.student_lesson_work_ids?: arrayOf(),classWorkBean?.lesson_work_title?:"")
        }
    }


    override fun showMessage(message: String) {
    }

    override fun showLoading(isLoading: Boolean) {
        refreshLayout?.isRefreshing = isLoading
    }

    override fun showWorkList(list: MutableList<ClassWorkBean>, isRefresh: Boolean) {
        if (isRefresh){
            classWorkAdapter.setNewData(list)
        }else{
            // Appending mutates the adapter's current list in place before handing it back, so
            // earlier pages are kept.
            val classWorkBeans = classWorkAdapter.data
            classWorkBeans.addAll(list)
            classWorkAdapter.setNewData(classWorkBeans)
        }
    }

    override fun showEmptyView(isShow: Boolean) {
        val textView = findViewById<TextView>(R.id.tvEmptyTips)
        // The empty-state text is set again on every call, whether the view is being shown or
        // hidden.
        textView.text = "该班级未发布作业"
        layout_empty_content_activity_course_list_root?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onRefresh() {
        mPresenter.getClassWorkList(classId,true)
    }

    companion object {
        /**
         * A null context makes this do nothing. The extra key must match the one getIntentData
         * reads.
         */
        fun start(context: Activity?,classId: String) {
            context?.startActivity(Intent(context, ClassWorkListActivity::class.java).apply {
                putExtra("classId", classId)
            })
        }
    }
}
