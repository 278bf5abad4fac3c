/*
 * Lists reminder phrase templates loaded through NotRemindPresenter and lets the user pick, add,
 * edit or delete one. Picking a row passes it to remindSelectCallBack and closes the sheet. A
 * single InputPhraseDialog serves both adding and editing. isCreateRemind and clickPosition are
 * set before that dialog opens, and its callback reads them to decide whether to request a new
 * template or to rewrite the tapped row and send an edit. Edits and deletes change the list
 * immediately, before the presenter call. An added template appears only when addTemplateResult
 * returns it.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass.dialog

import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.databinding.DialogRemindTemplateBinding
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.TemplateItem
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.BaseBottomSheetFrag
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.InputPhraseDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.NotRemindContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.NotRemindPresenter
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter.RemindTemplateAdapter
import com.eldetia.xtyd.widget.LoadingDialog

class RemindTemplateDialog : BaseBottomSheetFrag<DialogRemindTemplateBinding>(),
    NotRemindContract.View {
    private val mAdapter by lazy { RemindTemplateAdapter() }
    private val mPresenter by lazy { NotRemindPresenter(this) }
    private val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }
    /**
     * Mode read by the input dialog's callback: true adds a new template, false edits the row at
     * clickPosition.
     */
    private var isCreateRemind: Boolean = true
    /**
     * Adapter index of the row being edited; -1 means no row has been chosen, and the edit path is
     * then skipped.
     */
    private var clickPosition = -1
    private val inputDialog by lazy {
        // Built once and reused, so its callback must check the mode fields at the moment the text
        // is submitted rather than when the dialog was created.
        InputPhraseDialog(
            requireContext(),
            15
        ) {
            if (isCreateRemind) {
                mPresenter.addNoRemind(it)
            } else {
                if (clickPosition != -1) {
                    val item = mAdapter.data[clickPosition]
                    // The item is changed in place and its row is redrawn before the server edit
                    // is sent, so the list shows the new text even while the request is still
                    // running.
                    item.phrase_content = it
                    mAdapter.notifyItemChanged(clickPosition)
                    mPresenter.editNoRemind(item.id, it)
                }
            }
        }
    }

    companion object {
        fun show(
            tag: String,
            fragmentManager: FragmentManager,
            callBack: RemindSelectCallBack
        ) {
            (fragmentManager.findFragmentByTag(tag))?.let {
                fragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
            // The callback is stored in a field on the instance rather than in the arguments.
            RemindTemplateDialog().apply {
                remindSelectCallBack = callBack
                show(fragmentManager, tag)
            }
        }
    }

    var remindSelectCallBack: RemindSelectCallBack? = null

    override fun initView() {
        binding.addRemindTemplate.setOnClickListener {
            isCreateRemind = true
            // The input is cleared so that adding a template starts from empty text, not from text
            // left over from an edit.
            inputDialog.setContent("")
            inputDialog.show()
        }
        binding.close.setOnClickListener { dismiss() }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            remindSelectCallBack?.onRemindTemplateSelected(item)
            dismiss()
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            if (view.id == R.id.deleteRemind) {
                // The item is read before the row is removed, so its id can still be sent for
                // deletion. Any child click other than deleteRemind opens the edit path.
                mAdapter.remove(position)
                mPresenter.delNoRemind(item.id)
            } else {
                isCreateRemind = false
                inputDialog.setContent(item.phrase_content)
                clickPosition = position
                inputDialog.show()
            }
        }
        mAdapter.openLoadAnimation(SlideInBottomAnimation())
        binding.contentRv.adapter = mAdapter
        // The list is requested after the adapter is attached; the rows arrive in
        // showNoRemindList.
        mPresenter.getNoRemindList()
    }

    override fun showNoRemindList(data: List<TemplateItem>) {
        // Replaces every row, including rows that were changed locally.
        mAdapter.setNewData(data)
    }

    override fun addTemplateResult(item: TemplateItem) {
        // A newly added template is marked as custom, inserted at index 0 and scrolled into view.
        item.type = TemplateItem.TYPE_CUSTOM
        mAdapter.addData(0, item)
        binding.contentRv.smoothScrollToPosition(0)
    }

    override fun showAddLoading(isShow: Boolean) {
        if (isShow) loadingDialog.show() else loadingDialog.dismiss()
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    override fun getLayoutResId() = R.layout.dialog_remind_template

    override fun resetScreenRatio(): Float {
        return 0.65f
    }

    /**
     * Receives the template picked from the list; the sheet dismisses itself right after calling
     * it.
     */
    interface RemindSelectCallBack {
        fun onRemindTemplateSelected(templateItem: TemplateItem)
    }
}
