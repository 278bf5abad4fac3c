/*
 * Shows a list of courses filtered by three cascading selectors: campus, season and grade. The
 * chosen ids are stored as Int tags on the three selector TextViews, and getCityId, getSeasonId
 * and getGradeId read them back. The tags stay null until showHeadCondition receives the condition
 * tree (campus → termInfo → grades) and picks defaults, so every selector click checks them first.
 * Picking an item in a popup rewrites a tag, re-resolves the levels below it, and then calls
 * requestList. The results come back through showCourses or the loading, error and empty
 * callbacks.
 */
package com.eldetia.xtyd.ui.techmananermodule.courselist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import com.eldetia.xtyd.R
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.ui.facademodule.main.MainActivity
import com.eldetia.xtyd.ui.techmananermodule.coursedetail.CourseDetailActivity
import com.eldetia.xtyd.ui.techmananermodule.courselist.adapter.CoursesAapter
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceConditionResponseBean.AttendanceConditionDataBean
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean.AttendanceCoursesDataBean
import com.eldetia.xtyd.ui.techmananermodule.courselist.mvp.CoursesContract
import com.eldetia.xtyd.ui.techmananermodule.courselist.mvp.CoursesPresenter
import com.eldetia.xtyd.ui.techmananermodule.courselist.popup.GradeListPopupwindow
import com.eldetia.xtyd.ui.techmananermodule.courselist.popup.SeasonListPopupwindow
import com.eldetia.xtyd.widget.FunctionTitleLayout
import com.eldetia.xtyd.widget.MultiStateRootLayout
import com.eldetia.xtyd.widget.popup.ListPopupwindow

/**
 * description:班级列表Activity
 */
class CourseListActivity : RxFragmentActivity(), CoursesContract.View {
    /**
     * Created in initView; showCourses force-unwraps it, so no course data can be delivered before
     * initView has run.
     */
    var mCoursesAapter: CoursesAapter? = null
    /**
     * Condition tree last passed to showHeadCondition; the popups read it, and the campus and
     * season handlers force-unwrap it.
     */
    private var mConditionList: ArrayList<AttendanceConditionDataBean>? = null
    /**
     * Holds the view inflated from the ViewStub; while it is null, the stub has not been inflated
     * yet.
     */
    var mEmptyLayout: FrameLayout? = null

    /**
     * present layer
     */
    private val mPresenter: CoursesPresenter = CoursesPresenter(this)


