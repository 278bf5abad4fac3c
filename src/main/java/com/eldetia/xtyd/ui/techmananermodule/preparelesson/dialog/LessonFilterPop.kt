/*
 * Shows a full-width, bottom-anchored popup with five three-column grids of filter options (term,
 * course type, subject, grade, status), each allowing one choice. Taps go only into
 * clickSelectPrepareBean and each adapter's selectId. selectPrepareBean changes only when the
 * finish button copies the pending values into it and passes it to callBackListener.onFinish.
 * setDefaultData must run first, because checkResetBt, resetData and showCurrentSelect all read
 * the lateinit originalData. showCurrentSelect throws away unconfirmed taps by copying the applied
 * choice back into the pending one.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.adapter.FilterClassAdapter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.PrepareLessonFilterBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SelectPrepareBean
import com.eldetia.xtyd.widget.SpacesItemDecoration
import razerdp.basepopup.BasePopupWindow

class LessonFilterPop(context: Context?) : BasePopupWindow(context) {

    /**
     * Notified only by the finish button. When null, the popup still dismisses and updates its own
     * selection, but no one is told.
     */
    var callBackListener: CallBackListener? = null


    /**
     * Assigned only in setDefaultData. Pressing reset or calling showCurrentSelect before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var originalData: PrepareLessonFilterBean

    /**
     * Applied selection: what the last finish reported, or the first item of each list after
     * setDefaultData.
     */
    private var selectPrepareBean: SelectPrepareBean =
        SelectPrepareBean()
    /**
     * Pending selection: tracks taps and reset while the popup is open, and is discarded unless
     * finish is pressed.
     */
    private var clickSelectPrepareBean: SelectPrepareBean =
        SelectPrepareBean()

    /**
     * Each adapter's selectId holds the id of the chosen item in its grid, and the tap handlers
     * compare against it to ignore repeated taps.
     */
    private var termAdapter = FilterClassAdapter()
    private var courseAdapter = FilterClassAdapter()
    private var subjectAdapter = FilterClassAdapter()
    private var gradeAdapter = FilterClassAdapter()
    private var statusAdapter = FilterClassAdapter()

    private lateinit var tvReset: TextView

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popwindow_filter_prepare_lesson)
    }

    init {
        // Spans the whole screen width and docks to the bottom over a translucent dark background.
        setWidth(getScreenWidth())
        setPopupGravity(Gravity.BOTTOM)
        setAlignBackground(true)
        this.setAlignBackgroundGravity(Gravity.NO_GRAVITY)
        setBackgroundColor(Color.parseColor("#B3333333"))
        // These lookups rely on the content view from onCreateContentView already being attached
        // to the popup when this init block runs.
        val rvQuarter = findViewById<RecyclerView>(R.id.rvQuarter)
        val rvCourse = findViewById<RecyclerView>(R.id.rvCourse)
        val rvSubject = findViewById<RecyclerView>(R.id.rvSubject)
        val rvClass = findViewById<RecyclerView>(R.id.rvClass)
        val rvProgress = findViewById<RecyclerView>(R.id.rvProgress)

        // Each grid gets its own GridLayoutManager because a single LayoutManager instance cannot
        // be attached to two RecyclerViews.
        val layoutManager1 = GridLayoutManager(context, 3)
        val layoutManager2 = GridLayoutManager(context, 3)
        val layoutManager3 = GridLayoutManager(context, 3)
        val layoutManager4 = GridLayoutManager(context, 3)
        val layoutManager5 = GridLayoutManager(context, 3)

        rvQuarter.layoutManager = layoutManager1
        rvCourse.layoutManager = layoutManager2
        rvSubject.layoutManager = layoutManager3
        rvClass.layoutManager = layoutManager4
        rvProgress.layoutManager = layoutManager5

        rvQuarter.addItemDecoration(SpacesItemDecoration(15, true))
        rvCourse.addItemDecoration(SpacesItemDecoration(15, true))
        rvSubject.addItemDecoration(SpacesItemDecoration(15, true))
        rvClass.addItemDecoration(SpacesItemDecoration(15, true))
        rvProgress.addItemDecoration(SpacesItemDecoration(15, true))

        rvQuarter.adapter = termAdapter
        rvCourse.adapter = courseAdapter
        rvSubject.adapter = subjectAdapter
        rvClass.adapter = gradeAdapter
        rvProgress.adapter = statusAdapter

        // Tapping the already selected item does nothing. Otherwise only the pending term changes,
        // for example ids "1","2","3" with "1" selected: tapping position 2 makes selectId and
        // term_id "3" and re-checks reset.
        termAdapter.setOnItemClickListener { _, _, position ->
            if (termAdapter.selectId != termAdapter.data[position].id) {
                termAdapter.selectId = termAdapter.data[position].id
                clickSelectPrepareBean.term_id = termAdapter.data[position].id
                termAdapter.notifyDataSetChanged()
                checkResetBt()
            }
        }
        // Same pattern as the term grid, writing the pending course_type_id.
        courseAdapter.setOnItemClickListener { _, _, position ->
            if (courseAdapter.selectId != courseAdapter.data[position].id) {
                courseAdapter.selectId = courseAdapter.data[position].id
                clickSelectPrepareBean.course_type_id = courseAdapter.data[position].id
                courseAdapter.notifyDataSetChanged()
                checkResetBt()
            }
        }
        // Same pattern, writing the pending subject_id.
        subjectAdapter.setOnItemClickListener { _, _, position ->
            if (subjectAdapter.selectId != subjectAdapter.data[position].id) {
                subjectAdapter.selectId = subjectAdapter.data[position].id
                clickSelectPrepareBean.subject_id = subjectAdapter.data[position].id
                subjectAdapter.notifyDataSetChanged()
                checkResetBt()
            }
        }
        // Same pattern for the grid shown in rvClass, writing the pending grade_id.
        gradeAdapter.setOnItemClickListener { _, _, position ->
            if (gradeAdapter.selectId != gradeAdapter.data[position].id) {
                gradeAdapter.selectId = gradeAdapter.data[position].id
                clickSelectPrepareBean.grade_id = gradeAdapter.data[position].id
                gradeAdapter.notifyDataSetChanged()
                checkResetBt()
            }
        }
        // Same pattern for the grid shown in rvProgress, writing the pending status_id.
        statusAdapter.setOnItemClickListener { _, _, position ->
            if (statusAdapter.selectId != statusAdapter.data[position].id) {
                statusAdapter.selectId = statusAdapter.data[position].id
                clickSelectPrepareBean.status_id = statusAdapter.data[position].id
                statusAdapter.notifyDataSetChanged()
                checkResetBt()
            }
        }
        tvReset = findViewById<TextView>(R.id.tvReset)
        val btCancel = findViewById<QMUIRoundButton>(R.id.btCancel)
        val btFinish = findViewById<QMUIRoundButton>(R.id.btFinish)

        // Restores only the pending choice to the first items; the applied selection stays as it
        // was until finish.
        tvReset.setOnClickListener {
            resetData()
            checkResetBt()
        }


        // Dismisses without applying; pending taps stay in clickSelectPrepareBean and the adapters
        // until showCurrentSelect or setDefaultData overwrites them.
        btCancel.setOnClickListener { dismiss() }

        // Copies field by field into the existing selectPrepareBean, so the listener receives the
        // same instance on every finish until setDefaultData replaces it.
        btFinish.setOnClickListener {
            dismiss()
            selectPrepareBean.term_id = clickSelectPrepareBean.term_id
            selectPrepareBean.course_type_id = clickSelectPrepareBean.course_type_id
            selectPrepareBean.subject_id = clickSelectPrepareBean.subject_id
            selectPrepareBean.grade_id = clickSelectPrepareBean.grade_id
            selectPrepareBean.status_id = clickSelectPrepareBean.status_id

            callBackListener?.onFinish(selectPrepareBean)
        }

    }

    // Reset is enabled only when the pending selection differs from the first item of each list
    private fun checkResetBt() {
        // An empty list makes get(0) throw IndexOutOfBoundsException, while a null list turns that
        // side into null, so the field is compared with null.
        tvReset.isEnabled = !(clickSelectPrepareBean.term_id == originalData.term?.get(0)?.id &&
                clickSelectPrepareBean.course_type_id == originalData.course_type?.get(0)?.id &&
                clickSelectPrepareBean.subject_id == originalData.subject?.get(0)?.id &&
                clickSelectPrepareBean.grade_id == originalData.grade?.get(0)?.id &&
                clickSelectPrepareBean.status_id == originalData.status?.get(0)?.id)
    }


    /**
     * Seeds both beans with the first id of each list converted by toString, so a null list or id
     * becomes the string "null". The selectIds are set before setNewData so the first render
     * already shows them.
     */
    fun setDefaultData(data: PrepareLessonFilterBean) {
        originalData = data
        // Two separate instances are built so that taps on the pending bean never change the
        // applied one.
        clickSelectPrepareBean = SelectPrepareBean(
            originalData.term?.get(0)?.id.toString(),
            originalData.course_type?.get(0)?.id.toString(),
            originalData.subject?.get(0)?.id.toString(),
            originalData.grade?.get(0)?.id.toString(),
            originalData.status?.get(0)?.id.toString()
        )
        selectPrepareBean =
            SelectPrepareBean(
                originalData.term?.get(0)?.id.toString(),
                originalData.course_type?.get(0)?.id.toString(),
                originalData.subject?.get(0)?.id.toString(),
                originalData.grade?.get(0)?.id.toString(),
                originalData.status?.get(0)?.id.toString()
            )

        termAdapter.selectId = selectPrepareBean.term_id
        courseAdapter.selectId = selectPrepareBean.course_type_id
        subjectAdapter.selectId = selectPrepareBean.subject_id
        gradeAdapter.selectId = selectPrepareBean.grade_id
        statusAdapter.selectId = selectPrepareBean.status_id

        // Hands each list to its grid; an empty list here makes the get(0) calls above throw
        // first.
        termAdapter.setNewData(originalData.term)
        courseAdapter.setNewData(originalData.course_type)
        subjectAdapter.setNewData(originalData.subject)
        gradeAdapter.setNewData(originalData.grade)
        statusAdapter.setNewData(originalData.status)
    }


    /**
     * Rebuilds the pending bean from the first item of each list, the same values setDefaultData
     * used.
     */
    private fun resetData() {
        clickSelectPrepareBean = SelectPrepareBean(
            originalData.term?.get(0)?.id.toString(),
            originalData.course_type?.get(0)?.id.toString(),
            originalData.subject?.get(0)?.id.toString(),
            originalData.grade?.get(0)?.id.toString(),
            originalData.status?.get(0)?.id.toString()
        )

        termAdapter.selectId = clickSelectPrepareBean.term_id
        courseAdapter.selectId = clickSelectPrepareBean.course_type_id
        subjectAdapter.selectId = clickSelectPrepareBean.subject_id
        gradeAdapter.selectId = clickSelectPrepareBean.grade_id
        statusAdapter.selectId = clickSelectPrepareBean.status_id

        // Re-supplies the unchanged lists so the grids redraw with the new selectIds.
        termAdapter.setNewData(originalData.term)
        courseAdapter.setNewData(originalData.course_type)
        subjectAdapter.setNewData(originalData.subject)
        gradeAdapter.setNewData(originalData.grade)
        statusAdapter.setNewData(originalData.status)

    }


    /**
     * Discards taps made since the last finish by copying the applied values into a fresh pending
     * bean. Using a new instance keeps later taps from reaching selectPrepareBean.
     */
    fun showCurrentSelect() {
        clickSelectPrepareBean =
            SelectPrepareBean(
                selectPrepareBean.term_id,
                selectPrepareBean.course_type_id,
                selectPrepareBean.subject_id,
                selectPrepareBean.grade_id,
                selectPrepareBean.status_id
            )

        termAdapter.selectId = selectPrepareBean.term_id
        courseAdapter.selectId = selectPrepareBean.course_type_id
        subjectAdapter.selectId = selectPrepareBean.subject_id
        gradeAdapter.selectId = selectPrepareBean.grade_id
        statusAdapter.selectId = selectPrepareBean.status_id

        termAdapter.setNewData(originalData.term)
        courseAdapter.setNewData(originalData.course_type)
        subjectAdapter.setNewData(originalData.subject)
        gradeAdapter.setNewData(originalData.grade)
        statusAdapter.setNewData(originalData.status)

        // Runs after the grids are refreshed so the reset button reflects the restored choice, not
        // whatever state it was left in.
        checkResetBt()

    }


    /**
     * Implemented by the host screen to receive the selection applied by the finish button.
     */
    interface CallBackListener {
        fun updateCondition(selectPrepareBean: SelectPrepareBean)
        fun onFinish(selectPrepareBean: SelectPrepareBean)

    }
}
