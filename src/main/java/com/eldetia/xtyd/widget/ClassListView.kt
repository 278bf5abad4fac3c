/*
 * Header view that shows two count labels above a paged row of class cards with a round indicator.
 * setClassData fills the labels from class_count and un_revise_num. For a non-empty class list it
 * then builds a new card adapter and wraps it in a ShadowTransformer. The transformer's callback
 * passes an index, and the class at that index is reported through onClassItemSelected. The
 * adapter and transformer are then attached to the pager, and the indicator is reset to the new
 * card count.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ConvertUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.adapter.CardPagerAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassCardItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassListBean
import com.eldetia.xtyd.widget.indicator.MyRoundIndicator

class ClassListView:ConstraintLayout {

    interface OnClassItemSelected{
        fun onClassSelected(classCardItem: ClassCardItem)
    }

    /**
     * Set by the host view; while it is null, class selections are not reported.
     */
    var onClassItemSelected:OnClassItemSelected?=null

    private val mClassNumTv: AppCompatTextView
    private val mWorkNum: AppCompatTextView
    private val mViewpager: ViewPager
    private val mIndicator:MyRoundIndicator
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // With this view as root, inflate attaches the header layout to it and returns this view,
        // so the lookups below find its children.
        val itemView= LayoutInflater.from(context).inflate(R.layout.header_corrective, this)
        mClassNumTv=itemView.findViewById(R.id.classNumTv)
        mWorkNum=itemView.findViewById(R.id.workNum)
        mViewpager=itemView.findViewById(R.id.viewpager)
        mIndicator=itemView.findViewById(R.id.indicator)
    }

    /**
     * Replaced with a fresh adapter each time setClassData gets a non-empty list.
     */
    private var mCardAdapter: CardPagerAdapter = CardPagerAdapter()

    fun setClassData(classListBean: ClassListBean){
        mClassNumTv.text=context.getString(R.string.label_class_num,classListBean.class_count)
        mWorkNum.text=context.getString(R.string.label_work_num,classListBean.un_revise_num)
        //viewpager数据
        val classData=classListBean.class_data
        // A null or empty list leaves the pager, adapter and indicator as an earlier call set
        // them; only the two labels change.
        if (!classData.isNullOrEmpty()){
            // A single card gets 6dp padding on both sides. With more cards, the right padding
            // grows to 57dp while the left stays at 6dp.
            if (classData.size==1){
                mViewpager.setPadding(ConvertUtils.dp2px(6f),0,ConvertUtils.dp2px(6f),0)
            }else{
                mViewpager.setPadding(ConvertUtils.dp2px(6f),0,ConvertUtils.dp2px(57f),0)
            }
            mCardAdapter = CardPagerAdapter()
            // The spread operator passes the list elements to addCardItem as separate varargs.
            mCardAdapter.addCardItem(* classData.toTypedArray())
            val transformer = ShadowTransformer(mViewpager, mIndicator,mCardAdapter){
                // The callback's argument is used as an index into class_data, so it must be below
                // classData.size.
                onClassItemSelected?.onClassSelected(classListBean.class_data!![it])
            }
            mViewpager.adapter = mCardAdapter
            mViewpager.setPageTransformer(false, transformer)
            // Keeps up to 4 pages on each side of the current one created instead of destroyed.
            mViewpager.offscreenPageLimit = 4
            // Resets the indicator to classData.size dots, with index 0 selected.
            mIndicator.onPageChanged(classData.size,0)
        }
    }



}
