/*
 * Shows a list of substitute-teaching courses filtered by a city, term and grade picked from a
 * condition tree. onCreate builds the views, wires the click handlers, then asks the presenter for
 * the condition data, which arrives through showHeadCondition. Each selected id is kept as the tag
 * of its TextView, and those three tags are the only shared selection state: the getters read
 * them, the pickers rewrite them, and requestList sends them to the presenter. Clicks are ignored
 * while the root state layout is showing or before the condition tags have been set.
 */
package com.eldetia.xtyd.ui.techmananermodule.eas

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
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.ui.facademodule.main.MainActivity
import com.eldetia.xtyd.ui.techmananermodule.coursedetail.CourseDetailActivity
import com.eldetia.xtyd.ui.techmananermodule.courselist.adapter.CoursesAapter
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceConditionResponseBean
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean
import com.eldetia.xtyd.ui.techmananermodule.courselist.popup.GradeListPopupwindow
import com.eldetia.xtyd.ui.techmananermodule.courselist.popup.SeasonListPopupwindow
import com.eldetia.xtyd.ui.techmananermodule.eas.mvp.SubstituteCoursesContract
import com.eldetia.xtyd.ui.techmananermodule.eas.mvp.SubstituteCoursesPresenter
import com.eldetia.xtyd.widget.FunctionTitleLayout
import com.eldetia.xtyd.widget.MultiStateRootLayout
import com.eldetia.xtyd.widget.popup.ListPopupwindow

/**
 * 代课列表
 */
class SubstituteCourseListActivity :RxFragmentActivity(),SubstituteCoursesContract.View {

    /**
     * Built at construction time with this activity as its view, so every request and callback
     * goes through this single instance.
     */
    private val mPresenter: SubstituteCoursesPresenter = SubstituteCoursesPresenter(this);
    /**
     * Stays null until the first showEmptyContent call inflates the ViewStub, then holds the
     * cached empty-content frame.
     */
    var mEmptyLayout: FrameLayout? = null

    companion object{
        fun start(context: Context?){
            // With a null context the launch falls back to the application instance, and the !!
            // expects that instance to exist.
            val startContext = context?:XTYDApplication.getInstance()!!
            val intent = Intent(startContext,SubstituteCourseListActivity::class.java)
            // 非 Activity 的 Context 启动时需要新任务栈
            if (context == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startContext.startActivity(intent)
        }
    }

    /**
     * Only when the adapter already holds rows does it empty them and notify, before handing the
     * new list to setNewData.
     */
    override fun showCourses(data: List<AttendanceCoursesResponseBean.AttendanceCoursesDataBean>) {
        mCoursesAapter?.data!!.let {
            if (it.size>0){
                it.clear()
                mCoursesAapter?.notifyDataSetChanged()
            }
        }
        mCoursesAapter?.setNewData(data)
    }

    /**
     * Reads back the id stored by showCityConditionSelected; it is null before the conditions load
     * or when the tag is not an Int.
     */
    override fun getCityId(): Int? {
        val cityTv = findViewById<TextView>(com.eldetia.xtyd.R.id.activity_substitute_course_list_chose_city)
        val tag = cityTv.tag
        return if (tag is Int)tag else null
    }

    /**
     * Same tag pattern for the term, written by showSeasonConditionSelected.
     */
    override fun getSeasonId(): Int? {
        val seasonTv = findViewById<TextView>(com.eldetia.xtyd.R.id.activity_substitute_course_list_chose_season)
        val tag = seasonTv.tag
        return if (tag is Int)tag else null
    }

    /**
     * Same tag pattern for the grade, written by showGradeConditionSelected.
     */
    override fun getGradeId(): Int? {
        val gradeTv = findViewById<TextView>(com.eldetia.xtyd.R.id.activity_substitute_course_list_chose_grade)
        val tag = gradeTv.tag
        return if (tag is Int)tag else null
    }

    /**
     * Empties the adapter's list in place and redraws, leaving the selected condition tags
     * untouched.
     */
    override fun clearContent() {
        mCoursesAapter?.data?.clear()
        mCoursesAapter?.notifyDataSetChanged()
    }

    /**
     * Error, loading and inflateStateView all go to the same root layout, whose isShowing is
     * checked by the pickers.
     */
    override fun showError(show: Boolean) {
        findViewById<MultiStateRootLayout>(com.eldetia.xtyd.R.id.activity_substitute_course_list_root_layout).showError(show)
    }

    override fun showLoading(show: Boolean) {
        findViewById<MultiStateRootLayout>(com.eldetia.xtyd.R.id.activity_substitute_course_list_root_layout).showLoading(show)

    }

    override fun inflateStateView() {
        findViewById<MultiStateRootLayout>(com.eldetia.xtyd.R.id.activity_substitute_course_list_root_layout).inflateStateView()
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    /**
     * Created in initView; showCourses and clearContent use safe calls, so they do nothing if the
     * adapter is not set yet.
     */
    var mCoursesAapter:CoursesAapter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.eldetia.xtyd.R.layout.activity_substitute_course_liste)
        // The state view is inflated before the condition request in initData, so loading and
        // error states can be shown while that request runs.
        inflateStateView()
        initView()
        initListener()
        // Runs last because its result writes into views and handlers that initView and
        // initListener have already set up.
        initData()
    }

