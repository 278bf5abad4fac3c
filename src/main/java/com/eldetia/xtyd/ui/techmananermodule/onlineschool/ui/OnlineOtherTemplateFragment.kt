/*
 * Shows a list of phrase strings for one template type and passes the tapped phrase back to
 * whoever created the fragment. newInstance stores the TemplateTypeBean in the arguments bundle
 * and the callback in a field. customInit reads the type id back, asks the presenter for the list
 * and wires the item click. Results arrive through the contract's View methods:
 * showOtherPhraseList fills the adapter, showLoading toggles a skeleton placeholder over the same
 * RecyclerView, showMessage shows a toast, and the remaining View methods do nothing here.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.PhraseListAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PhraseData
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.TemplateTypeBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.OnlineTemplateContract
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.OnlineTemplatePresenter
import kotlinx.android.synthetic.main.fragment_other_template.*

class OnlineOtherTemplateFragment : BaseFragment() , OnlineTemplateContract.View {

    private val mPresenter by lazy { OnlineTemplatePresenter(this) }
    private val mAdapter: PhraseListAdapter by lazy { PhraseListAdapter() }
    private var mSkeleton: RecyclerViewSkeletonScreen? = null
    // Set only by newInstance; while it is null the safe call drops clicks silently.
    var mOtherTemplateCallBack: OtherTemplateCallBack? = null


    interface OtherTemplateCallBack {
        fun otherTemplateCallBack(
            content: String
        )
    }

    companion object {
        private const val TYPE_DATA = "type_data"

        fun newInstance(
            typeBean: TemplateTypeBean,
            callBack: OtherTemplateCallBack
        ): OnlineOtherTemplateFragment {
            val fragment = OnlineOtherTemplateFragment()
            val bundle = Bundle()
            // The bean travels through the bundle, so TemplateTypeBean must be Serializable for
            // this put and the later read to match.
            bundle.putSerializable(TYPE_DATA, typeBean)
            fragment.arguments = bundle
            fragment.mOtherTemplateCallBack = callBack
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_other_template
    }

    override fun customInit() {
        contentRv.adapter = mAdapter
        // If the arguments are missing or hold another type, the safe cast yields null and the
        // request falls back to type id 0.
        val typeBean = arguments?.getSerializable(TYPE_DATA) as? TemplateTypeBean
        mPresenter.requestTemplateList(typeBean?.template_type_id ?: 0)
        // The cast to String holds because showOtherPhraseList is the only place that fills this
        // adapter, and it passes a List<String>; position indexes the adapter's current data.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mOtherTemplateCallBack?.otherTemplateCallBack(mAdapter.data[position] as String)
        }
    }

    override fun inflateStateView() {

    }

    override fun showOtherPhraseList(data: List<String>) {
        mAdapter.setNewData(data)
    }

    override fun showCommentList(data: List<PhraseData>) {

    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun updateList() {

    }

    override fun showTypeList(templateTypeBean: List<TemplateTypeBean>) {

    }

    override fun showEmptyContent(isShow: Boolean) {

    }

    // The skeleton is built on the first show with the adapter, 10 placeholder rows and the
    // skeleton_text_list layout, then reused on later shows; a hide before any show does nothing
    // because mSkeleton is still null.
    override fun showLoading(show: Boolean) {
        if (show) {
            if (mSkeleton == null) {
                mSkeleton = Skeleton.bind(contentRv)
                    .adapter(mAdapter)
                    .angle(20)
                    .duration(1200)
                    .count(10)
                    .load(R.layout.skeleton_text_list)
                    .show()
            } else {
                mSkeleton!!.show()
            }
        } else {
            // 加载结束，调用hide方法隐藏骨架屏幕
            if (mSkeleton != null) {
                mSkeleton!!.hide()
            }
        }
    }

    override fun showError(show: Boolean) {

    }

}
