/*
 * Shows a searchable, filterable class list split over four tabs, each page a ClassListFragment
 * held in fragmentLists and shown through a ViewPager2 with a MagicIndicator title strip.
 * customInit wires things in order: it asks the presenter for filter options, builds the pages,
 * then builds the indicator (which opens on tab 1 and reloads a page whenever it is selected),
 * then sets up the search box. Keyword and filter changes are pushed to every page, but only the
 * visible page is reloaded at once; the others reload when they are next selected. The filter
 * popup exists only after getConditionSuccess, which also sets default conditions and reloads the
 * visible page.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.setupIndicatorWithViewPager2
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.FilterListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.SelectClassBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.dialog.ClassFilterPop
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.MyClassFragmentContract
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.MyClassFragmentPresenter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.eldetia.xtyd.widget.ScaleTransitionPagerTitleView
import razerdp.basepopup.BasePopupWindow

class MyClassFragment : BaseFragment(), MyClassFragmentContract.View{
    /**
     * Built on first access, which is the getFilterData call in initFilter.
     */
    private val mPresenter: MyClassFragmentPresenter by lazy {
        MyClassFragmentPresenter(this)
    }
    override fun getLayoutId(): Int = R.layout.fragment_online_myclass

    /**
     * Condition object that changeIndex resets and getConditionSuccess fills with defaults; the
     * same instance is handed to every page and to the popup.
     */
    private var selectClassBean =SelectClassBean()

    private var fragmentLists: ArrayList<ClassListFragment> = arrayListOf()
    companion object {
        // Tab titles; the size of this list sets both the pager's and the indicator's item count,
        // so it must stay in step with the four types built in initViewPager.
        private val tabs = arrayListOf("全部","已开课","未开课","已结课")
        fun newInstance(): MyClassFragment = MyClassFragment()
    }

    override fun customInit() {
        initFilter()
        initViewPager()
        initMagicIndicator(requireView().findViewById(R.id.indicator))
        initListener()
    }

    private fun initFilter() {
        // The button does nothing until filter data has arrived, because filterListBean stays null
        // until getConditionSuccess. While the popup is open the button shows the alternate label
        // and the selected state; the dismiss listener set in getConditionSuccess restores them.
        requireView().findViewById<AppCompatTextView>(R.id.tvFilter).setOnClickListener {
            if (filterListBean!=null){
                requireView().findViewById<AppCompatTextView>(R.id.tvFilter).text ="收起"
                requireView().findViewById<AppCompatTextView>(R.id.tvFilter).isSelected =true
                classFilterPop.showCurrentSelect()
                classFilterPop.showPopupWindow(R.id.tvFilter)
            }
        }
        // The fetch starts once the click listener is set; its result arrives through
        // getConditionSuccess.
        mPresenter.getFilterData()
    }

    private fun initViewPager() {
        // Insertion order must match the tabs order, because pages, titles and search/filter
        // updates all index fragmentLists by tab position.
        // After a recreation the pages that were restored are reused.
        listOf(3, 1, 4, 2).forEachIndexed { i, type ->
            fragmentLists.add(childFragmentManager.findFragmentByTag("f$i") as? ClassListFragment ?: ClassListFragment.newInstance(type))
        }
        requireView().findViewById<ViewPager2>(R.id.viewpager).apply {
            // FragmentStateAdapter's default item ids equal positions, which is what lets the
            // "f$i" tags above find restored pages.
            adapter = object : FragmentStateAdapter(this@MyClassFragment) {
                override fun getItemCount(): Int = tabs.size
                override fun createFragment(position: Int): Fragment = fragmentLists[position]
            }
        }
        // With four pages, a limit of 4 keeps every page attached, so a page keeps its state when
        // the user switches away from it.
        requireView().findViewById<ViewPager2>(R.id.viewpager).offscreenPageLimit =4
    }
    private fun initMagicIndicator(magicIndicator: MagicIndicator) {
        val commonNavigator =
            CommonNavigator(requireContext())
        commonNavigator.setBackgroundColor(Color.TRANSPARENT);
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                val colorTransitionPagerTitleView =
                    ScaleTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.text = tabs[index]
                colorTransitionPagerTitleView.setTextSize(16f)
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#676B73"))
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#0F1B33"))

                // Tapping a title only changes the pager's item; the page callback registered
                // below then reloads that page.
                colorTransitionPagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getCount(): Int = tabs.size

            override fun getIndicator(context: Context?): IPagerIndicator {
                // MODE_EXACTLY draws the underline at the fixed 30dp lineWidth rather than at the
                // title width; each dp value is converted to pixels for the current screen.
                return LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight =UIUtil.dip2px(context, 3.0).toFloat()
                    lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
                    roundRadius = UIUtil.dip2px(context, 8.0).toFloat()
                    setColors(Color.parseColor("#1A66FF"))
                }
            }
        }
        // With adjust mode off, the titles keep their own widths instead of being spread evenly
        // across the strip.
        commonNavigator.isAdjustMode = false
        magicIndicator.navigator = commonNavigator
        magicIndicator.setupIndicatorWithViewPager2(requireView().findViewById(R.id.viewpager))

        // Tab 1 is selected on both the indicator and the pager before the callback is registered,
        // so this initial selection does not call getList. The first load of that tab comes from
        // getConditionSuccess.
        magicIndicator.onPageSelected(1)
        requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem =1
        requireView().findViewById<ViewPager2>(R.id.viewpager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every later page change reloads the newly shown page. This is how hidden pages
                // pick up keyword or condition changes made while they were off screen.
                fragmentLists[position].getList()
            }
        })

    }
    private fun initListener() {
        requireView().findViewById<EditText>(R.id.etSearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // IME_NULL covers the Enter key. The search runs on the soft keyboard action (no
                // KeyEvent) or on the key-down of Enter. Returning false leaves the default editor
                // handling in place.
                if(actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH){
                    if (event==null || event.action == KeyEvent.ACTION_DOWN){
                        // The keyword goes to all four pages, but only the current one is reloaded
                        // here; the rest load when they are selected.
                        fragmentLists.forEach { item->
                            item.setKeyword("${requireView().findViewById<EditText>(R.id.etSearch).text}")
                        }
                        fragmentLists[requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem].getList()
                        activity?.let {
                            KeyboardUtils.hideSoftInput(
                                it
                            )
                        }
                    }
                }
                return false
            }
        })
        requireView().findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the clear icon only while the box has text.
                requireView().findViewById<ImageView>(R.id.imgClear).visibility = if (s.toString().isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        requireView().findViewById<ImageView>(R.id.imgClear).setOnClickListener {
            // Clearing the text also fires afterTextChanged, which hides the clear icon.
            requireView().findViewById<EditText>(R.id.etSearch).setText("")
            fragmentLists.forEach { item->
                item.setKeyword("")
            }
            refreshList()
        }
    }

    /**
     * Reloads the visible page. requireView throws IllegalStateException when the fragment has no
     * view, and the catch swallows it, so a call made before the view exists or after it is
     * destroyed only prints a stack trace. An empty fragmentLists, as before initViewPager has
     * run, is skipped.
     */
    fun refreshList(){

        try {
            if (fragmentLists.size >0){
                fragmentLists[requireView().findViewById<ViewPager2>(R.id.viewpager)?.currentItem?:0].getList()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Refetches the filter options. On success, getConditionSuccess builds a new popup, resets the
     * default conditions and reloads the visible page.
     */
    fun refreshListFilter(){
        mPresenter.getFilterData()
    }

    /**
     * Resets the search and the filters, then returns to tab 1. The tab switch fires the page
     * callback, which reloads tab 1; when tab 1 is already shown, this method issues no reload
     * itself. Any exception, such as having no view, is caught and printed.
     */
    fun changeIndex(){
        try {
            //清空如何搜索关键字
            requireView().findViewById<EditText>(R.id.etSearch)?.setText("")
            fragmentLists.forEach { item->
                item.setKeyword(requireView().findViewById<EditText>(R.id.etSearch).text.toString())
            }

            //清空条件筛选内容
            selectClassBean.course_type ="0"
            // All three conditions are set to "0", and this same object is then passed to every
            // page.
            selectClassBean.term_id ="0"
            selectClassBean.grade_id ="0"
            fragmentLists.forEach { item->
                item.updateCondition(selectClassBean)
            }
            // classFilterPop is only assigned once the filter data has arrived.
            if (::classFilterPop.isInitialized) classFilterPop.selectPrepareBean = selectClassBean

            if (requireView().findViewById<ViewPager2>(R.id.viewpager)?.currentItem != 1){
                requireView().findViewById<MagicIndicator>(R.id.indicator)?.onPageSelected(1)
                requireView().findViewById<ViewPager2>(R.id.viewpager)?.currentItem =1
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    private lateinit var classFilterPop: ClassFilterPop
    /**
     * Called by the presenter with the filter options. Each call replaces the popup with a new
     * one, so its selection listener and dismiss listener are attached again here.
     */
    override fun getConditionSuccess(filterListBean: FilterListBean) {
        this.filterListBean = filterListBean
        classFilterPop = ClassFilterPop(activity)
        classFilterPop.setDefaultData(filterListBean)
        classFilterPop.callBackListener = object : ClassFilterPop.CallBackListener {
            // A confirmed selection is applied to all pages, and only the visible one is reloaded.
            override fun onFinish(selectClassBean: SelectClassBean) {
                fragmentLists.forEach { item->
                    item.updateCondition(selectClassBean)
                }
                fragmentLists[requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem].getList()
            }

        }
        classFilterPop.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                requireView().findViewById<AppCompatTextView>(R.id.tvFilter).isSelected =false
                requireView().findViewById<AppCompatTextView>(R.id.tvFilter).text ="筛选"
            }

        })
        //设置默认条件
        selectClassBean.course_type =filterListBean.course?.get(0)?.id.toString()
        selectClassBean.term_id =filterListBean.term?.get(0)?.id.toString()
        selectClassBean.grade_id =filterListBean.grade?.get(0)?.id.toString()
        // The defaults above take the id of the first entry in each list as text. A null list or a
        // null id gives the string "null", and an empty list makes get(0) throw before this point.
        fragmentLists.forEach { item->
            item.updateCondition(selectClassBean)
        }
        // This reloads the visible tab. On the first fetch it is the initially shown tab, since the
        // page callback skipped the initial selection.
        fragmentLists[requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem].getList()
    }
    /**
     * Null until the first successful fetch; the click handler in initFilter checks it to decide
     * whether the popup may open.
     */
    private var filterListBean:FilterListBean?=null

    override fun showLoading(isLoading: Boolean) {

    }

    override fun showMessage(message: String) {
    }
}
