/*
 * Shows a list of classes split across four status tabs in a ViewPager2, with a MagicIndicator tab
 * strip above it and a filter popup. customInit asks the presenter for filter conditions, builds
 * the pager pages and then wires the indicator, opening on the second tab. When the default
 * conditions arrive, getConditionSuccessDefault records the default city in selectClassBean,
 * creates the popup, pushes that selection to every page and loads the second tab. Confirming the
 * popup pushes the new selection to all pages but reloads only the visible one; other pages reload
 * after a short delay when the user swipes to them.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass

import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.setupIndicatorWithViewPager2
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassFilterBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.SelectClassBean
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.MyClassFilterPop
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.MyClassContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.MyClassPresenter
import com.eldetia.xtyd.widget.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import razerdp.basepopup.BasePopupWindow

class MyClassFragment : BaseFragment(), MyClassContract.View {

    private val mPresenter: MyClassPresenter by lazy { MyClassPresenter(this) }

    /**
     * Stays null until the first condition request succeeds, and the filter button does nothing
     * while it is null.
     */
    private var classFilterBean: ClassFilterBean? = null
    /**
     * Created only in getConditionSuccessDefault, so it must not be touched before that callback
     * has run.
     */
    private lateinit var myClassFilterPop: MyClassFilterPop

    /**
     * Indexed by pager position, so the adapter, the page callback and the filter callbacks all
     * reach the same fragment instances.
     */
    internal var fragmentLists = ArrayList<ClassListFragment>()

    /**
     * One shared selection object: the popup gets it as its default, and every list fragment
     * receives it through updateCondition.
     */
    var selectClassBean = SelectClassBean()

    companion object {

        fun newInstance(
        ): MyClassFragment {
            return MyClassFragment()
        }

        // Tab labels in pager order; their count sets both the adapter's page count and the
        // indicator's title count.
        val tabs = arrayListOf("全部", "已开课", "未开课", "已结课")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_class
    }

    override fun customInit() {
        initFilter()
        initViewPager()
        val indicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
        initMagicIndicator(indicator)
    }

    private fun initFilter() {
        // Initial request with every condition as "0" and the flag true; the answer comes back
        // through getConditionSuccessDefault.
        mPresenter.getClassCondition("0", "0", "0", "0", true)

        requireView().findViewById<AppCompatTextView>(R.id.tvFilter).setOnClickListener {
            // Using classFilterBean as the guard also ensures myClassFilterPop has been built,
            // since both are set in the same callback.
            classFilterBean?.apply {
                // The label switches to its collapse text while the popup is open, and onDismiss
                // switches it back.
                requireView().findViewById<AppCompatTextView>(R.id.tvFilter).text = "收起"
                requireView().findViewById<AppCompatTextView>(R.id.tvFilter).isSelected = true
                myClassFilterPop.showPopupWindow(R.id.tvFilter)
            }
        }
    }

    private fun initViewPager() {
        for (i in 0..4) {
            // Positions 1 and 2 swap their class status codes
            val type = when (i) {
                1 -> 2
                2 -> 1
                else -> i
            }
            // FragmentStateAdapter tags its fragments "f" plus the position, so after recreation
            // the fragments the child manager restored are reused instead of building duplicates.
            fragmentLists.add(
                childFragmentManager.findFragmentByTag("f$i") as? ClassListFragment
                    ?: ClassListFragment.newInstance(type)
            )
        }
        val pager = requireView().findViewById<ViewPager2>(R.id.viewpager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabs.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentLists[position]
            }

        }
    }

    private fun initMagicIndicator(magicIndicator: MagicIndicator) {

        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.setBackgroundColor(Color.TRANSPARENT)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ScaleTransitionPagerTitleView(context).apply {
                    text = tabs[index]
                    textSize = 16F
                    normalColor = Color.parseColor("#676B73")
                    selectedColor = Color.parseColor("#0F1B33")
                    setOnClickListener {
                        val pager = requireView().findViewById<ViewPager2>(R.id.viewpager)
                        pager.currentItem = index
                    }
                }
            }

            override fun getCount(): Int {
                return tabs.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                    lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
                    roundRadius = UIUtil.dip2px(context, 8.0).toFloat()
                    setColors(Color.parseColor("#1A66FF"))
                }
            }
        }

        // With adjust mode off the titles keep their own widths and the strip scrolls rather than
        // stretching tabs to fill the screen.
        commonNavigator.isAdjustMode = false
        magicIndicator.navigator = commonNavigator
        val pager = requireView().findViewById<ViewPager2>(R.id.viewpager)
        setupIndicatorWithViewPager2(magicIndicator, pager)

        // Highlights the second tab before the pager moves there, so the strip and the pager both
        // start on position 1.
        magicIndicator.onPageSelected(1)

        val pager1 = requireView().findViewById<ViewPager2>(R.id.viewpager)
        pager1.currentItem = 1

        // Registered after the pager is moved to position 1; the first load of that page comes
        // from getConditionSuccessDefault rather than from this callback.
        requireView().findViewById<ViewPager2>(R.id.viewpager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The 300 ms delay gives the newly selected page time to be attached before
                    // getList runs on it.
                    requireView().findViewById<ViewPager2>(R.id.viewpager).postDelayed({
                        fragmentLists[position].getList()
                    }, 300)
                }
            })

    }

    override fun showLoading(isLoading: Boolean) {
    }

    override fun showMessage(message: String) {
    }

    override fun getConditionSuccessDefault(classFilterBean: ClassFilterBean) {
        this.classFilterBean = classFilterBean

        // If several cities are flagged default, the last one wins; if none is, city_id keeps
        // whatever value selectClassBean already held.
        classFilterBean.city_id?.forEach {
            if (it.is_default == "1") {
                selectClassBean.city_id = it.id
            }
        }

        myClassFilterPop = MyClassFilterPop(requireActivity())
        myClassFilterPop.setDefaultData(classFilterBean, selectClassBean)

        // Every page gets the conditions now, but only tab 1, the opening tab, is loaded right
        // away.
        for (fragment in fragmentLists) {
            fragment.updateCondition(selectClassBean)
        }
        fragmentLists[1].getList()

        myClassFilterPop.callBackListener = object : MyClassFilterPop.CallBackListener {
            override fun onFinish(selectClassBean: SelectClassBean) {
                // All pages take the new conditions so a page picks them up on its next getList,
                // which the page change callback triggers when it is selected.
                for (fragment in fragmentLists) {
                    fragment.updateCondition(selectClassBean)
                }

                val pager = requireView().findViewById<ViewPager2>(R.id.viewpager)
                fragmentLists[pager.currentItem].getList()
            }

            override fun updateCondition(selectClassBean: SelectClassBean) {
                // Re-requests the options for the current selection with the flag false; the
                // result arrives in updateConditionSuccess and refreshes the popup's lists.
                mPresenter.getClassCondition(
                    selectClassBean.city_id,
                    selectClassBean.term_id,
                    selectClassBean.course_type_id,
                    selectClassBean.class_type_id,
                    false
                )
            }
        }
        myClassFilterPop.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                requireView().findViewById<AppCompatTextView>(R.id.tvFilter).isSelected = false
                requireView().findViewById<AppCompatTextView>(R.id.tvFilter).text = "筛选"
            }
        }

    }

    override fun updateConditionSuccess(classFilterBean: ClassFilterBean) {
        // Relies on myClassFilterPop having been created in getConditionSuccessDefault, because
        // only that popup's callback starts this request.
        myClassFilterPop.updateData(classFilterBean)
    }
}
