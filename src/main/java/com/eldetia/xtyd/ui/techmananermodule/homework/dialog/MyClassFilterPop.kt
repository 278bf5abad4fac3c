/*
 * Shows a bottom-anchored popup with four three-column grids (city, term, course type, class type)
 * whose taps edit one shared SelectClassBean. Each change is reported through
 * CallBackListener.updateCondition, and the host can answer with narrowed option lists via
 * updateData. setDefaultData must run before Reset is tapped, because resetData reads the lateinit
 * originalData. Selection state is held twice: in each adapter's selectId, which drives
 * highlighting, and in selectClassBean, which goes to the caller. Finish dismisses the popup and
 * hands the final bean to onFinish.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.adapter.FilterClassAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassFilterBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FilterItemBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.SelectClassBean
import com.eldetia.xtyd.widget.SpacesItemDecoration
import razerdp.basepopup.BasePopupWindow

class MyClassFilterPop(context: Context) : BasePopupWindow(context) {

    /**
     * Option lists given to setDefaultData; Reset shows these again rather than the latest
     * narrowed lists.
     */
    private lateinit var originalData: ClassFilterBean
    /**
     * Set by both setDefaultData and updateData; the grids show whichever lists were set last.
     */
    private lateinit var currentData: ClassFilterBean
    /**
     * City that Reset returns to, copied from the bean passed to setDefaultData.
     */
    var defaultCityId = ""
    var callBackListener: CallBackListener? = null
    /**
     * Every callback receives this same instance, so a listener that keeps a reference sees later
     * taps change it.
     */
    private var selectClassBean = SelectClassBean()
    private var cityAdapter = FilterClassAdapter()
    private var termAdapter = FilterClassAdapter()

    var courseAdapter: FilterClassAdapter = FilterClassAdapter()

    var classAdapter: FilterClassAdapter = FilterClassAdapter()

    init {
        // Full screen width, anchored to the bottom edge.
        setWidth(screenWidth)
        setPopupGravity(Gravity.BOTTOM)
        setAlignBackground(true)
        setAlignBackgroundGravity(Gravity.NO_GRAVITY)

        setBackgroundColor(Color.parseColor("#B3F4F4FA"))

        val rvCity = findViewById<RecyclerView>(R.id.rvCity)
        val rvTerm = findViewById<RecyclerView>(R.id.rvTerm)
        val rvCourse = findViewById<RecyclerView>(R.id.rvCourse)
        val rvClass = findViewById<RecyclerView>(R.id.rvClass)

        // Every group uses three columns and the same 15 spacing decoration.
        rvCity.layoutManager = GridLayoutManager(context, 3)
        rvTerm.layoutManager = GridLayoutManager(context, 3)
        rvCourse.layoutManager = GridLayoutManager(context, 3)
        rvClass.layoutManager = GridLayoutManager(context, 3)

        rvCity.addItemDecoration(SpacesItemDecoration(15, true))
        rvTerm.addItemDecoration(SpacesItemDecoration(15, true))
        rvCourse.addItemDecoration(SpacesItemDecoration(15, true))
        rvClass.addItemDecoration(SpacesItemDecoration(15, true))

        rvCity.adapter = cityAdapter
        rvTerm.adapter = termAdapter
        rvCourse.adapter = courseAdapter
        rvClass.adapter = classAdapter

        // Changing the city clears the dependent term/course/class selections ("0" = none)
        cityAdapter.setOnItemClickListener { adapter, view, position ->
            val dataList = adapter.data as List<FilterItemBean>
            // Tapping the city that is already selected does nothing, so unlike the other three
            // groups a city can never be cleared back to "0".
            if (cityAdapter.selectId != dataList[position].id) {
                cityAdapter.selectId = dataList[position].id
                cityAdapter.notifyDataSetChanged()
                selectClassBean.city_id = dataList[position].id
                selectClassBean.term_id = "0"
                selectClassBean.course_type_id = "0"
                selectClassBean.class_type_id = "0"
                // Only the bean is cleared here; the term, course and class adapters keep their
                // old selectId until the host calls updateData, which copies the ids from the
                // bean.
                callBackListener?.updateCondition(selectClassBean)
            }
        }

        // Clicking the selected item again deselects it
        termAdapter.setOnItemClickListener { adapter, view, position ->
            val dataList = adapter.data as List<FilterItemBean>
            // Toggle rule: with selectId "5", tapping the item with id "5" clears it to "0", while
            // tapping id "7" moves both the highlight and the bean to "7".
            if (termAdapter.selectId == dataList[position].id) {
                termAdapter.selectId = "0"
                selectClassBean.term_id = "0"
            } else {
                termAdapter.selectId = dataList[position].id
                selectClassBean.term_id = dataList[position].id
            }
            termAdapter.notifyDataSetChanged()
            callBackListener?.updateCondition(selectClassBean)
        }

        // Same toggle rule as the term group, writing course_type_id.
        courseAdapter.setOnItemClickListener { adapter, view, position ->
            val dataList = adapter.data as List<FilterItemBean>
            if (courseAdapter.selectId == dataList[position].id) {
                courseAdapter.selectId = "0"
                selectClassBean.course_type_id = "0"
            } else {
                courseAdapter.selectId = dataList[position].id
                selectClassBean.course_type_id = dataList[position].id
            }
            courseAdapter.notifyDataSetChanged()
            callBackListener?.updateCondition(selectClassBean)
        }

        // Same toggle rule again, writing class_type_id.
        classAdapter.setOnItemClickListener { adapter, view, position ->
            val dataList = adapter.data as List<FilterItemBean>
            if (classAdapter.selectId == dataList[position].id) {
                classAdapter.selectId = "0"
                selectClassBean.class_type_id = "0"
            } else {
                classAdapter.selectId = dataList[position].id
                selectClassBean.class_type_id = dataList[position].id
            }
            classAdapter.notifyDataSetChanged()
            callBackListener?.updateCondition(selectClassBean)
        }

        val btnReset = findViewById<QMUIRoundButton>(R.id.btReset)
        val btnFinish = findViewById<QMUIRoundButton>(R.id.btFinish)

        btnReset.setOnClickListener {
            // The new bean carries only defaultCityId; its other ids come from SelectClassBean's
            // constructor defaults. Reset does not call updateCondition, so the host learns of it
            // only on the next tap or on Finish.
            resetData(
                SelectClassBean(
                    defaultCityId
                )
            )
        }
        btnFinish.setOnClickListener {
            // The popup closes before the listener gets the bean.
            dismiss()
            callBackListener?.onFinish(selectClassBean)
        }
    }

    /**
     * Supplies the layout that holds the four grids and the two buttons looked up in init.
     */
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popwindow_filter_my_class)
    }

    /**
     * updateCondition fires on every selection change; onFinish fires once, when Finish is tapped.
     */
    interface CallBackListener {
        fun updateCondition(selectClassBean: SelectClassBean)
        fun onFinish(selectClassBean: SelectClassBean)
    }

    /**
     * Keeps the caller's bean instance itself, so later taps mutate that object. Each selectId is
     * assigned before setNewData, so the rows are bound with the right highlight.
     */
    fun setDefaultData(data: ClassFilterBean, selectBean: SelectClassBean) {
        originalData = data
        currentData = data
        defaultCityId = selectBean.city_id
        selectClassBean = selectBean
        cityAdapter.selectId = selectBean.city_id
        termAdapter.selectId = selectBean.term_id
        courseAdapter.selectId = selectBean.course_type_id
        classAdapter.selectId = selectBean.class_type_id
        cityAdapter.setNewData(originalData.city_id)
        termAdapter.setNewData(originalData.term_id)
        courseAdapter.setNewData(originalData.course_type_id)
        classAdapter.setNewData(originalData.class_type_id)
    }

    /**
     * Replaces the visible options while keeping the current selection; originalData stays
     * untouched, so a later Reset still shows the first lists.
     */
    fun updateData(data: ClassFilterBean) {
        currentData = data
        cityAdapter.selectId = selectClassBean.city_id
        termAdapter.selectId = selectClassBean.term_id
        courseAdapter.selectId = selectClassBean.course_type_id
        classAdapter.selectId = selectClassBean.class_type_id
        cityAdapter.setNewData(currentData.city_id)
        termAdapter.setNewData(currentData.term_id)
        courseAdapter.setNewData(currentData.course_type_id)
        classAdapter.setNewData(currentData.class_type_id)
    }

    /**
     * Same steps as setDefaultData, but it leaves defaultCityId unchanged and always restores the
     * original option lists.
     */
    private fun resetData(selectBean: SelectClassBean) {
        selectClassBean = selectBean
        cityAdapter.selectId = selectBean.city_id
        termAdapter.selectId = selectBean.term_id
        courseAdapter.selectId = selectBean.course_type_id
        classAdapter.selectId = selectBean.class_type_id
        cityAdapter.setNewData(originalData.city_id)
        termAdapter.setNewData(originalData.term_id)
        courseAdapter.setNewData(originalData.course_type_id)
        classAdapter.setNewData(originalData.class_type_id)
    }
}
