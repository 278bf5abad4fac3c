/*
 * Lists training plans, each row showing the plan name, its date range and a collapsible container
 * with one inflated child row per plan phase. Rows are recycled, so convert empties the container
 * and rebuilds the phase rows on every bind, then resets the toggle icon to match the container's
 * current visibility. A phase counts as complete when its inputted count equals its total after
 * to0 and toInt. That one test drives its progress display, its button label and the status extra
 * sent to EntryListActivity.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.databinding.ItemTrainEntryBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.TrainingDataX
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.TrainingListPlanPhase
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.to0
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.train.EntryListActivity

class TrainEntryAdapter : BaseQuickAdapter<TrainingDataX, BaseViewHolder>(R.layout.item_train) {
    override fun convert(helper: BaseViewHolder, item: TrainingDataX) {
        val layout = helper.getView<View>(R.id.layout) as LinearLayout
        helper.setText(R.id.title, item.trainingPlanName)
        helper.setText(R.id.time, "起止时间：${item.startTime} - ${item.endTime}")
        helper.getView<ImageView>(R.id.unfold).setOnClickListener {
            // Toggles only the container's visibility. The icon shows down while collapsed and up
            // while expanded.
            val v = if (layout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            layout.visibility = v
            helper.setImageResource(
                R.id.unfold,
                if (layout.visibility == View.GONE) R.drawable.ic_down else R.drawable.ic_up
            )
        }
        // Without this clearing, a recycled row would keep the phase rows from its previous item
        // and append the new ones after them.
        layout.removeAllViews()
        item.trainingPlanPhase?.forEach { data ->
            addChildLayout(layout, data, item.trainingPlanId)
        }
        // The icon is also set at bind time, because a recycled container may still be collapsed
        // or expanded from an earlier item.
        helper.setImageResource(
            R.id.unfold,
            if (layout.visibility == View.GONE) R.drawable.ic_down else R.drawable.ic_up
        )
    }

    private fun addChildLayout(layout: LinearLayout, data: TrainingListPlanPhase, id: String) {
        val binding = DataBindingUtil.inflate<ItemTrainEntryBinding>(
            LayoutInflater.from(layout.context),
            R.layout.item_train_entry,
            layout,
            false
        )
        layout.setVisibility(to0(data.allCount).toInt() == to0(data.inputtedCount).toInt())
        binding.indexText.text = data.phase_rank_name;
        binding.progressBar.max = to0(data.allCount).toInt();
        binding.progressBar.progress = to0(data.inputtedCount).toInt()
        // The text uses the raw strings while the bar uses the converted numbers. For example,
        // inputtedCount "3" and allCount "5" give "3/5", with max 5 and progress 3.
        binding.proText.text = data.inputtedCount + "/" + data.allCount
        binding.progressBar.setVisibility(to0(data.allCount).toInt() == to0(data.inputtedCount).toInt())
        binding.proText.setVisibility(to0(data.allCount).toInt() == to0(data.inputtedCount).toInt())
        // Equal counts, such as 5 and 5, label the button 查看详情 (view details). Unequal counts,
        // such as 3 and 5, label it 去录入 (go enter).
        binding.goEntry.text =
            if (to0(data.allCount).toInt() == to0(data.inputtedCount).toInt()) "查看详情" else "去录入"
        layout.addView(binding.root)
        binding.root.setOnClickListener {
            it.context.startActivity(
                Intent(it.context, EntryListActivity::class.java)
                    .putExtra("training_plan_id", id)
                    .putExtra("training_plan_phase_id", data.trainingPlanPhaseId)
                    .putExtra("status", to0(data.allCount).toInt() == to0(data.inputtedCount).toInt())
            )
        }
    }
}
