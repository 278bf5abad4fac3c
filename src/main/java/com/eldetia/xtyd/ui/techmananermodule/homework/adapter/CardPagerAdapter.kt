/*
 * Feeds ClassCardItem cards to a ViewPager. It keeps a parallel list of the card frames that
 * currently exist, so getCardViewAt can reach them. addCardItem grows both lists together, which
 * keeps their indexes aligned. instantiateItem fills a slot and destroyItem empties it again.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassCardItem
import com.eldetia.xtyd.widget.TypeTitleView

class CardPagerAdapter : PagerAdapter(), CardAdapter {
    private val mData = arrayListOf<ClassCardItem>()
    /**
     * The index matches mData. An entry is null while that page is not instantiated.
     */
    private val mViews: MutableList<FrameLayout?>
    /**
     * This is fixed at 0, so getBaseElevation always reports 0.
     */
    private val mBaseElevation: Float = 0f

    init {
        mViews = ArrayList()
    }

    fun addCardItem(vararg item: ClassCardItem) {
        item.forEach {
            mViews.add(null)
            mData.add(it)
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page key returned by instantiateItem is the inflated root view itself.
        return view == `object`
    }

    override fun getBaseElevation(): Float {
        return mBaseElevation
    }

    override fun getCardViewAt(position: Int): FrameLayout? {
        return mViews[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.item_class_card, container, false)

        container.addView(view)
        bind(mData[position], view)
        val cardView = view.findViewById<FrameLayout>(R.id.cardView)
        // The slot stores the inner cardView frame, not the root view added to the container.
        mViews[position] = cardView
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        // The slot is cleared so that getCardViewAt returns null for a page that is off screen.
        mViews[position] = null
    }

    private fun bind(item: ClassCardItem, view: View) {
        val typeTitle = view.findViewById<TypeTitleView>(R.id.typeTitle)
        // A null type title shows a placeholder and a null format title shows nothing.
        typeTitle.setTitleInfo(
            item.course_type_title ?: "xxx",
            item.format_title ?: ""
        )
        typeTitle.setTypeBackgroundColor(item.course_type_color ?: "#12ef45")

        val timeTv = view.findViewById<AppCompatTextView>(R.id.timeTv)
        // String concatenation writes "null" for any missing part here.
        timeTv.text = item.time_type_title + " " + item.class_date

        val campusTv = view.findViewById<AppCompatTextView>(R.id.campusTv)

        // This joins the non-empty parts with "·". For example, time "A", an empty class_time and
        // campus "C" give "A·C". If time_title is empty, the text starts with "·".
        val builder = java.lang.StringBuilder()
        if (!item.time_title.isNullOrEmpty())
            builder.append("${item.time_title}")

        if (!item.class_time.isNullOrEmpty())
            builder.append("·${item.class_time}")

        if (!item.campus_title.isNullOrEmpty())
            builder.append("·${item.campus_title}")

        campusTv.text = builder
    }
}
