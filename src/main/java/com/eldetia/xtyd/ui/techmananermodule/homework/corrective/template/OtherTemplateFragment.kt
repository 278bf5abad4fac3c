/*
 * Shows the list of common phrases for one template type and passes a tapped phrase to a callback.
 * The fragment is created through newInstance, which stores the type bean in the arguments and
 * sets the callback directly on the instance. customInit reads the bean back and asks the
 * presenter for one of two lists. The presenter answers through the TemplateContract.View methods:
 * the phrase list arrives in showOtherPhraseList, and showLoading shows or hides a skeleton over
 * the same RecyclerView.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.template

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.CorrectiveActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.PhraseListAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PhraseData
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.TemplateTypeBean
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.TemplateContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.TemplatePresenter
import kotlinx.android.synthetic.main.fragment_other_template.*

/**
 *Describe:其他辅助批改输入框内其他常用短语模板
 */
class OtherTemplateFragment : BaseFragment() , TemplateContract.View{


    // Receives the text of a tapped phrase. It is used to fill the corrective input box.
    interface OtherTemplateCallBack{
        fun otherTemplateCallBack(content:String)
    }


    override fun getLayoutId()= R.layout.fragment_other_template

    override fun inflateStateView() {
    }

    override fun customInit() {
        contentRv.adapter = mAdapter
        val  itemBean = arguments?.getSerializable(TYPE_DATA) as? TemplateTypeBean
        // Elvis binds tighter than "<", so a missing bean counts as id -1. For example, id -1 with
        // the matching name requests the work analysis for the current lesson_work_id. A null bean
        // fails the name check, so it falls to the else branch.
        if( itemBean?.template_type_id ?: -1 < 0 && itemBean?.template_type_name == "解析" ) {
            //课后解
            mPresenter.requestWorkAnalysis(CorrectiveActivity.lesson_work_id.value.toString())
        }else{
            // A missing bean falls back to type id 0.
            mPresenter.requestTemplateList( itemBean?.template_type_id ?: 0 )
        }

        // Forwards the tapped adapter item. Nothing happens if no callback was set.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mOtherTemplateCallBack?.otherTemplateCallBack(mAdapter.data[position] )
        }

    }

    private val mPresenter by lazy {
        TemplatePresenter(this)
    }

    private val mAdapter by lazy {
        PhraseListAdapter( )
    }
    // Built on the first showLoading(true) and reused after that.
    private var mSkeleton: RecyclerViewSkeletonScreen? = null
    // Set only by newInstance. It stays null if the fragment is created any other way.
    var mOtherTemplateCallBack:OtherTemplateCallBack?=null

    override fun showTypeList(templateTypeBean: MutableList<TemplateTypeBean>) {
    }


    override fun showOtherPhraseList(data: List<String>) {
        // Replaces the whole adapter list rather than appending to it.
        mAdapter.setNewData(data)
    }

    override fun showCommentList(data: List<PhraseData>) {
    }

    override fun showError(show: Boolean) {
    }

    override fun showEmptyContent(isShow: Boolean) {
    }
    
    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            if (mSkeleton == null) {
                // The skeleton takes over the RecyclerView and puts mAdapter back on hide.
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
            mSkeleton?.hide()
        }
    }

    companion object {
        private const val TYPE_DATA = "type_data"

        fun newInstance( typeBean: TemplateTypeBean, callBack: OtherTemplateCallBack) =
            OtherTemplateFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TYPE_DATA,  typeBean)
                }
                mOtherTemplateCallBack =  callBack
            }
    }

}
