/*
 * A bottom popup lets the user pick one course type, one term and one grade from three
 * three-column grids, and reports them through CallBackListener when Finish is tapped. Taps only
 * change a draft bean, clickSelectPrepareBean, which is copied into selectPrepareBean on Finish,
 * so closing the popup any other way drops the picks. setDefaultData must run first: it stores the
 * lists, makes each list's first item the default for both beans and fills the adapters.
 * showCurrentSelect rebuilds the draft from the committed bean before the popup is shown again,
 * and Reset returns the draft to the defaults.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.adapter.FilterClassAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FilterItemBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.FilterListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.SelectClassBean
import com.eldetia.xtyd.widget.SpacesItemDecoration

import razerdp.basepopup.BasePopupWindow

class ClassFilterPop(context: Context?) : BasePopupWindow(context) {

    /**
     * Only setDefaultData sets this, so calling resetData or showCurrentSelect, or tapping Reset,
     * before it throws UninitializedPropertyAccessException.
     */
    private lateinit var originalData: FilterListBean
    /**
     * Committed selection; Finish changes this same instance in place and passes it to the
     * listener, so any holder of the reference sees the new values.
     */
    var selectPrepareBean = SelectClassBean()
    var callBackListener: CallBackListener? = null
    /**
     * Draft selection changed by item taps, kept as a separate object from selectPrepareBean so
     * taps never alter the committed choice.
     */
    private var clickSelectPrepareBean = SelectClassBean()

    private var typeAdapter = FilterClassAdapter()
    private var termAdapter = FilterClassAdapter()
    private var gradeAdapter = FilterClassAdapter()

    init {
        setWidth(screenWidth)
        setPopupGravity(Gravity.BOTTOM)
        val view = findViewById<NestedScrollView>(R.id.scrollView)
        val layoutParams = view.layoutParams
        // Scroll area is three fifths of the screen height minus 65dp; e.g. a 2000px screen at 3x
        // density gives 1200 - 195 = 1005px.
        layoutParams.height = screenHeight * 3 / 5 - SizeUtils.dp2px(65F)
        view.layoutParams = layoutParams
        setAlignBackground(true)
        setAlignBackgroundGravity(Gravity.NO_GRAVITY)
        setBackgroundColor(Color.parseColor("#B3333333"))

        val rvType = findViewById<RecyclerView>(R.id.rvType)
        val rvTerm = findViewById<RecyclerView>(R.id.rvTerm)
        val rvGrade = findViewById<RecyclerView>(R.id.rvGrade)
        rvType.layoutManager = GridLayoutManager(context, 3)
        rvTerm.layoutManager = GridLayoutManager(context, 3)
        rvGrade.layoutManager = GridLayoutManager(context, 3)
        rvType.addItemDecoration(SpacesItemDecoration(15, true))
        rvTerm.addItemDecoration(SpacesItemDecoration(15, true))
        rvGrade.addItemDecoration(SpacesItemDecoration(15, true))
        rvType.adapter = typeAdapter
        rvTerm.adapter = termAdapter
        rvGrade.adapter = gradeAdapter
        // All three grids follow one pattern: a tap on a new id sets the adapter's selectId and
        // the matching draft field, then refreshes the whole list, while a tap on the already
        // selected id does nothing.
        typeAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data as List<FilterItemBean>
            if (typeAdapter.selectId != data[position].id) {
                typeAdapter.selectId = data[position].id
                clickSelectPrepareBean.course_type = data[position].id
                typeAdapter.notifyDataSetChanged()
            }
        }
        termAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data as List<FilterItemBean>
            if (termAdapter.selectId != data[position].id) {
                termAdapter.selectId = data[position].id
                clickSelectPrepareBean.term_id = data[position].id
                termAdapter.notifyDataSetChanged()
            }
        }
        gradeAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data as List<FilterItemBean>
            if (gradeAdapter.selectId != data[position].id) {
                gradeAdapter.selectId = data[position].id
                clickSelectPrepareBean.grade_id = data[position].id
                gradeAdapter.notifyDataSetChanged()
            }
        }
        val btReset = findViewById<QMUIRoundButton>(R.id.btReset)
        val btFinish = findViewById<QMUIRoundButton>(R.id.btFinish)
        btReset.setOnClickListener {
            resetData()
        }
        // The popup is dismissed first, then the draft is copied field by field into the committed
        // bean and reported.
        btFinish.setOnClickListener {
            dismiss()
            selectPrepareBean.term_id = clickSelectPrepareBean.term_id
            selectPrepareBean.course_type = clickSelectPrepareBean.course_type
            selectPrepareBean.grade_id = clickSelectPrepareBean.grade_id
            callBackListener?.onFinish(selectPrepareBean)
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_online_class_filter)
    }

    interface CallBackListener {
        fun onFinish(selectClassBean: SelectClassBean)
    }

    /**
     * 重置
     */
    private fun resetData() {
        // Defaults are each list's first id; a null list gives the string "null" through Kotlin's
        // nullable toString, and a list that is present must be non-empty because get(0) is read.
        val defaultTypeID = originalData.course?.get(0)?.id.toString()
        val defaultTermID = originalData.term?.get(0)?.id.toString()
        val defaultGradeID = originalData.grade?.get(0)?.id.toString()
        // A new draft bean replaces the old one, while the committed bean stays as it is until
        // Finish.
        clickSelectPrepareBean = SelectClassBean(defaultTypeID, defaultTermID, defaultGradeID)
        typeAdapter.selectId = clickSelectPrepareBean.course_type
        termAdapter.selectId = clickSelectPrepareBean.term_id
        gradeAdapter.selectId = clickSelectPrepareBean.grade_id
        typeAdapter.setNewData(originalData.course)
        termAdapter.setNewData(originalData.term)
        gradeAdapter.setNewData(originalData.grade)
    }

    /**
     * 获取接口数据设置初始默认选中数据
     */
    fun setDefaultData(data: FilterListBean) {
        originalData = data
        val defaultTypeID = originalData.course?.get(0)?.id.toString()
        val defaultTermID = originalData.term?.get(0)?.id.toString()
        val defaultGradeID = originalData.grade?.get(0)?.id.toString()
        // Draft and committed beans are built as two separate objects with equal ids, so later
        // taps on the draft do not change the committed selection.
        clickSelectPrepareBean = SelectClassBean(defaultTypeID, defaultTermID, defaultGradeID)
        val defaultTypeID1 = originalData.course?.get(0)?.id.toString()
        val defaultTermID1 = originalData.term?.get(0)?.id.toString()
        val defaultGradeID1 = originalData.grade?.get(0)?.id.toString()
        selectPrepareBean = SelectClassBean(defaultTypeID1, defaultTermID1, defaultGradeID1)
        // Adapters start from the committed ids, which equal the defaults at this point.
        typeAdapter.selectId = selectPrepareBean.course_type
        termAdapter.selectId = selectPrepareBean.term_id
        gradeAdapter.selectId = selectPrepareBean.grade_id
        typeAdapter.setNewData(originalData.course)
        termAdapter.setNewData(originalData.term)
        gradeAdapter.setNewData(originalData.grade)
    }

    /**
     * 打开筛选，恢复之前选中数据
     */
    fun showCurrentSelect() {
        // Copying into a new bean drops draft picks left from an earlier opening that ended
        // without Finish.
        clickSelectPrepareBean = SelectClassBean(
            selectPrepareBean.course_type,
            selectPrepareBean.term_id,
            selectPrepareBean.grade_id
        )
        typeAdapter.selectId = selectPrepareBean.course_type
        termAdapter.selectId = selectPrepareBean.term_id
        gradeAdapter.selectId = selectPrepareBean.grade_id
        typeAdapter.setNewData(originalData.course)
        termAdapter.setNewData(originalData.term)
        gradeAdapter.setNewData(originalData.grade)
    }
}
