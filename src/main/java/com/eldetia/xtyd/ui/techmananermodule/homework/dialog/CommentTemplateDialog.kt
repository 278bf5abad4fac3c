/*
 * Shows comment templates as tabs in a bottom sheet, one page per template type in a ViewPager2.
 * initView wires the close button, attaches the pager adapter and TabLayoutMediator over tabList,
 * then asks the presenter for the type list. The presenter's showTypeList or showEmptyContent
 * callbacks refill tabList, with two built-in tabs of id -1 placed first, and refresh the adapter.
 * Each page fragment hands a chosen string back through one of the two callbacks, which forward it
 * to mOnSelectedTemplateListener and close the sheet.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ToastUtils
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.tabs.TabLayoutMediator
import com.eldetia.xtyd.R
import com.eldetia.xtyd.databinding.DialogTemplateBinding
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PhraseData
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.TemplateTypeBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.template.CommentTemplateFragment
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.template.OtherTemplateFragment
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.TemplateContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.TemplatePresenter

class CommentTemplateDialog : BaseBottomSheetFrag<DialogTemplateBinding>(), TemplateContract.View,
    OtherTemplateFragment.OtherTemplateCallBack, CommentTemplateFragment.CommentTemplateCallBack {

    override fun getLayoutResId(): Int {
        return R.layout.dialog_template
    }

    override fun resetScreenRatio(): Float {
        return 0.75f
    }

    companion object {
        /**
         * Any fragment already under this tag is removed with commitNowAllowingStateLoss, which
         * runs synchronously, so it is gone before the new sheet's show transaction is added and
         * two sheets never stack under one tag.
         */
        fun show(
            tag: String,
            fragmentManager: FragmentManager,
            listener: OnSelectedTemplateListener
        ): CommentTemplateDialog {
            val fragment = fragmentManager.findFragmentByTag(tag)

            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
            }

            val dialog = CommentTemplateDialog()
            dialog.mOnSelectedTemplateListener = listener
            dialog.show(fragmentManager, tag)
            return dialog
        }
    }

    /**
     * Created on first access in initView, with this dialog as the view it reports back to.
     */
    private val mPresenter by lazy { TemplatePresenter(this) }
    /**
     * Stays null until the first showLoading(true), then is reused for every later show and hide.
     */
    private var mSkeletonScreen: SkeletonScreen? = null

    /**
     * 展示模板弹框回调
     */
    var mOnSelectedTemplateListener: OnSelectedTemplateListener? = null

    override fun initView() {

        //关闭按钮
        binding.cancelIv.setOnClickListener {
            dismiss()
        }

        // The adapter is attached before the request so a type list delivered afterwards has an
        // adapter to notify; with no adapter the safe call in showTypeList would skip the refresh.
        initViewpager()

        mPresenter.requestTypeList()
    }

    /**
     * 初始化viewpager
     */
    private fun initViewpager() {
        // FragmentStateAdapter(this) keeps the pages under this fragment's child FragmentManager;
        // getItemCount reads tabList live, so the pager is empty until the first tab-list
        // callback.
        binding.viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabList.size
            }

            override fun createFragment(position: Int): Fragment {

                val templateTypeBean = tabList[position]

                // Only a tab with a negative id and this exact name gets CommentTemplateFragment.
                // Every other tab gets OtherTemplateFragment.
                return if (templateTypeBean.template_type_id < 0
                    && templateTypeBean.template_type_name == "常用评语"
                ) {
                    CommentTemplateFragment.newInstance(this@CommentTemplateDialog)
                } else {
                    // This includes the second built-in tab: its id is also -1, but its name is
                    // "解析", so it gets OtherTemplateFragment with that bean.
                    OtherTemplateFragment.newInstance(templateTypeBean, this@CommentTemplateDialog)
                }
            }
        }

        // Tab titles are read from tabList by position, so they follow the list after each adapter
        // refresh.
        TabLayoutMediator(
            binding.tabLayout, binding.viewpager
        ) { tab, position -> tab.text = tabList[position].template_type_name }.attach()
    }

    override fun inflateStateView() {

    }

    override fun showCommentList(data: List<PhraseData>) {

    }

    override fun showOtherPhraseList(data: List<String>) {

    }

    override fun showError(show: Boolean) {

    }

    private val tabList = mutableListOf<TemplateTypeBean>()
    /**
     * Clearing first keeps repeated calls from stacking the built-in tabs; for example, three
     * types from the presenter give five tabs, the two built-ins at positions 0 and 1.
     */
    override fun showTypeList(templateTypeBean: MutableList<TemplateTypeBean>) {
        tabList.clear()
        tabList.add(TemplateTypeBean(-1, "常用评语", "0"))
        tabList.add(TemplateTypeBean(-1, "解析", "1"))
        tabList.addAll(templateTypeBean)
        binding.viewpager.adapter?.notifyDataSetChanged()
    }

    /**
     * 模板tab列表为空时默认显示常用评语和解析
     */
    override fun showEmptyContent(isShow: Boolean) {
        // With isShow false nothing changes, so tabs already shown stay in place.
        if (isShow) {
            tabList.clear()
            tabList.add(TemplateTypeBean(-1, "常用评语", "0"))
            tabList.add(TemplateTypeBean(-1, "解析", "1"))
            binding.viewpager.adapter?.notifyDataSetChanged()
        }
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    /**
     * The first true call binds a shimmer skeleton over contentRoot and keeps it; a false call
     * before any true call does nothing.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            mSkeletonScreen?.let {
                it.show()
            } ?: run {
                mSkeletonScreen =
                    Skeleton.bind(binding.contentRoot).load(R.layout.skeleton_comment_dialog)
                        .duration(1200).color(R.color.default_shimmer_color).angle(20).show()
            }
        } else {
            mSkeletonScreen?.let {
                it.hide()
            }
        }
    }

    /**
     * A null listener still closes the sheet, just without delivering the text.
     */
    override fun otherTemplateCallBack(content: String) {
        mOnSelectedTemplateListener?.onSelectedTemplate(content)
        dismiss()
    }

    override fun commentTemplateCallBack(content: String) {
        mOnSelectedTemplateListener?.onSelectedTemplate(content)
        dismiss()
    }

    /**
     * Receives the chosen template text once, just before the sheet dismisses.
     */
    interface OnSelectedTemplateListener {
        fun onSelectedTemplate(content: String)
    }
}
