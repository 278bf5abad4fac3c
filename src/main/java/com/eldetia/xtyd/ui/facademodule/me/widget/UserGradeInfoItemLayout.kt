/*
 * A card row with an icon, a title and grade strings. The first three strings go to an inline
 * RecyclerView, and the rest go to an ExpandableRv that the toggle area opens and closes. The
 * RotateView's isExpanded flag is the only expand state; each tap pairs expand or collapse on the
 * ExpandableRv with the matching rotate animation. setData hides the whole row when there is
 * nothing to show.
 */
package com.eldetia.xtyd.ui.facademodule.me.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.me.adapter.MeGradeInfoItemAdapter
import com.eldetia.xtyd.widget.RotateView

class UserGradeInfoItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, 0){

    lateinit var mMeGradeInfoItemAdapter: MeGradeInfoItemAdapter

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_frg_me_user_grade_info_item, this, true)

        // Both setup steps need the inflated children, so they run after inflate.
        initAdapter()

        initListener()
    }

    private fun initListener(){
        findViewById<View>(R.id.layout_frg_me_user_grade_info_item_toggle_area).setOnClickListener {
            // The toggle state lives only in RotateView; this layout keeps no flag of its own.
            if(findViewById<RotateView>(R.id.layout_frg_me_user_grade_info_item_toggle).isExpanded){
                findViewById<ExpandableRv>(R.id.layout_frg_me_user_grade_info_item_detail_expandable).collapse()
                findViewById<RotateView>(R.id.layout_frg_me_user_grade_info_item_toggle).startCollapseAnimation()
            }else{
                findViewById<ExpandableRv>(R.id.layout_frg_me_user_grade_info_item_detail_expandable).expand()
                findViewById<RotateView>(R.id.layout_frg_me_user_grade_info_item_toggle).startExpandAnimation()
            }
        }
    }

    private fun initAdapter(){
        mMeGradeInfoItemAdapter = MeGradeInfoItemAdapter()
        findViewById<RecyclerView>(R.id.layout_frg_me_user_grade_info_item_detail).run {
            adapter = mMeGradeInfoItemAdapter
        }
    }

    fun setIcon(iconResId: Int){
        findViewById<ImageView>(R.id.layout_frg_me_user_grade_info_item_icon)
            .setBackgroundResource(iconResId)
    }

    fun setTitle(txt: String){
        findViewById<TextView>(R.id.layout_frg_me_user_grade_info_item_title_txt)
            .text = txt
    }

    private fun moreAreaEnable(enable: Boolean){
        val visibility = if(enable) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.layout_frg_me_user_grade_info_item_more_txt)
            .visibility = visibility
        findViewById<RotateView>(R.id.layout_frg_me_user_grade_info_item_toggle)
            .visibility = visibility
    }

    fun setData(datas: MutableList<String>){
        // datas is a non-null type, so only the empty case applies here: an empty list hides the
        // whole row.
        if(datas.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // The "more" text and the toggle appear only when there are more than three entries.
        moreAreaEnable(datas.size > 3)
        if(datas.size > 3) {
            // Example: five entries give subList(0,3) with indices 0 to 2 shown inline and
            // subList(3,5) with indices 3 and 4 put in the expandable list. Both are views backed
            // by datas, so later structural changes to datas invalidate them.
            val subList1 = datas.subList(0,3)
            val subList2 = datas.subList(3,datas.size)
            mMeGradeInfoItemAdapter.setNewData(subList1)
            findViewById<ExpandableRv>(R.id.layout_frg_me_user_grade_info_item_detail_expandable)
                .setGradeInfo(subList2)
        }else{
            // With three or fewer entries all of them show inline, and the expandable list is left
            // untouched in this branch.
            mMeGradeInfoItemAdapter.setNewData(datas)
        }
    }
}
