/*
 * Binds each training phase into a card that shows its title, state icon, time range and a
 * collapsible list of content rows, and lets the user collapse or expand those rows.
 * bindViewHolder fills the card and calls addItemLayout to rebuild one inflated row per
 * PhaseContent inside itemLayout. Clicks leave through two hooks: itemOnClickListener receives
 * grade-button clicks with the bound position, and itemChildClick receives clickable content rows.
 * The grade button's visibility follows the content list whenever show_view_score_btn is "1".
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import com.eldetia.xtyd.R
import com.eldetia.xtyd.databinding.ItemTarainingDetailsBinding
import com.eldetia.xtyd.databinding.LayoutTarainingDetailsBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.base.BaseDataBingViewHolder
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.base.BaseRecyclerViewAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.Phase
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.PhaseContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.OnItemClickListener
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getModeType
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.int2chineseNum
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.to0
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setColor

import java.util.ArrayList

class TrainingDetailsAdapter(
    itemData: ArrayList<Phase>,
    layoutId: Int,
    brId: Int
): BaseRecyclerViewAdapter<Phase, ItemTarainingDetailsBinding>(itemData, layoutId, brId) {
    /**
     * Receives clicks on the see-grade button, with the adapter position captured when the card
     * was bound.
     */
    var itemOnClickListener: OnItemClickListener? = null
    /**
     * Starts as a no-op, so content-row clicks do nothing until setNavigationAty replaces it.
     */
    var itemChildClick: ((PhaseContent) -> Unit) = {}
    override fun bindViewHolder(
        viewHolder: BaseDataBingViewHolder<ItemTarainingDetailsBinding>,
        position: Int,
        data: Phase
    ) {
        // Runs the base class binding first, then adds this adapter's phase-specific view setup.
        super.bindViewHolder(viewHolder, position, data)
        val binding = viewHolder.binding

        //收起/展开阶段详情
        binding.imageDown.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Toggles the content list by passing whether it is currently not GONE to the
                    // setVisibility extension, then picks the arrow icon from the new state.
                    binding.itemLayout.setVisibility(binding.itemLayout.visibility != View.GONE)
                    binding.imageDown.setImageResource(if (binding.itemLayout.visibility == View.GONE) R.drawable.ic_down else R.drawable.ic_up)
                    if (data.show_view_score_btn == "1") {
                        // When the grade button is enabled for the phase, it is shown or hidden
                        // together with the content list.
                        binding.seeGrade.visibility = binding.itemLayout.visibility
                    }
                }
            })

        //阶段内容展示
        addItemLayout(data.phaseContent, binding.itemLayout, data.ranking)

        binding.stateImage.setImageResource(getModeType(data.modelType))
        // For example, ranking "2" and name "X" give "阶段" + int2chineseNum(2) + "：X", with ranking
        // first converted through to0() and then toInt().
        binding.name.text = "阶段" + int2chineseNum(data.ranking.to0().toInt()) + "：" + data.name
        binding.seeGrade.setVisibility(data.show_view_score_btn != "1")
        //0 没解锁 , 1 已解锁未完成,  2 已完成
        binding.imageCustoms.setVisibility(data.labelState == "0")
        binding.imageCustoms.setImageResource(
            if (data.labelState == "2") R.drawable.ic_yes_customs
            else if (data.labelState == "1") R.drawable.ic_no_customs
            else R.drawable.ic_unlock
        )

        binding.trainTime.text = String.format(binding.trainTime.resources.getString(R.string.start_and_end_time), data.startTime, data.endTime)

        //默认关闭
        if (data.labelState == "2") {
            binding.itemLayout.visibility = View.GONE
            binding.imageDown.setImageResource(if (binding.itemLayout.visibility == View.GONE) R.drawable.ic_down else R.drawable.ic_up)
            if (data.show_view_score_btn == "1") {
                binding.seeGrade.visibility = binding.itemLayout.visibility
            }
        }

        //查看成绩
        binding.seeGrade.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Passes the position captured at bind time, not one looked up at click time.
                itemOnClickListener?.onClick(v, position)
            }
        })
    }

    private fun addItemLayout(list: List<PhaseContent>?, layout: LinearLayout, ranking: String?) {
        // Clears rows left over from the previous phase bound to this view before adding the new
        // ones.
        layout.removeAllViews()
        for (content in list.orEmpty()) {
            val binding = DataBindingUtil.inflate<LayoutTarainingDetailsBinding>(
                LayoutInflater.from(
                    layout.context
                ), R.layout.layout_taraining_details, layout, false
            )
            // Numbers the row by phase and content ranking; phase "2" with content "3" gives
            // "2.3".
            binding.position.text = ranking + "." + content.ranking
            binding.title.setCourseName(content.name, false, null, getImageVideo(content.contentType), false, false)
            //title文字颜色是否可点
            binding.title.setColor(if (content.clickable == "1") R.color.color_0F1B33 else R.color.color_9399A4)
            //是否完成
            binding.sucImage.visibility = if (content.percentage == "100") View.VISIBLE else View.INVISIBLE
            //进度
            binding.progressBar.visibility =
                if (content.percentage == "100" || content.contentType == "homework" || content.percentage == "0") View.GONE else View.VISIBLE
            binding.proText.visibility = binding.progressBar.visibility
            binding.proText.text = content.percentage + "%"
            binding.progressBar.progress = Integer.parseInt(content.percentage)

            //点击跳转
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Rows that are not clickable ignore taps, which matches their grey title
                    // color.
                    if (content.clickable != "1") return
                    itemChildClick.invoke(content)
                }
            })

            layout.addView(binding.root)
        }
    }

    /**
     * Installs the handler that content-row clicks are forwarded to.
     */
    fun setNavigationAty(itemChildClick: ((PhaseContent) -> Unit)){
        this.itemChildClick = itemChildClick
    }

    /**
     * Turns the content type into the label given to setCourseName; null or any unlisted type
     * becomes "未知".
     */
    private fun getImageVideo(contentType: String?): String = when(contentType) {
        "graphic" -> "图文"
        "video" -> "视频"
        "homework" -> "考核"
        else -> "未知"
    }

}
