/*
 * Serves class detail cards as ViewPager pages and exposes each page's card frame through
 * CardAdapter. mData and mViews are kept the same length by addCardItem. A slot in mViews holds a
 * FrameLayout only while its page is instantiated, and destroyItem sets it back to null.
 * getCardViewAt reads those slots, so it returns null for pages the pager has not built or has
 * destroyed.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.adapter.CardAdapter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.ClassDetailBean
import com.eldetia.xtyd.widget.TypeTitleView

class ClassCardPagerAdapter : PagerAdapter(), CardAdapter {

    /**
     * Card data, indexed by page position.
     */
    private val mData = ArrayList<ClassDetailBean>()
    /**
     * Card frames by page, parallel to mData; null means the page is not currently built.
     */
    private val mViews: MutableList<FrameLayout?>
    /**
     * Never assigned after its initializer, so getBaseElevation always returns 0.
     */
    private var mBaseElevation: Float = 0.toFloat()

    /**
     * Replaces all cards and resets every view slot to null, so frames from earlier pages are
     * dropped.
     */
    fun addCardItem(vararg item: ClassDetailBean) {
        mViews.clear()
        mData.clear()

        for (aCourseItem in item) {
            mViews.add(null)
            mData.add(aCourseItem)
        }
    }

    init {
        mViews = ArrayList()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page root itself as the key, so the key matches only that
        // same view.
        return view == `object`
    }

    override fun getBaseElevation(): Float {
        return mBaseElevation
    }

    override fun getCardViewAt(position: Int): FrameLayout? {
        // Positions past the end fall back to the last slot, e.g. with 3 pages, position 5 returns
        // mViews[2].
        return if (position>mViews.size -1){
            mViews[mViews.size - 1]
        }else{
            mViews[position]
        }
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.item_online_class_pager, container, false)

        container.addView(view)
        val item = mData[position]
        bind(item, view)
        val cardView = view.findViewById(R.id.cardView) as FrameLayout

        // Records the frame so getCardViewAt can reach this page while it is attached.
        mViews[position] = cardView
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        container.removeView(`object` as View)
        mViews[position] = null
    }

    private fun bind(item: ClassDetailBean, view: View) {
        val typeTitleView = view.findViewById<TypeTitleView>(R.id.typeTitle)
        typeTitleView.setTitleInfo(item.course_type, item.course_name)
        typeTitleView.setTypeBackgroundColor("#1a66ff")
        val tvCourseTime = view.findViewById<TextView>(R.id.tvCourseTime)
        tvCourseTime.text = "上课日期：${item.course_time}"
        val  tvCourseId = view.findViewById<TextView>(R.id.tvCourseId)
        tvCourseId.text = "课程ID：${item.course_id}" + "    主讲老师：${item.major_teacher_name}"
    }
}
