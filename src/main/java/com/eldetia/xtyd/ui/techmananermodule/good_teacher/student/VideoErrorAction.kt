/*
 * Puts the video placeholder into its error state: it shows imageError and hides proView and
 * imagePay.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.view.View
import com.eldetia.xtyd.databinding.LayoutVideoFalseBinding

class VideoErrorAction(private val binding: LayoutVideoFalseBinding) : () -> Unit {
    override fun invoke() {
        binding.imageError.visibility = View.VISIBLE
        binding.proView.visibility = View.GONE
        binding.imagePay.visibility = View.GONE
    }
}
