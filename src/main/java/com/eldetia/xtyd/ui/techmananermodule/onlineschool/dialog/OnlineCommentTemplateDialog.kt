/*
 * Shows comment templates in a bottom sheet, one tab per template category, and hands the text the
 * user picks to a listener. initView wires the close button, builds a ViewPager2 adapter and
 * TabLayoutMediator that both read tabList, then asks the presenter for categories. The presenter
 * answers through showTypeList or showEmptyContent, which refill tabList and refresh the adapter.
 * Each child page reports a picked text through one of the two callbacks, which forward it to
 * mOnSelectedTemplateListener and dismiss. The companion show drops any fragment already under the
 * same tag before showing a new instance.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.dialog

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
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.BaseBottomSheetFrag
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.OnlineTemplateContract
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.OnlineTemplatePresenter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui.OnlineCommentTemplateFragment
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui.OnlineOtherTemplateFragment

/**
 * 评语模板弹窗
 */
class OnlineCommentTemplateDialog : BaseBottomSheetFrag<DialogTemplateBinding>(),
    OnlineTemplateContract.View, OnlineOtherTemplateFragment.OtherTemplateCallBack,
    OnlineCommentTemplateFragment.CommentTemplateCallBack {
    /**
     * Set by the companion show; when it is null, picking a template only dismisses the sheet.
     */
    var mOnSelectedTemplateListener: OnSelectedTemplateListener? = null

    private var mSkeletonScreen: SkeletonScreen? = null
    /**
     * Shared by the adapter, the tab titles and the presenter callbacks: index i is both page i
     * and tab i.
     */
    private val tabList = mutableListOf<TemplateTypeBean>()

    /**
     * Built on first access, which is the requestTypeList call in initView.
     */
    private val mPresenter by lazy {
        OnlineTemplatePresenter(this)
    }

    override fun getLayoutResId() = R.layout.dialog_template


    override fun initView() {
        binding.cancelIv.setOnClickListener {
            dismiss()
        }
        // Runs before the request because showTypeList refreshes through adapter?, which would
        // skip the refresh if no adapter were set yet.
        initViewpager()
        mPresenter.requestTypeList()
    }

    private fun initViewpager() {
        binding.viewpager.run {
            // Reads tabList live, so a change to the list shows only after notifyDataSetChanged.
            adapter = object : FragmentStateAdapter(this@OnlineCommentTemplateDialog) {
                override fun getItemCount() = tabList.size

                override fun createFragment(position: Int): Fragment {
                    val bean = tabList[position]
                    // Only a negative id whose name equals the fixed first tab's name gets the
                    // comment-template page; every other category, negative or not, gets
                    // OnlineOtherTemplateFragment with its bean.
                    return if (bean.template_type_id < 0) {
                        if (bean.template_type_name == "常用评语")
                            OnlineCommentTemplateFragment.newInstance(this@OnlineCommentTemplateDialog)
                        else OnlineOtherTemplateFragment.newInstance(
                            bean,
                            this@OnlineCommentTemplateDialog
                        )
                    } else {
                        OnlineOtherTemplateFragment.newInstance(
                            bean,
                            this@OnlineCommentTemplateDialog
                        )
                    }
                }
            }
        }
        // Comes after the adapter is set, as attach needs one; tab titles are taken from tabList
        // names and refreshed when the adapter's data changes.
        TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, i ->
            tab.text = tabList[i].template_type_name
        }.attach()
    }


    /**
     * Forwards text from an other-template page and closes the sheet.
     */
    override fun otherTemplateCallBack(content: String) {
        mOnSelectedTemplateListener?.onSelectedTemplate(content)
        dismiss()
    }

    /**
     * Same path as otherTemplateCallBack, for text from the comment-template page.
     */
    override fun commentTemplateCallBack(content: String) {
        mOnSelectedTemplateListener?.onSelectedTemplate(content)
        dismiss()
    }


    /**
     * With isShow true only the fixed first tab remains; with false the tabs stay as they were.
     */
    override fun showEmptyContent(isShow: Boolean) {
        if (isShow) {
            tabList.clear()
            // 常用评语分类使用默认的分类id
            tabList.add(TemplateTypeBean(template_type_name = "常用评语", template_num = "0"))
            binding.viewpager.adapter?.notifyDataSetChanged()
        }
    }


    override fun updateList() {

    }

    /**
     * The fixed tab is always first, so server categories shift by one: three categories give four
     * tabs, and the first category is tab 1.
     */
    override fun showTypeList(templateTypeBean: List<TemplateTypeBean>) {
        tabList.clear()
        tabList.add(TemplateTypeBean(template_type_name = "常用评语", template_num = "0"))
        tabList.addAll(templateTypeBean)
        binding.viewpager.adapter?.notifyDataSetChanged()
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun showCommentList(data: List<PhraseData>) {

    }

    /**
     * The skeleton is bound to contentRoot once and reused on later shows; hiding before the first
     * show does nothing because the field is still null.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            if (mSkeletonScreen == null) {
                mSkeletonScreen = Skeleton.bind(binding.contentRoot)
                    .load(R.layout.skeleton_comment_dialog)//加载的骨架屏布局
                    .duration(1200)//骨架屏动画的关键帧的持续时间。
                    .color(R.color.default_shimmer_color)//骨架屏渐变色动画的颜色
                    .angle(20)//骨架屏渐变色动画的角度。
                    .show()
            } else {
                mSkeletonScreen?.show()
            }
        } else mSkeletonScreen?.hide()
    }


    override fun showOtherPhraseList(data: List<String>) {
    }

    override fun showError(show: Boolean) = Unit
    override fun inflateStateView() = Unit


    /**
     * Returns a fixed 0.75 to the base sheet.
     */
    override fun resetScreenRatio(): Float {
        return 0.75f
    }

    /**
     * A fun interface, so callers can pass a lambda to show.
     */
    fun interface OnSelectedTemplateListener {
        fun onSelectedTemplate(content: String)
    }

    companion object {
        // 针对DialogFragment进行特殊处理
        fun show(
            tag: String,
            fragmentManager: FragmentManager,
            listener: OnSelectedTemplateListener,
        ): OnlineCommentTemplateDialog {
            // Removing synchronously with commitNowAllowingStateLoss clears the old fragment
            // before the new one is added, so two sheets never share the tag, and it does not
            // throw after state has been saved.
            val fragment = fragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
            }
            val dialog = OnlineCommentTemplateDialog()
            dialog.mOnSelectedTemplateListener = listener
            dialog.show(fragmentManager, tag)
            return dialog
        }
    }
}
