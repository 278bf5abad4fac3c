/*
 * Shows a training list built from one mixed list, where each element's runtime class picks its
 * row: a String gives a header row, a DataX gives a training card and an Int gives an empty-state
 * row. getItemViewType maps the element to 0, 1 or 2. onCreateViewHolder inflates the matching
 * layout for that number, and onBindViewHolder casts the holder back by the same number. Clicks on
 * header and card rows go to one ItemClickListener, which must be set through setListener before a
 * click is delivered.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.DataX
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.widget.CustomTitleView

/**
 * The caller owns data, and its order is the display order. For example, listOf("x", dataX1,
 * dataX2) shows a header and then two cards.
 */
class MyTrainAdapter(private var data: ArrayList<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setListener runs, so any click before that is dropped by the safe call.
     */
    private var listener: ItemClickListener? = null

    /**
     * The else branch covers type 0 and any other number, and it gives a StringViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_train, parent, false)
            ItemViewHolder(itemView)
        } else if (viewType == 2) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_empty_view, parent, false)
            NullViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_text, parent, false)
            StringViewHolder(itemView)
        }

    }

    override fun getItemCount(): Int = data.size

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    /**
     * The position is captured in each click lambda at bind time and passed back to the listener
     * as it stood then.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val type = getItemViewType(position)
        if (type == 0) {
            val itemHolder = holder as StringViewHolder
            // The header always shows this fixed text, whatever the String element holds.
            itemHolder.text.text = "培训计划"
            itemHolder.itemView.setOnClickListener {
                // A header click passes a null item and type "1", so the listener can tell it
                // apart from a card click, which passes "2".
                listener?.onItemClick(null, position,"1")
            }
        } else if (type == 2) {
            // The empty-state row gets no click listener.
            val itemHolder = holder as NullViewHolder
            itemHolder.text.text = "暂无培训计划"
        } else {
            val itemHolder = holder as ItemViewHolder
            itemHolder.itemView.setOnClickListener {
                listener?.onItemClick(data[position], position,"2")
            }

            setItemView(itemHolder, data[position] as DataX)
        }
    }

    /**
     * trainingStatus "1" shows the start time, the state icon, the state text and the background.
     * Any other value shows the end time and hides those three views.
     */
    private fun setItemView(itemHolder: ItemViewHolder, bean: DataX) {
        itemHolder.endTime.text =
            (if (bean.trainingStatus == "1") "开始时间：" + bean.startTime else "终止时间：" + bean.endTime)
        itemHolder.studNum.text = "在学人数：" + bean.learningNumber
        itemHolder.progressBar.max = 100
        // percentage is a String, so toInt() throws NumberFormatException unless it is a whole
        // number such as "40"; "40.5" would throw.
        itemHolder.progressBar.progress = bean.percentage.toInt()
        GlideApps.loadImage(itemHolder.image, bean.cover, 8)
        itemHolder.textState.text = getState(bean.learningStatus)
        itemHolder.imageState.setImageResource(getStateImage(bean.learningStatus))
        itemHolder.imageState.setVisibility(bean.trainingStatus == "1")
        itemHolder.textState.setVisibility(bean.trainingStatus == "1")
        itemHolder.viewBg.setVisibility(bean.trainingStatus == "1")
        // The learner count shows for trainingStatus "1" or "3".
        itemHolder.studNum.setVisibility(bean.trainingStatus == "1" || bean.trainingStatus == "3")
        // The progress block shows when either learningStatus is "1" or trainingStatus is "1".
        itemHolder.proLayout.setVisibility(bean.learningStatus == "1" || bean.trainingStatus == "1")

        itemHolder.title.setCourseName(
            bean.name,
            false,
            null,
            "${bean.phaseCount}个阶段",
            false,
            false
        )
        itemHolder.proText.text = bean.percentage + "%"
    }

    /**
     * Maps learningStatus codes "1" to "5" to labels. Null or any other code gives an empty
     * string.
     */
    private fun getState(s: String?): String {
        if (s == "1") {
            return "未学习"
        } else if (s == "2") {
            return "学习中"
        } else if (s == "3") {
            return "待统计"
        } else if (s == "4") {
            return "未通过"
        } else if (s == "5") {
            return "已通过"
        }
        return ""
    }

    /**
     * Uses the same codes as getState. An unknown or null code falls back to the same drawable as
     * "5".
     */
    private fun getStateImage(s: String?): Int {
        if (s == "1") {
            return R.drawable.ic_study_no
        } else if (s == "2") {
            return R.drawable.ic_study_in
        } else if (s == "3") {
            return R.drawable.ic_study_record
        } else if (s == "4") {
            return R.drawable.ic_study_pass_no
        } else if (s == "5") {
            return R.drawable.ic_study_pass
        }
        return R.drawable.ic_study_pass
    }

    /**
     * An element that is not a String, DataX or Int falls to super, which gives 0. It then renders
     * as a header, and the adapter never casts it.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position] is String) {
            0
        } else if (data[position] is DataX) {
            1
        } else if (data[position] is Int) {
            2
        } else {
            super.getItemViewType(position)
        }

    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageState: ImageView = view.findViewById(R.id.imageState)
        var image: ImageView = view.findViewById(R.id.image)
        var textState: TextView = view.findViewById(R.id.textState)
        var title: CustomTitleView = view.findViewById(R.id.title)
        var proLayout: RelativeLayout = view.findViewById(R.id.proLayout)
        var progressBar: ProgressBar = view.findViewById(R.id.progressBar)
        var proText: TextView = view.findViewById(R.id.pro_text)
        var endTime: TextView = view.findViewById(R.id.endTime)
        var studNum: TextView = view.findViewById(R.id.studNum)
        var viewBg: View = view.findViewById(R.id.viewBg)
    }

    class StringViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var text: TextView = view.findViewById(R.id.text)
    }

    class NullViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var text: TextView = view.findViewById(R.id.message)
    }

    interface ItemClickListener {
        fun onItemClick(item: Any?, position: Int,type: String)
    }
}
