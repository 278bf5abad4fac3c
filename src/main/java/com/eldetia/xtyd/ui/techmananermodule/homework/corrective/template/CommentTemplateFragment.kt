/*
 * Shows a list of saved comment phrases that the user can pick, create, edit and delete, and hands
 * a picked phrase's text to the host through CommentTemplateCallBack. Data comes from
 * TemplatePresenter, which calls back into the view methods here to show the skeleton, fill the
 * list, show the empty layout or toast a message. One input dialog serves both creating and
 * editing, and isCreatePhrase and clickPosition tell its callback which path to take. Edits and
 * deletes change the adapter at once while the matching request is sent, but a created phrase
 * appears only when createResult emits it.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.template

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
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
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.TemplateContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.TemplatePresenter
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.showSingleInfoTwoButton

class CommentTemplateFragment : BaseFragment(), TemplateContract.View {

    /**
     * Lazily built so the presenter gets this fragment as its view on first use.
     */
    private val mPresenter: TemplatePresenter by lazy {
        TemplatePresenter(this)
    }
    /**
     * Stays null until the first showLoading(true), then is reused for later show and hide calls.
     */
    private var mSkeleton: RecyclerViewSkeletonScreen? = null
    private val mAdapter: CommentTemplateAdapter by lazy {
        CommentTemplateAdapter()
    }

    /**
     * Must be set before the dialog opens: true sends the entered text to requestCreatePhrase,
     * false edits the row at clickPosition.
     */
    internal var isCreatePhrase = false
    /**
     * Stays -1 until a row's child view is clicked, so an edit confirmed before that is ignored.
     */
    private var clickPosition = -1
    /**
     * Built once and reused, so each opening sets its text first: empty for a new phrase, the
     * row's current text for an edit.
     */
    private val inputDialog by lazy {
        InputPhraseDialog(requireContext()) {
            if (isCreatePhrase) {
                mPresenter.requestCreatePhrase(it)
            } else {
                if (clickPosition != -1) {
                    val data = mAdapter.data[clickPosition]
                    // The row is changed and redrawn before the update request is sent, so the
                    // list shows the new text without waiting for the presenter.
                    data.phrase_content = it
                    mAdapter.notifyItemChanged(clickPosition)
                    mPresenter.requestUpdatePhrase(data.id, it)
                }
            }
        }
    }

    interface CommentTemplateCallBack{
        fun commentTemplateCallBack(content : String)
    }
    var mCommentTemplateCallBack: CommentTemplateCallBack? = null

    companion object {
        /**
         * The callback is set on the new instance here, so the fragment must be created through
         * this method for item clicks to reach the host.
         */
        fun newInstance(callBack: CommentTemplateCallBack): CommentTemplateFragment {
            return CommentTemplateFragment().apply {
                mCommentTemplateCallBack = callBack
            }
        }
    }



    override fun getLayoutId() = R.layout.fragment_comment_template

    override fun customInit() {
        requireView().findViewById<RecyclerView>(R.id.contentRv).adapter = mAdapter
        requireView().findViewById<ConstraintLayout>(R.id.emptyRoot).gone() // 先不显示空布局
        requireView().findViewById<FrameLayout>(R.id.addTemplate).setOnClickListener {
            isCreatePhrase = true
            inputDialog.setContent("")
            inputDialog.show()
        }


        // This checks the count only on a full data change, for example after setNewData, and then
        // switches between the list and the empty layout.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (mAdapter.itemCount > 0) {
                    requireView().findViewById<FrameLayout>(R.id.addTemplate).show()
                    requireView().findViewById<ConstraintLayout>(R.id.emptyRoot).gone()
                    requireView().findViewById<RecyclerView>(R.id.contentRv).show()
                } else {
                    showEmptyContent(true)
                }
            }
        })

        // Tapping a row hands that phrase's text to the host callback.
        mAdapter.setOnItemClickListener { _, _, i ->
            mCommentTemplateCallBack?.commentTemplateCallBack(mAdapter.data[i].phrase_content)
        }

        // The delete button asks for confirmation, and any other clickable child view of a row
        // opens the edit dialog.
        mAdapter.setOnItemChildClickListener { _, view, i ->
            clickPosition = i
            val data = mAdapter.data[i]
            when (view.id) {
                R.id.deleteContent -> {
                    showSingleInfoTwoButton(
                        requireContext(),
                        "确认删除本条常用评语",
                        "取消",
                        "删除",
                        object : OnBtnInSingleClickedListener {
                            // Cancel only closes the dialog and leaves the list as it is.
                            override fun onClicked() {
                            }
                        },
                        object : OnBtnInSingleClickedListener {
                            override fun onClicked() {
                                // The row is removed locally first, and the delete request uses
                                // the id captured when the row was clicked.
                                mAdapter.remove(i)
                                mPresenter.requestDeletePhrase(data.id)
                            }
                        })
                }
                else -> {
                    isCreatePhrase = false
                    inputDialog.setContent(data.phrase_content)
                    inputDialog.show()
                }
            }
        }

        mPresenter.requestCommentList()
        startObserver()
    }

    private fun startObserver() {
        // The fragment is the lifecycle owner, so results arrive only while it is active. The list
        // scrolls to the top and the new phrase is inserted at index 0, where it can be seen.
        mPresenter.createResult.observe(this, Observer {
            requireView().findViewById<RecyclerView>(R.id.contentRv).scrollToPosition(0)
            mAdapter.addData(0, it)
        })
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            if (mSkeleton == null) {
                // The skeleton shows 6 placeholder rows from skeleton_text_list, with a shimmer at
                // a 20-degree angle over 1200 ms, until hide() puts the real adapter back.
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
            // A hide request before any show does nothing.
            if (mSkeleton != null) {
                mSkeleton!!.hide()
            }
        }
    }

    override fun showError(show: Boolean) {

    }

    override fun showEmptyContent(isShow: Boolean) {
        // The add button stays visible in both states, so a first phrase can be created from the
        // empty screen.
        requireView().findViewById<FrameLayout>(R.id.addTemplate).show()
        if (isShow) {
            requireView().findViewById<RecyclerView>(R.id.contentRv).gone()
            requireView().findViewById<ConstraintLayout>(R.id.emptyRoot).show()
        } else {
            requireView().findViewById<RecyclerView>(R.id.contentRv).show()
            requireView().findViewById<ConstraintLayout>(R.id.emptyRoot).gone()
        }
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun inflateStateView() {

    }

    override fun showCommentList(data: List<PhraseData>) {
        // Replaces all rows. This is a full data change, so the observer in customInit updates the
        // empty state.
        mAdapter.setNewData(data)
    }

    override fun showTypeList(templateTypeBean: MutableList<TemplateTypeBean>) {

    }

    override fun showOtherPhraseList(data: List<String>) {

    }
}
