/*
 * Shows audit classes as swipeable cards in a ViewPager and exposes each card's inner frame to
 * card-transform code via the CardAdapter contract. addCardItem replaces the data and fills mViews
 * with one null slot per item. instantiateItem then fills that slot with the page's card frame,
 * and destroyItem clears it again. So mViews holds live frames only for pages the pager currently
 * keeps attached.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.adapter.CardAdapter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditClassBean
import com.eldetia.xtyd.widget.TypeTitleView

class ClassCardPagerAdapter : PagerAdapter(), CardAdapter {

    /**
     * Backing list for the pages; getCount reads its size, so the pager sees exactly these
     * entries.
     */
    private var mData = arrayListOf<AuditClassBean>()

    /**
     * Same length as mData after addCardItem; an entry is null whenever that page is not
     * instantiated.
     */
    private val mViews = ArrayList<FrameLayout?>()

    private val mBaseElevation = 0.0f

    /**
     * Replaces rather than appends: both lists are cleared first so positions in mViews keep
     * matching positions in mData.
     */
    fun addCardItem(vararg item: AuditClassBean) {
        mViews.clear()
        mData.clear()
        for (i in item) {
            mViews.add(null)
            mData.add(i)
        }
    }

    /**
     * instantiateItem returns the inflated root view itself as the page key, so an identity-style
     * comparison is enough here.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getBaseElevation(): Float {
        return mBaseElevation
    }

    /**
     * A position past the end falls back to the last slot, e.g. size 3 and position 5 returns
     * mViews[2].
     */
    override fun getCardViewAt(position: Int): FrameLayout? {
        return if (position > mViews.size - 1) {
            mViews[mViews.size - 1]
        } else mViews[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
                .inflate(R.layout.item_class_card_pager, container, false)
        container.addView(view)
        bind(mData[position], view)
        val cardView = view.findViewById<View>(R.id.cardView) as FrameLayout
        // Stores the frame so getCardViewAt can hand it out while this page is attached.
        mViews[position] = cardView
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        // Cleared so getCardViewAt returns null for pages the pager has dropped.
        mViews[position] = null
    }

    private fun bind(item: AuditClassBean, view: View) {
        try {
            // Only the text before the first space is shown, e.g. a deadline "X Y" is shown as
            // "X".
            val times = item.deadline.split(" ")
            view.findViewById<TextView>(R.id.tvTimeAndNum).text = times[0] + " 截止·共" + item.count + "份待审批"
        }catch (e: Exception){
            view.findViewById<TextView>(R.id.tvTimeAndNum).text = item.deadline  + " 截止·共" + item.count + "份待审批"
        }
        view.findViewById<TypeTitleView>(R.id.typeTitle).apply {
            setTitleInfo(item.course_type, item.title)
            setTypeBackgroundColor("#1a66ff")
        }
        view.findViewById<TextView>(R.id.tvLessonNum).text = "共" + item.lesson_num + "讲"
    }
}