    private fun initData() {
        //请求条件属性
        mPresenter.requestCondition()
    }


    /**
     * The city to termInfo to grades tree, which the pickers read; it stays null until
     * showHeadCondition first runs.
     */
    private var mConditionList:ArrayList<AttendanceConditionResponseBean.AttendanceConditionDataBean>?=null
    /**
     * 展示头部公共条件
     */
    override fun showHeadCondition(data: ArrayList<AttendanceConditionResponseBean.AttendanceConditionDataBean>) {
        mConditionList= data
        // Example: a city tag of 3 over ids [1, 3] keeps city 3; with no tag, the let yields null,
        // null == true is false, and the entry with isChecked == 1 is used.
        val cityId = getCityId()
        val cityCondition = data.firstOrNull { cityId?.let { cityId-> it.id ==cityId } == true } //个别情况下不是首次加载，原有的条件进行保留
            ?: data.first { it.isChecked==1 }
        //展示当前 城市
        showCityConditionSelected(cityCondition.title,cityCondition.id)

        //展示当前 学期
        val seasonCondition = cityCondition.termInfo.firstOrNull { getSeasonId()?.let { seasonId-> it.termId ==seasonId } == true }
            ?: cityCondition.termInfo.first { it.isChecked == 1 }
        // The term is searched only inside the chosen city, so an old term id from another city
        // falls back to that city's checked term.
        showSeasonConditionSelected(seasonCondition.termTitle,seasonCondition.termId)

        //展示当前 年级
        val gradeCondition = seasonCondition.grades.firstOrNull { getGradeId()?.let { gradeId->it.gradeId ==gradeId }==true }
            ?: seasonCondition.grades.first { it.isChecked==1 }
        // The grade is resolved the same way inside the chosen term, and its id ends up in the
        // grade tag.
        showGradeConditionSelected(gradeCondition.title,gradeCondition.gradeId)
    }

    /**
     * The title goes to the text and the id to the tag, which getGradeId reads back.
     */
    private fun showGradeConditionSelected(condition:String,gradeId:Int) {
        val gradeTv = findViewById<TextView>(com.eldetia.xtyd.R.id.activity_substitute_course_list_chose_grade)
        gradeTv.setText(condition)
        gradeTv.tag = gradeId
    }


    /**
     * 展示当前选定的学期
     */
    private fun showSeasonConditionSelected(condition:String,seasonId:Int){
        val seasonTv = findViewById<TextView>(com.eldetia.xtyd.R.id.activity_substitute_course_list_chose_season)
        seasonTv.setText(condition)
        seasonTv.tag = seasonId
    }

    /**
     * 展示当前选定的城市
     */
    private fun showCityConditionSelected(condition:String,cityId:Int){
        val cityTv = findViewById<TextView>(com.eldetia.xtyd.R.id.activity_substitute_course_list_chose_city)
        cityTv.setText(condition)
        cityTv.tag = cityId
    }


