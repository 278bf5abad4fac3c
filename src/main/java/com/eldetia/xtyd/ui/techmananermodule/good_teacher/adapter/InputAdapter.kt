/*
 * Binds each assessment item to a row with its name and a score EditText, writing typed text back
 * onto the bound item and notifying the listener given to setChanger. setActivity must be called
 * before rows bind, or addScore is skipped.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.AssessItemArr
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.addScore
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.addTextChanger
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.to0

class InputAdapter :BaseQuickAdapter<AssessItemArr, BaseViewHolder>(R.layout.item_input){
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: AssessItemArr) {
            helper.setText(R.id.name,item.assessItemName)
        val view =helper.getView<EditText>(R.id.input).apply {
            // Each keystroke stores the text on the item currently bound to this row, then notifies
            // the listener set through setChanger, if any.
            if (this@apply.getTag(R.id.input) == null) {
                // The tag doubles as a marker: a null tag means this EditText has no watcher yet,
                // so each view gets one watcher however often convert rebinds it.
                addTextChanger {
                    (this@apply.getTag(R.id.input) as? AssessItemArr)?.assessItemScore= it
                    change?.onChanger()
                }
            }
            // Re-tagging on every bind points the existing watcher at the current item; without
            // it, typing in a recycled row would write into the item the row showed before.
            this@apply.setTag(R.id.input, item)
            activity?.let {
                addScore(item.full_score.to0().toInt(),it)
            }
        }
        // The hint shows the allowed range, from 0 up to the item's full score after to0.
        view.hint ="0-${item.full_score.to0()}整数"



    }


    interface OnChangerListener{
        fun onChanger()
    }

    private var change:OnChangerListener?=null
    fun setChanger(change: OnChangerListener){
        this.change = change

    }


    private var activity:Activity?=null

     fun setActivity(activity: Activity) {
        this.activity = activity
    }


}
