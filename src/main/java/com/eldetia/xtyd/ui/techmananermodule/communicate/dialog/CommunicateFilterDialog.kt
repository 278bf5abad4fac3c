/*
 * Shows a popup pinned to the bottom of the screen with four grids of three columns each, for
 * grade, class, task type and task phase. Each grid has its own adapter, and that adapter's
 * selectId holds the chosen value for the grid. setData fills the grids and preselects the first
 * entry of each list. Tapping a cell moves that grid's selectId. Finish passes the four current
 * selectIds to onFilterSelected, while Cancel first restores the first-entry defaults through
 * reset and then passes those.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.dialog

import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.communicate.adapter.CommunicateFilterAdapter
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateFilterTask
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateFilterType
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SelectedItem
import com.eldetia.xtyd.widget.SpacesItemDecoration

import razerdp.basepopup.BasePopupWindow

/**
 * onFilterSelected may be null, in which case both buttons still dismiss the popup, and Cancel
 * still resets the selections.
 */
class CommunicateFilterDialog(
    context: Context,
    private var onFilterSelected: ((SelectedItem) -> Unit)? = null,
) : BasePopupWindow(context) {

    /**
     * Each adapter's selectId is the only selection state, and the buttons read it directly when
     * they build the SelectedItem.
     */
    private var classAdapter = CommunicateFilterAdapter()
    private var gradeAdapter = CommunicateFilterAdapter()
    private var taskTypeAdapter = CommunicateFilterAdapter()
    private var taskPhraseAdapter = CommunicateFilterAdapter()

    init {
        setWidth(getScreenWidth())
        setPopupGravity(Gravity.BOTTOM)
        setAlignBackground(true)
        setAlignBackgroundGravity(Gravity.NO_GRAVITY)

        // These lookups rely on the content view from onCreateContentView already being in place
        // while init runs.
        val rvClass = findViewById<RecyclerView>(R.id.rvClass)
        val rvGrade = findViewById<RecyclerView>(R.id.rvGrade)
        val rvTaskType = findViewById<RecyclerView>(R.id.rvTaskType)
        val rvTaskPhrase = findViewById<RecyclerView>(R.id.rvTaskPhrase)
        rvClass.layoutManager = GridLayoutManager(context, 3)
        rvGrade.layoutManager = GridLayoutManager(context, 3)
        rvTaskType.layoutManager = GridLayoutManager(context, 3)
        rvTaskPhrase.layoutManager = GridLayoutManager(context, 3)
        rvClass.addItemDecoration(SpacesItemDecoration(12, 17, true))
        rvGrade.addItemDecoration(SpacesItemDecoration(12, 17, true))
        rvTaskType.addItemDecoration(SpacesItemDecoration(12, 17, true))
        rvTaskPhrase.addItemDecoration(SpacesItemDecoration(12, 17, true))
        rvClass.adapter = classAdapter
        rvGrade.adapter = gradeAdapter
        rvTaskType.adapter = taskTypeAdapter
        rvTaskPhrase.adapter = taskPhraseAdapter

        // The cell's value is compared with selectId, so tapping the cell that is already selected
        // does nothing. A full notifyDataSetChanged redraws both the old and the new cell, so only
        // one cell stays highlighted.
        classAdapter.setOnItemClickListener { _, _, position ->
            val data = classAdapter.data
            if (classAdapter.selectId != (data[position] as CommunicateFilterType).value) {
                classAdapter.selectId = (data[position] as CommunicateFilterType).value
                classAdapter.notifyDataSetChanged()
            }
        }
        gradeAdapter.setOnItemClickListener { _, _, position ->
            val data = gradeAdapter.data
            if (gradeAdapter.selectId != (data[position] as CommunicateFilterType).value) {
                gradeAdapter.selectId = (data[position] as CommunicateFilterType).value
                gradeAdapter.notifyDataSetChanged()
            }

        }
        taskTypeAdapter.setOnItemClickListener { _, _, position ->
            val data = taskTypeAdapter.data
            if (taskTypeAdapter.selectId != (data[position] as CommunicateFilterType).value) {
                taskTypeAdapter.selectId = (data[position] as CommunicateFilterType).value
                taskTypeAdapter.notifyDataSetChanged()
            }

        }
        taskPhraseAdapter.setOnItemClickListener { _, _, position ->
            val data = taskPhraseAdapter.data
            if (taskPhraseAdapter.selectId != (data[position] as CommunicateFilterType).value) {
                taskPhraseAdapter.selectId = (data[position] as CommunicateFilterType).value
                taskPhraseAdapter.notifyDataSetChanged()
            }

        }

        val btCancel = findViewById<QMUIRoundButton>(R.id.btCancel)
        val btFinish = findViewById<QMUIRoundButton>(R.id.btFinish)
        // Cancel still reports a result rather than only closing. For example, if the third class
        // entry was picked, reset moves classAdapter.selectId back to classType[0].value, and that
        // first value is what the callback receives.
        btCancel.setOnClickListener {
            reset()
            // SelectedItem takes grade first and class second, which is a different order from how
            // the adapter fields are declared.
            onFilterSelected?.invoke(
                SelectedItem(
                    gradeAdapter.selectId,
                    classAdapter.selectId,
                    taskTypeAdapter.selectId,
                    taskPhraseAdapter.selectId
                )
            )
            dismiss()
        }
        btFinish.setOnClickListener {
            onFilterSelected?.invoke(
                SelectedItem(
                    gradeAdapter.selectId,
                    classAdapter.selectId,
                    taskTypeAdapter.selectId,
                    taskPhraseAdapter.selectId
                )
            )
            dismiss()
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popupwindow_filter_communicate)
    }

    /**
     * Keeps the last lists passed in so that reset can find the first entries again later.
     */
    private var originalData: CommunicateFilterTask? = null
    /**
     * Each selectId is set before setNewData so that the first bind already highlights the first
     * entries. An empty list leaves its adapter's selectId unchanged, so that grid keeps whatever
     * value it held before.
     */
    fun setData(data: CommunicateFilterTask) {
        originalData = data
        if (data.grade.isNotEmpty())
            gradeAdapter.selectId = data.grade[0].value
        if (data.classType.isNotEmpty())
            classAdapter.selectId = data.classType[0].value
        if (data.taskType.isNotEmpty())
            taskTypeAdapter.selectId = data.taskType[0].value
        if (data.taskPhase.isNotEmpty())
            taskPhraseAdapter.selectId = data.taskPhase[0].value
        gradeAdapter.setNewData(data.grade)
        classAdapter.setNewData(data.classType)
        taskTypeAdapter.setNewData(data.taskType)
        taskPhraseAdapter.setNewData(data.taskPhase)
    }

    /**
     * Does nothing until setData has stored originalData. Only selectIds change, so
     * notifyDataSetChanged is enough to redraw and setNewData is not needed.
     */
    fun reset() {
        originalData?.let { data ->
            if (data.grade.isNotEmpty())
                gradeAdapter.selectId = data.grade[0].value
            if (data.classType.isNotEmpty())
                classAdapter.selectId = data.classType[0].value
            if (data.taskType.isNotEmpty())
                taskTypeAdapter.selectId = data.taskType[0].value
            if (data.taskPhase.isNotEmpty())
                taskPhraseAdapter.selectId = data.taskPhase[0].value
            gradeAdapter.notifyDataSetChanged()
            classAdapter.notifyDataSetChanged()
            taskTypeAdapter.notifyDataSetChanged()
            taskPhraseAdapter.notifyDataSetChanged()
        }
    }
}