    /**
     * Sets up the back button, the title actions and the three condition pickers.
     */
    private fun initListener() {
        val backIv = findViewById<ImageView>(com.eldetia.xtyd.R.id.activity_substitute_course_list_title_back)
        backIv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        val titleLayout = findViewById<FunctionTitleLayout>(com.eldetia.xtyd.R.id.ftTitle)
        // The first callback only shows a toast; the second opens MainActivity.
        titleLayout.setListener({
            ToastUtils.showShort("waiting for more")
        }, {
            MainActivity.start(this@SubstituteCourseListActivity) } )
        val cityTv = findViewById<TextView>(com.eldetia.xtyd.R.id.activity_substitute_course_list_chose_city)
        cityTv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // While the root state layout is showing, the picker is not opened.
                if (findViewById<MultiStateRootLayout>(com.eldetia.xtyd.R.id
                        .activity_substitute_course_list_root_layout).isShowing()){
                    return
                }
                // A missing city tag means the conditions have not loaded yet, so there is nothing
                // to pick from.
                getCityId()?:return
                val listPopupwindow = ListPopupwindow(this@SubstituteCourseListActivity)
                listPopupwindow.showPopupWindow(com.eldetia.xtyd.R.id.activity_substitute_course_list_condition_bg)
                listPopupwindow.setOnItemClickedObserver(object : ListPopupwindow.OnItemClickedObserver{
                    // Checks the state layout again, because it may have started showing after the
                    // popup opened.
                    override fun onClicked(selectedId:Int,title: String) {
                        if (findViewById<MultiStateRootLayout>(com.eldetia.xtyd.R.id
                                .activity_substitute_course_list_root_layout).isShowing()){
                            return
                        }
                        //展示当前选定城市
                        showCityConditionSelected(title,selectedId)
                        //展示当前选定条件
                        showHeadCondition(mConditionList!!)
                        //请求当前条件下的课程
                        requestList()
                        // Dismissed only after the tags are rewritten and the request has been
                        // started.
                        listPopupwindow.dismiss()
                    }
                })
                val conditionList: ArrayList<AttendanceConditionResponseBean.AttendanceConditionDataBean>? = mConditionList
                val cityId = getCityId()!!
                // The popup gets the whole city list plus the current city id.
                listPopupwindow.setData(conditionList,cityId)
            }
        })
        val seasonTv = findViewById<TextView>(com.eldetia.xtyd.R.id.activity_substitute_course_list_chose_season)
        seasonTv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (findViewById<MultiStateRootLayout>(com.eldetia.xtyd.R.id
                        .activity_substitute_course_list_root_layout).isShowing()){
                    return
                }
                getSeasonId()?:return
                getCityId()?:return
                val listPopupwindow = SeasonListPopupwindow(this@SubstituteCourseListActivity)
                listPopupwindow.showPopupWindow(com.eldetia.xtyd.R.id.activity_substitute_course_list_condition_bg)
                listPopupwindow.setOnItemClickedObserver(object : SeasonListPopupwindow.OnItemClickedObserver{

                    // Writing the term tag first lets showHeadCondition keep the city and re-pick
                    // a grade under the new term.
                    override fun onClicked(selectedId:Int,title: String) {
                        //展示当前选定学期
                        showSeasonConditionSelected(title,selectedId)
                        //展示当前选定条件
                        showHeadCondition(mConditionList!!)
                        //请求当前条件下的课程
                        requestList()
                        listPopupwindow.dismiss()
                    }
                })
                val conditionList: ArrayList<AttendanceConditionResponseBean.AttendanceConditionDataBean.TermInfo>? =
                    mConditionList?.first { it.id == getCityId()!! }?.termInfo
                val seasonId = getSeasonId()!!
                listPopupwindow.setData(conditionList,seasonId)
            }
        })
        val gradeTv = findViewById<TextView>(com.eldetia.xtyd.R.id.activity_substitute_course_list_chose_grade)
        gradeTv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (findViewById<MultiStateRootLayout>(com.eldetia.xtyd.R.id
                        .activity_substitute_course_list_root_layout).isShowing()){
                    return
                }
                getSeasonId()?:return
                getCityId()?:return
                getGradeId()?:return
                val listPopupwindow = GradeListPopupwindow(this@SubstituteCourseListActivity)
                listPopupwindow.showPopupWindow(com.eldetia.xtyd.R.id.activity_substitute_course_list_condition_bg)
                listPopupwindow.setOnItemClickedObserver(object : GradeListPopupwindow.OnItemClickedObserver{

                    // Grade is the deepest level, so only its own tag is rewritten before the
                    // request, with no re-resolve through showHeadCondition.
                    override fun onClicked(selectedId:Int,title: String) {
                        //展示当前选定年级
                        showGradeConditionSelected(title,selectedId)
                        //请求当前条件下的课程
                        requestList()
                        listPopupwindow.dismiss()
                    }
                })
                val conditionList: ArrayList<AttendanceConditionResponseBean.AttendanceConditionDataBean.TermInfo.Grade>? =
                    mConditionList?.first { it.id == getCityId() }?.termInfo?.first { it.termId==getSeasonId() }?.grades
                val gradeId = getGradeId()!!
                listPopupwindow.setData(conditionList,gradeId)
            }
        })
    }

    /**
     * City must be set because of the !!, while term and grade are passed through even if null.
     */
    private fun requestList() {
        mPresenter.requestCourses(getCityId()!!,getSeasonId(),getGradeId())
    }

    /**
     * A ViewStub can be inflated only once, so the first call inflates it and caches the frame,
     * and later calls only toggle visibility.
     */
    override fun showEmptyContent(show: Boolean) {
         if (mEmptyLayout ==null) findViewById<ViewStub>(com.eldetia.xtyd.R.id.activity_substitute_course_list_empty_content_view_stub)
             .let {
                 val inflate = it.inflate()
                 if (mEmptyLayout ==null){
                     mEmptyLayout= inflate.findViewById<FrameLayout>(com.eldetia.xtyd.R.id.item_empty_text_content_layout)
                 }
             }
         // GONE rather than INVISIBLE, so the hidden frame takes no layout space.
         mEmptyLayout!!.visibility = if (show)View.VISIBLE else View.GONE
    }

    private fun initView() {
        val titleLayout = findViewById<FunctionTitleLayout>(com.eldetia.xtyd.R.id.ftTitle)
        titleLayout.setTitleContent("代课班级")

        // Created before any courses arrive; showCourses later fills it.
        mCoursesAapter = CoursesAapter()
        mCoursesAapter!!.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The position indexes the adapter's current data, which showCourses last
                // replaced.
                val  course=   (adapter as CoursesAapter).data[position]
                // Besides the tapped course, it passes this activity's simple class name.
                CourseDetailActivity.start(this@SubstituteCourseListActivity,course,this@SubstituteCourseListActivity::class.java.simpleName)
            }

        })
        findViewById<RecyclerView>(com.eldetia.xtyd.R.id.activity_substitute_course_list_rv)
            .let {
                // Attaching the adapter here means that later setNewData calls redraw the list.
                it.adapter = mCoursesAapter
            }
    }
}