    /**
     * Delegates to the root state layout; onCreate calls this right after setContentView.
     */
    override fun inflateStateView() {
        (findViewById(R.id.activity_course_list_root_layout) as MultiStateRootLayout).inflateStateView()

    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    /**
     * Old rows are cleared and the adapter notified before setNewData replaces the list, so an
     * empty result still leaves the list empty.
     */
    override fun showCourses(data: List<AttendanceCoursesDataBean>) {
        if (0 < mCoursesAapter!!.data.size) {
            mCoursesAapter!!.data.clear()
            mCoursesAapter!!.notifyDataSetChanged()
        }
        mCoursesAapter!!.setNewData(data)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below; initView then runs before
        // initData, so the adapter exists before a response can arrive.
        setContentView(R.layout.activity_course_list)

        //初始化状态布局
        inflateStateView()
        //设置标题
        (findViewById(R.id.activity_course_list_title) as FunctionTitleLayout).setTitleContent("班级列表")
        (findViewById(R.id.activity_course_list_title) as FunctionTitleLayout).setListener({
            // The first lambda passed to setListener only shows a placeholder toast; the trailing
            // one opens MainActivity.
            ToastUtils.showShort("waiting for more")
        }) {
            MainActivity.start(this@CourseListActivity)
        }
        initView()
        initListener()
        initData()
    }

    /**
     * Only the condition data is requested here; in this file, course lists are requested only
     * through requestList after a selection.
     */
    private fun initData() {
        /*请求查询菜单数据*/
        mPresenter.requestCondition()
    }

    private fun initView() {
        //填充适配器

        mCoursesAapter = CoursesAapter()
        mCoursesAapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // position indexes the adapter's current data list.
                val course = (adapter as CoursesAapter).data[position]
                // Reads the extra written by start under the same key; it is null if the activity
                // was launched without it, and it is passed on unchanged.
                val fromWhere = intent.getStringExtra("techmananermodule.coursedetail.BUNDLE_KEY_FROM")
                CourseDetailActivity.start(
                    this@CourseListActivity,
                    course,
                    fromWhere
                )
            }
        }
        (findViewById(R.id.activity_course_list_rv) as RecyclerView).adapter = mCoursesAapter

    }

    private fun initListener() {

        //返回按钮
        (findViewById(R.id.activity_course_list_title_back) as ImageView).setOnClickListener {
            finish()
        }
        //选择校区查询菜单
        (findViewById(R.id.activity_course_list_chose_city) as TextView).setOnClickListener {
            // The popup opens only when the state layout reports nothing showing and a campus tag
            // exists, meaning showHeadCondition has run.
            if (!(findViewById(R.id.activity_course_list_root_layout) as MultiStateRootLayout).isShowing() && null != getCityId()) {

                val listPopupwindow = ListPopupwindow(this@CourseListActivity)
                listPopupwindow.showPopupWindow(R.id.activity_course_list_condition_bg)
                listPopupwindow.setOnItemClickedObserver(object : ListPopupwindow.OnItemClickedObserver {
                    override fun onClicked(selectedId: Int, title: String) {
                        // Order matters: the new campus tag is written first, then
                        // showHeadCondition re-picks season and grade under that campus, and only
                        // then does requestList read the tags. Example: season 3 was selected, and
                        // the new campus offers seasons 5 and 6 with 6 checked, so the season tag
                        // becomes 6.
                        showCityConditionSelected(title, selectedId)
                        showHeadCondition(mConditionList!!)
                        requestList()
                        listPopupwindow.dismiss()
                    }
                })

                listPopupwindow.setData(mConditionList, getCityId()!!)
            }
        }

        //选择季度查询菜单
        (findViewById(R.id.activity_course_list_chose_season) as TextView).setOnClickListener {
            // Requires both campus and season tags, because the popup data is looked up by both.
            if (!(findViewById(R.id.activity_course_list_root_layout) as MultiStateRootLayout).isShowing() && null != getSeasonId() && null != getCityId()) {
                val listPopupwindow = SeasonListPopupwindow(this@CourseListActivity)
                listPopupwindow.showPopupWindow(R.id.activity_course_list_condition_bg)
                listPopupwindow.setOnItemClickedObserver(object : SeasonListPopupwindow.OnItemClickedObserver {
                    override fun onClicked(selectedId: Int, title: String) {
                        // After the season changes, showHeadCondition keeps the campus but
                        // re-picks the grade, falling back to the checked grade of the new season.
                        showSeasonConditionSelected(title, selectedId)
                        showHeadCondition(mConditionList!!)
                        requestList()
                        listPopupwindow.dismiss()
                    }
                })

                // first throws if no campus in the tree matches the current campus tag.
                listPopupwindow.setData(
                    mConditionList?.first { it.id == getCityId() }?.termInfo,
                    getSeasonId()!!
                )


            }
        }

        //选择年级查询菜单
        (findViewById(R.id.activity_course_list_chose_grade) as TextView).setOnClickListener {
            if (
                !(findViewById(R.id.activity_course_list_root_layout) as MultiStateRootLayout).isShowing() &&
                null != getSeasonId() &&
                null != getCityId() &&
                null != getGradeId()
            ) {


                val listPopupwindow = GradeListPopupwindow(this@CourseListActivity)
                listPopupwindow.showPopupWindow(R.id.activity_course_list_condition_bg)
                listPopupwindow.setOnItemClickedObserver(object : GradeListPopupwindow.OnItemClickedObserver {
                    // Grade is the last level, so nothing below it needs re-resolving before the
                    // request.
                    override fun onClicked(selectedId: Int, title: String) {
                        showGradeConditionSelected(title, selectedId)
                        requestList()
                        listPopupwindow.dismiss()
                    }
                })
                // Walks the tree by campus, then by season, to reach that season's grades; each
                // first throws if its id is missing.
                listPopupwindow.setData(
                    mConditionList?.first { it.id == getCityId() }?.termInfo?.first { it.termId == getSeasonId() }?.grades,
                    getGradeId()!!
                )
            }

        }
    }

    /**
     * 初始化默认选中的数据
     */
    override fun showHeadCondition(data: ArrayList<AttendanceConditionDataBean>) {
        // At each level, the current tag is kept if that id still exists in the tree; otherwise
        // the item with isChecked == 1 is used. first throws when no item is checked.
        mConditionList = data
        /*初始化校区,当前没有选中项时取isChecked为1的项*/
        val city = data.find { it.id == getCityId() }
            ?: data.first { 1 == it.isChecked }
        // Writing the campus first matters, because the season lookup below relies on this
        // campus's termInfo.
        showCityConditionSelected(city.title, city.id)

        //初始化季度
        val termInfoDataBean = city.termInfo.find { termInfo ->
            termInfo.termId == getSeasonId()
        } ?: city.termInfo.first { 1 == it.isChecked }
        showSeasonConditionSelected(termInfoDataBean.termTitle, termInfoDataBean.termId)

        //初始化年级
        val grade = termInfoDataBean.grades.find {
            it.gradeId == getGradeId()
        } ?: termInfoDataBean.grades.first { 1 == it.isChecked }
        showGradeConditionSelected(grade.title, grade.gradeId)
    }

    /**
     * The title goes to the text and the id to the tag; getGradeId reads it back. The same pattern
     * is used by the season and campus setters.
     */
    fun showGradeConditionSelected(gradeTitle: String, i: Int) {
        (findViewById(R.id.activity_course_list_chose_grade) as TextView).text = gradeTitle
        (findViewById(R.id.activity_course_list_chose_grade) as TextView).tag = i
    }

    fun showSeasonConditionSelected(seasonTitle: String, i: Int) {
        (findViewById(R.id.activity_course_list_chose_season) as TextView).text = seasonTitle
        (findViewById(R.id.activity_course_list_chose_season) as TextView).tag = i
    }

    fun showCityConditionSelected(condition: String, i: Int) {
        (findViewById(R.id.activity_course_list_chose_city) as TextView).text = condition
        (findViewById(R.id.activity_course_list_chose_city) as TextView).tag = i
    }

    fun requestList() {
        // Campus is force-unwrapped, while season and grade are passed as nullable. Callers are
        // the popup handlers, which run only after the tags are set.
        mPresenter.requestCourses(getCityId()!!, getSeasonId(), getGradeId())
    }

    override fun getSeasonId(): Int? {
        // as? yields null when the tag is unset or not an Int.
        return (findViewById(R.id.activity_course_list_chose_season) as TextView).tag as? Int
    }

    override fun getGradeId(): Int? {
        return (findViewById(R.id.activity_course_list_chose_grade) as TextView).tag as? Int
    }

    override fun getCityId(): Int? {
        return (findViewById(R.id.activity_course_list_chose_city) as TextView).tag as? Int
    }

    override fun showError(show: Boolean) {
        (findViewById(R.id.activity_course_list_root_layout) as MultiStateRootLayout).showError(show)

    }

    override fun showLoading(show: Boolean) {
        (findViewById(R.id.activity_course_list_root_layout) as MultiStateRootLayout).showLoading(show)

    }

    override fun showEmptyContent(show: Boolean) {
        // ViewStub只能inflate一次
        if (null == mEmptyLayout) {
            val viewStub = findViewById(R.id.activity_course_list_empty_content_view_stub) as ViewStub
            val inflate = viewStub.inflate()
            mEmptyLayout = inflate.findViewById(R.id.layout_empty)
        }
        // Only toggles visibility; the ViewStub inflate above happens at most once because
        // mEmptyLayout is then non-null.
        mEmptyLayout!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun clearContent() {
        // Safe calls make this a no-op if the adapter has not been created yet.
        mCoursesAapter?.data?.clear()
        mCoursesAapter?.notifyDataSetChanged()
    }

    companion object {

        /**
         * With a null context, the application instance is used instead, and
         * FLAG_ACTIVITY_NEW_TASK is added, since Android requires that flag when an activity is
         * started from a non-activity context.
         */
        fun start(context: Context?, fromWhere: String) {
            val ctx = context ?: XTYDApplication.getInstance()!!
            val intent = Intent(ctx, CourseListActivity::class.java).putExtra("techmananermodule.coursedetail.BUNDLE_KEY_FROM", fromWhere)
            if (null == context) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }
}
