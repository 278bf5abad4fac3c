/*
 * A popup anchored at the bottom of the screen lets the user pick one class, one lesson and one
 * homework entry from three grids with three columns each, and reports the pick through
 * CallBackListener. It keeps two selections: clickSelectPrepareBean collects clicks while the
 * popup is open, and selectPrepareBean holds what was last confirmed. setDefaultData must run
 * first, because it fills the lateinit originalData, derives each item's id and selects the first
 * item of each list; reset and showCurrentSelect read originalData and throw if it is still unset.
 * The finish button copies the pending choice into the confirmed one, cancel falls back to the
 * first items, and both then report and dismiss.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.dialog

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.workbench.adapter.FilterWorkAdapter
import com.eldetia.xtyd.ui.facademodule.workbench.bean.SelectWorkBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkFilterBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkFilterItemBean
import com.eldetia.xtyd.widget.SpacesItemDecoration
import razerdp.basepopup.BasePopupWindow

class WorkFilterDialog : BasePopupWindow {
    /**
     * Holds the same object that was passed to setDefaultData, whose items get their ids rewritten
     * there, so the caller's data is changed as well.
     */
    private lateinit var originalData: WorkFilterBean
    /**
     * Confirmed selection, handed to onFinish. Finish overwrites its fields in place, while reset
     * and setDefaultData replace it with a new bean.
     */
    private var selectPrepareBean = SelectWorkBean()
    /**
     * Pending selection, changed by item clicks. It only reaches selectPrepareBean when finish is
     * pressed.
     */
    private var clickSelectPrepareBean = SelectWorkBean()
    /**
     * Each adapter's selectId is set to the matching id of the pending selection on click, or of
     * the confirmed selection elsewhere.
     */
    private var classAdapter = FilterWorkAdapter()
    private var courseAdapter = FilterWorkAdapter()
    private var homeworkAdapter = FilterWorkAdapter()
    /**
     * Lesson work ids of the most recently clicked homework item. The pending choice carries the
     * same ids as homework_ids.
     */
    var list:MutableList<String>  = mutableListOf()

    private var callBackListener: CallBackListener? = null

    /**
     * Full screen width, shown at the bottom and aligned to the background, with a translucent
     * dark backdrop; each grid uses a spacing decoration of 15.
     */
    constructor(context: Context?) : super(context) {
        width = screenWidth
        popupGravity = Gravity.BOTTOM
        isAlignBackground = true
        alignBackgroundGravity = Gravity.NO_GRAVITY
        setBackgroundColor(Color.parseColor("#B3333333"))
        val rvClass = findViewById<RecyclerView>(R.id.rvClass)
        val rvCourse = findViewById<RecyclerView>(R.id.rvCourse)
        val rvHomeWork = findViewById<RecyclerView>(R.id.rvHomeWork)
        rvClass.layoutManager = GridLayoutManager(context, 3)
        rvCourse.layoutManager = GridLayoutManager(context, 3)
        rvHomeWork.layoutManager = GridLayoutManager(context, 3)
        rvClass.addItemDecoration(SpacesItemDecoration(15, true))
        rvCourse.addItemDecoration(SpacesItemDecoration(15, true))
        rvHomeWork.addItemDecoration(SpacesItemDecoration(15, true))
        rvClass.adapter = classAdapter
        rvCourse.adapter = courseAdapter
        rvHomeWork.adapter = homeworkAdapter
        classAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any?, BaseViewHolder>,
                view: View?,
                position: Int
            ) {
                val datas = (adapter.data as List<WorkFilterItemBean>)
                // Clicking the item that is already selected does nothing, so a choice can be
                // changed but never cleared. The full redraw lets every cell bind again against
                // the new selectId.
                if (classAdapter.selectId != datas[position].id) {
                    classAdapter.selectId = datas[position].id
                    clickSelectPrepareBean.class_id = datas[position].id
                    classAdapter.notifyDataSetChanged()
                }
            }

        })
        courseAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any?, BaseViewHolder>,
                view: View?,
                position: Int
            ) {
                val datas = (adapter.data as List<WorkFilterItemBean>)
                Log.e("courseAdapter",Gson().toJson(clickSelectPrepareBean))
                // Same rule as the class grid: only a different item updates the pending
                // course_id.
                if (courseAdapter.selectId != datas[position].id) {
                    courseAdapter.selectId = datas[position].id
                    clickSelectPrepareBean.course_id = datas[position].id
                    courseAdapter.notifyDataSetChanged()
                }
            }

        })
        homeworkAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any?, BaseViewHolder>,
                view: View?,
                position: Int
            ) {
                val datas = (adapter.data as List<WorkFilterItemBean>)
                if (homeworkAdapter.selectId != datas[position].id) {
                    Log.e("HUIDIAO","3333333333333")
                    homeworkAdapter.selectId = datas[position].id
                    clickSelectPrepareBean.homework_id = datas[position].id
                    // Both values come from the same item: homework_id is the joined string built
                    // in setDefaultData, and homework_ids is the list it was built from.
                    clickSelectPrepareBean.homework_ids = datas[position].lesson_work_id
                    list = datas[position].lesson_work_id
                    homeworkAdapter.notifyDataSetChanged()
                    Log.e("homeworkAdapter",Gson().toJson(clickSelectPrepareBean))
                }
            }

        })
        val btCancel = findViewById<QMUIRoundButton>(R.id.btCancel)
        val btFinish = findViewById<QMUIRoundButton>(R.id.btFinish)
        btCancel.setOnClickListener {
            // reset moves both selections back to the first item of each list, so cancelling
            // reports that default rather than the last confirmed choice.
            reset()
            if (callBackListener != null) {
                callBackListener!!.onFinish(selectPrepareBean)
            }
            dismiss()
        }
        btFinish.setOnClickListener {
            // Confirms the pending choice.
            selectPrepareBean.class_id = clickSelectPrepareBean.class_id
            selectPrepareBean.course_id = clickSelectPrepareBean.course_id
            selectPrepareBean.homework_id = clickSelectPrepareBean.homework_id
            selectPrepareBean.homework_ids = clickSelectPrepareBean.homework_ids
            if (callBackListener != null) {
                callBackListener!!.onFinish(selectPrepareBean)
            }
            dismiss()
        }
        list = mutableListOf()
    }
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popwindow_filter_work_call)
    }

    private fun reset() {
        // Rebuilds both selections from the first entry of each list. A null class_2 or lesson
        // list yields the text "null" as the id, an empty list makes get(0) throw, and a null
        // work_num makes the !! throw.
        clickSelectPrepareBean = SelectWorkBean(
            originalData.class_2?.get(0)?.id.toString(),
            originalData.lesson?.get(0)?.id.toString(),
            originalData.work_num?.get(0)?.id.toString(),
            originalData.work_num?.get(0)?.lesson_work_id!!,
        )

        selectPrepareBean =
            SelectWorkBean(
                originalData.class_2?.get(0)?.id.toString(),
                originalData.lesson?.get(0)?.id.toString(),
                originalData.work_num?.get(0)?.id.toString(),
                originalData.work_num?.get(0)?.lesson_work_id!!
            )
        // The adapters already hold their data at this point, so only the highlight ids and a
        // redraw are needed.
        classAdapter.selectId = selectPrepareBean.class_id
        courseAdapter.selectId = selectPrepareBean.course_id
        homeworkAdapter.selectId = selectPrepareBean.homework_id
        classAdapter.notifyDataSetChanged()
        courseAdapter.notifyDataSetChanged()
        homeworkAdapter.notifyDataSetChanged()
    }

    fun setDefaultData(data: WorkFilterBean) {
        originalData = data
        // Ids are derived before the default selection is built, so the defaults and the adapter
        // highlights both use the derived values.
        data.class_2?.forEach {
            it.id = it.class_id
        }
        data.lesson?.forEach {
            it.id = it.lesson_num
        }
        // Each homework id is its lesson work ids, each followed by a comma
        data.work_num?.forEach {
            val ids = StringBuilder()
            it.lesson_work_id.forEachIndexed { _, s ->
                ids.append(s)
                ids.append(",")
            }
            // For example, a lesson_work_id of ["12", "15"] gives the id "12,15,", trailing comma
            // included, while an empty list gives an empty id.
            it.id = ids.toString()
        }
        clickSelectPrepareBean =  SelectWorkBean(
            originalData.class_2?.get(0)?.id.toString(),
            originalData.lesson?.get(0)?.id.toString(),
            originalData.work_num?.get(0)?.id.toString(),
            originalData.work_num?.get(0)?.lesson_work_id!!,
        )
        selectPrepareBean =
            SelectWorkBean(
                originalData.class_2?.get(0)?.id.toString(),
                originalData.lesson?.get(0)?.id.toString(),
                originalData.work_num?.get(0)?.id.toString(),
                originalData.work_num?.get(0)?.lesson_work_id!!
            )

        // selectId is set before setNewData, so the first bind of the new rows already highlights
        // the defaults.
        classAdapter.selectId = selectPrepareBean.class_id
        courseAdapter.selectId = selectPrepareBean.course_id
        homeworkAdapter.selectId = selectPrepareBean.homework_id
        classAdapter.setNewData(originalData.class_2)
        courseAdapter.setNewData(originalData.lesson)
        homeworkAdapter.setNewData(originalData.work_num)

    }

    fun showCurrentSelect() {
        // Drops clicks that were never confirmed with finish: the pending selection becomes a new
        // bean copied from the confirmed one, so later clicks no longer touch selectPrepareBean.
        // homework_ids is passed as the same list object, not a copy.
        clickSelectPrepareBean = SelectWorkBean(
            selectPrepareBean.class_id,
            selectPrepareBean.course_id,
            selectPrepareBean.homework_id,
            selectPrepareBean.homework_ids
        )
        classAdapter.selectId = selectPrepareBean.class_id
        courseAdapter.selectId = selectPrepareBean.course_id
        homeworkAdapter.selectId = selectPrepareBean.homework_id
        // Setting the same lists again rebinds every row against the restored selectIds.
        classAdapter.setNewData(originalData.class_2)
        courseAdapter.setNewData(originalData.lesson)
        homeworkAdapter.setNewData(originalData.work_num)
    }

    /**
     * onFinish receives selectPrepareBean after either button is pressed, and it is skipped when
     * no listener has been set.
     */
    interface CallBackListener {
        fun onFinish(selectWorkBean: SelectWorkBean)
    }

    fun getCallBackListener(): CallBackListener? {
        return callBackListener
    }

    fun setCallBackListener(callBackListener: CallBackListener?) {
        this.callBackListener = callBackListener
    }
}
