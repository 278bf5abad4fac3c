package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import com.eldetia.xtyd.databinding.ItemTeacherRecorderBinding

/**
 * 音频上传进度更新（0-100）
 */
class UploadProgressAction(
    private val binding: ItemTeacherRecorderBinding
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        // Max is fixed at 100, so progress is read as a percentage.
        binding.progressUplad.max = 100
        binding.progressUplad.progress = progress
    }
}
