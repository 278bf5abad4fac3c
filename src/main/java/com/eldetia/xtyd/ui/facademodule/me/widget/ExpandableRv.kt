/*
 * A collapsible container that inflates a RecyclerView layout into itself and backs it with a
 * MeGradeInfoItemAdapter. Expanding and collapsing come from ExpandableLayout, and setGradeInfo
 * replaces the listed strings.
 */
package com.eldetia.xtyd.ui.facademodule.me.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.me.adapter.MeGradeInfoItemAdapter
import com.eldetia.xtyd.ui.facademodule.me.widget.expandablelayout.ExpandableLayout

class ExpandableRv @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : ExpandableLayout(context, attrs){

    /**
     * Assigned in init through initAdapter, so it is ready once construction finishes.
     */
    lateinit var mMeGradeInfoItemAdapter: MeGradeInfoItemAdapter

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_rv_expandable, this, true)

        initAdapter()
    }

    private fun initAdapter(){
        mMeGradeInfoItemAdapter = MeGradeInfoItemAdapter()
        findViewById<RecyclerView>(R.id.layout_frg_me_user_grade_info_item_detail_rv_expandable).run {
            adapter = mMeGradeInfoItemAdapter
        }
    }

    fun setGradeInfo(datas: MutableList<String>){
        // Replaces the adapter's whole list with datas.
        mMeGradeInfoItemAdapter.setNewData(datas)
    }
}
