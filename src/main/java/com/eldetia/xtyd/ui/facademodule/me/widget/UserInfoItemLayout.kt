/*
 * A card row with an icon, a title and info strings, shown through one multi-level
 * MeInfoItemAdapter. setData turns the strings into a single level-0 header with level-1
 * sub-items, so the adapter only ever holds one top-level entry. Tapping the toggle area reads
 * RotateView's isExpanded, plays the matching rotation, and then either collapses adapter position
 * 0 or expands all items. An empty list hides the row.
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
import com.eldetia.xtyd.ui.facademodule.me.adapter.MeInfoItemAdapter
import com.eldetia.xtyd.ui.facademodule.me.http.ItemInfoFormatted
import com.eldetia.xtyd.widget.RotateView

class UserInfoItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, 0){

    lateinit var mMeInfoItemAdapter: MeInfoItemAdapter

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_frg_me_user_info_item, this, true)

        initAdapter()
        // Both steps need the inflated children and run after inflate.
        initListener()
    }

    private fun initListener(){
        findViewById<View>(R.id.layout_frg_me_user_info_item_toggle_area).setOnClickListener {
            if(findViewById<RotateView>(R.id.layout_frg_me_user_info_item_toggle).isExpanded){
                findViewById<RotateView>(R.id.layout_frg_me_user_info_item_toggle).startCollapseAnimation()
                // Position 0 is the only header the adapter ever holds, so collapsing it closes
                // the whole group.
                mMeInfoItemAdapter.collapse(0, false)
            }else{
                findViewById<RotateView>(R.id.layout_frg_me_user_info_item_toggle).startExpandAnimation()
                // expandAll opens every top-level item, which here is the single header.
                mMeInfoItemAdapter.expandAll()
            }
        }
    }

    private fun initAdapter(){
        // Starts empty; the real items arrive through setData.
        mMeInfoItemAdapter = MeInfoItemAdapter(mutableListOf())
        findViewById<RecyclerView>(R.id.layout_frg_me_user_info_item_detail).run {
            adapter = mMeInfoItemAdapter
        }
    }

    fun setIcon(iconResId: Int){
        findViewById<ImageView>(R.id.layout_frg_me_user_info_item_icon)
            .setBackgroundResource(iconResId)
    }

    fun setTitle(txt: String){
        findViewById<TextView>(R.id.layout_frg_me_user_info_item_title_txt)
            .text = txt
    }

    private fun moreAreaEnable(enable: Boolean){
        val visibility = if(enable) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.layout_frg_me_user_info_item_more_txt)
            .visibility = visibility
        findViewById<RotateView>(R.id.layout_frg_me_user_info_item_toggle)
            .visibility = visibility
    }

    fun setData(datas: MutableList<String>){
        // An empty list hides the whole row; the non-null parameter rules out null.
        if(datas.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // The toggle only shows when there is at least one sub-item, meaning more than one string.
        moreAreaEnable(datas.size > 1)
        // Each call rebuilds the list and replaces all adapter data.
        mMeInfoItemAdapter.setNewData(getListFormatted(datas))
    }

    // First entry becomes the group header, the rest its expandable sub items
    private fun getListFormatted(datas: MutableList<String>): MutableList<ItemInfoFormatted>{
        val formattedList: MutableList<ItemInfoFormatted> = mutableListOf()
        // This placeholder is overwritten at index 0. setData never passes an empty list, so the
        // placeholder does not reach the adapter from there.
        var mainFormatted = ItemInfoFormatted("", MeInfoItemAdapter.TYPE_LEVEL_0)
        datas.forEachIndexed { index, s ->
            if (index == 0) {
                mainFormatted = ItemInfoFormatted(s, MeInfoItemAdapter.TYPE_LEVEL_0)
            } else {
                // Example: ["a","b","c"] gives header "a" holding level-1 items "b" and "c".
                mainFormatted.addSubItem(ItemInfoFormatted(s, MeInfoItemAdapter.TYPE_LEVEL_1))
            }
        }
        // The returned list always has exactly one element, the header.
        formattedList.add(mainFormatted)
        return formattedList
    }
}
