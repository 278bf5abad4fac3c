/*
 * Shows the saved comment phrases and lets the user pick, add, edit or delete them, with the
 * server work done through OnlineTemplatePresenter. customInit wires the adapter, the click
 * listeners and a data observer, then asks the presenter for the list. The presenter answers
 * through the View callbacks such as showCommentList, showLoading and updateList. New phrases
 * arrive on the createResult LiveData and go in at the top, while edits and deletes change the
 * adapter first and then tell the presenter. Tapping a row passes its text to the
 * CommentTemplateCallBack given to newInstance.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter.CommentTemplateAdapter
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PhraseData
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.TemplateTypeBean
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.InputPhraseDialog
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.OnlineTemplateContract
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.OnlineTemplatePresenter
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.showSingleInfoTwoButton

class OnlineCommentTemplateFragment : BaseFragment(), OnlineTemplateContract.View {
    private val mPresenter by lazy { OnlineTemplatePresenter(this) }
    private val mAdapter by lazy { CommentTemplateAdapter() }
    private var mSkeleton: RecyclerViewSkeletonScreen? = null
    /**
     * Row index of the last child click, read by inputDialog when an edit is confirmed; while it
     * is -1 the edited text is dropped.
     */
    var clickPosition = -1
    private val inputDialog: InputPhraseDialog by lazy {
        // One dialog serves both create and edit; isCreatePhrase, set just before each show, picks
        // which branch the confirmed text takes.
        InputPhraseDialog(requireContext()) { content ->
            if (isCreatePhrase) {
                mPresenter.requestCreatePhrase(content)
            } else {
                if (clickPosition != -1) {
                    // The row is changed and redrawn before the update request, so the new text
                    // shows without waiting for the server.
                    val data = mAdapter.data[clickPosition]
                    data.template_content = content
                    mAdapter.notifyItemChanged(clickPosition)
                    mPresenter.requestUpdatePhrase(data.id, content)
                }
            }
        }
    }
    /**
     * Set to true by the add button and to false by a row child click, each time before
     * inputDialog is shown.
     */
    var isCreatePhrase = false
    var mCommentTemplateCallBack: CommentTemplateCallBack? = null

    interface CommentTemplateCallBack {
        fun commentTemplateCallBack(content:String)
    }

    companion object {
        /**
         * The callback is only stored in a field; row taps still work without one, since the call
         * is null-safe.
         */
        fun newInstance(callBack: CommentTemplateCallBack): OnlineCommentTemplateFragment {
            val fragment = OnlineCommentTemplateFragment()
            fragment.mCommentTemplateCallBack = callBack
            return fragment
        }
    }

    override fun customInit() {
        requireView().findViewById<RecyclerView>(R.id.contentRv).adapter = mAdapter
        // The empty view starts hidden until the data observer or showEmptyContent decides what to
        // show.
        gone(requireView().findViewById<ConstraintLayout>(R.id.emptyRoot))
        requireView().findViewById<FrameLayout>(R.id.addTemplate).setOnClickListener {
            isCreatePhrase = true
            inputDialog.setContent("")
            inputDialog.show()
        }

        // onChanged fires on full refreshes such as setNewData; it shows the list when any rows
        // exist and otherwise falls back to the empty view.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (mAdapter.itemCount > 0) {
                    show(requireView().findViewById<FrameLayout>(R.id.addTemplate))
                    gone(requireView().findViewById<ConstraintLayout>(R.id.emptyRoot))
                    show(requireView().findViewById<RecyclerView>(R.id.contentRv))
                } else {
                    showEmptyContent(true)
                }
            }
        })

        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                mCommentTemplateCallBack?.commentTemplateCallBack(mAdapter.data[position].template_content)
            }

        mAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                clickPosition = position
                val data = mAdapter.data[position]
                when (view.id) {
                    R.id.deleteContent -> {
                        showSingleInfoTwoButton(requireContext(), "确认删除本条常用评语",
                            "取消", "删除",
                            object : OnBtnInSingleClickedListener {
                                // The cancel button leaves the list and the server untouched.
                                override fun onClicked() {

                                }
                            },
                            object : OnBtnInSingleClickedListener {
                                override fun onClicked() {
                                    // The row is removed locally first, by the position captured
                                    // when the delete icon was tapped, and the id is taken from
                                    // the data read before removal.
                                    mAdapter.remove(position)
                                    mPresenter.requestDeletePhrase(data.id)
                                }
                            })
                    }
                    else -> {
                        // Any child view other than the delete icon opens the editor filled with
                        // the row's current text.
                        isCreatePhrase = false
                        inputDialog.setContent(data.template_content)
                        inputDialog.show()
                    }
                }
            }

        // The list comes back through showCommentList, which replaces the adapter data and
        // triggers the observer above.
        mPresenter.requestCommentList()
        startObserver()
    }

    private fun startObserver() {
        // Bound to the fragment's lifecycle; each created phrase is inserted at index 0 and the
        // list scrolls to the top so it is in view.
        mPresenter.createResult.observe(this, {
            requireView().findViewById<RecyclerView>(R.id.contentRv).scrollToPosition(0)
            mAdapter.addData(0, it)
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_comment_template

    override fun inflateStateView() {}

    override fun showOtherPhraseList(data: List<String>) {}

    override fun showTypeList(templateTypeBean: List<TemplateTypeBean>) {}

    override fun showEmptyContent(isShow: Boolean) {
        // The add button stays visible in both cases, so a phrase can be added even when the list
        // is empty.
        show(requireView().findViewById<FrameLayout>(R.id.addTemplate))
        if (isShow) {
            gone(requireView().findViewById<RecyclerView>(R.id.contentRv))
            show(requireView().findViewById<ConstraintLayout>(R.id.emptyRoot))
        } else {
            show(requireView().findViewById<RecyclerView>(R.id.contentRv))
            gone(requireView().findViewById<ConstraintLayout>(R.id.emptyRoot))
        }
    }

    override fun showCommentList(data: List<PhraseData>) {
        mAdapter.setNewData(data)
    }

    /**
     * Reloads the whole list from the presenter rather than patching single rows.
     */
    override fun updateList() {
        mPresenter.requestCommentList()
    }

    override fun showError(show: Boolean) {}

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            // The skeleton is built once on the first load and reused later; it shows 6
            // placeholder rows of skeleton_text_list, and hide puts mAdapter back.
            if (mSkeleton == null) {
                mSkeleton = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.contentRv))
                    .adapter(mAdapter)
                    .angle(20)
                    .duration(1200)
                    .count(6)
                    .load(R.layout.skeleton_text_list)
                    .show()
            } else {
                mSkeleton!!.show()
            }
        } else {
            mSkeleton?.hide()
        }
    }
}
