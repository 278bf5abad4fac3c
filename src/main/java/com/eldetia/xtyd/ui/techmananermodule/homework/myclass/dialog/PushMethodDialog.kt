/*
 * Lets the user choose how a reminder about a lesson work reaches a set of students, then sends it
 * through RemindPresenter. The companion show() replaces any fragment already under the same tag
 * and puts the student ids, lesson work id and class id into the arguments. initView reads those
 * values back, wires a two-option toggle, and on confirm builds a RemindBody whose type comes from
 * the toggle. The presenter reports back through showLoading, showMessage and remindResult, and
 * the sheet closes once a result arrives.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.databinding.DialogPushMethodBinding
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.RemindBody
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.BaseBottomSheetFrag
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.RemindContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.RemindPresenter
import com.eldetia.xtyd.widget.LoadingDialog

/**
 * @Description   推送方式对话框
 */
class PushMethodDialog : BaseBottomSheetFrag<DialogPushMethodBinding>(), RemindContract.View {
    private val mPresenter by lazy { RemindPresenter(this) }
    private val loading by lazy {
        LoadingDialog(requireContext())
    }

    companion object {
        private const val STUDENT_IDS = "studentIds"
        private const val LESSON_WORK_ID = "lesson_work_id"
        private const val CLASS_ID = "classId"

        fun show(
            tag: String,
            fragmentManager: FragmentManager,
            studentIds: IntArray,
            lessonWorkId: Int,
            classId: Int
        ) {
            (fragmentManager.findFragmentByTag(tag))?.let {
                // The old instance is removed synchronously, so it is gone before the new dialog
                // is shown under the same tag; the state-loss variant lets the commit go through
                // even after the host has saved its state.
                fragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
            val dialog = PushMethodDialog()
            Bundle().apply {
                putIntArray(STUDENT_IDS, studentIds)
                putInt(CLASS_ID, classId)
                putInt(LESSON_WORK_ID, lessonWorkId)
            }.also {
                dialog.arguments = it
            }
            dialog.show(fragmentManager, tag)
        }
    }

    override fun initView() {
        // If arguments are missing, the values fall back to 0 and an empty array, and confirm
        // still posts a request with those values.
        val classId = arguments?.getInt(CLASS_ID) ?: 0
        val lessonWorkId = arguments?.getInt(LESSON_WORK_ID) ?: 0
        val studentIds = arguments?.getIntArray(STUDENT_IDS) ?: intArrayOf()
        binding.cancel.setOnClickListener {
            dismiss()
        }
        // The first option starts selected, so pressing confirm without touching either option
        // sends type 1.
        binding.appMsg.isSelected = true
        binding.appMsgTv.isSelected = true
        // Each option selects its own row and label, clears the other pair and swaps the hint
        // image; the selected state of appMsg is the only record of the choice.
        binding.appMsg.setOnClickListener {
            binding.appMsg.isSelected = true
            binding.appMsgTv.isSelected = true
            binding.pushMsg.isSelected = false
            binding.appPushTv.isSelected = false
            binding.tipIv.setImageResource(R.drawable.img_app_msg)
        }
        binding.pushMsg.setOnClickListener {
            binding.appMsg.isSelected = false
            binding.appMsgTv.isSelected = false
            binding.pushMsg.isSelected = true
            binding.appPushTv.isSelected = true
            binding.tipIv.setImageResource(R.drawable.img_app_push)
        }
        binding.confirm.setOnClickListener {
            // Example: if pushMsg was tapped last, appMsg is unselected and type is 2.
            val type = if (binding.appMsg.isSelected) 1 else 2
            mPresenter.postRemind(RemindBody(studentIds, lessonWorkId, type, classId))
        }
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) loading.show() else loading.dismiss()
    }

    override fun remindResult(isSuc: Boolean) {
        // The sheet closes whatever isSuc is; a failure is only visible through showMessage.
        dismiss()
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    override fun getLayoutResId() = R.layout.dialog_push_method

    override fun resetScreenRatio(): Float {
        return 0.73f
    }
}
