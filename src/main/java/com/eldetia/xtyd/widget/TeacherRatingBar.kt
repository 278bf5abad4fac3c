/*
 * Shows four grade options A to D that work as a single choice. Clicking an option disables it and
 * enables the other three, and records its letter. The rating property returns that letter, or an
 * empty string until the user picks one or after clear runs.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.eldetia.xtyd.R
import com.eldetia.xtyd.databinding.LayoutTeacherRatingBarBinding

class TeacherRatingBar : LinearLayout {
    private lateinit var binding: LayoutTeacherRatingBarBinding
    /**
     * A read-only view of ratingString, where an empty string means no choice.
     */
    val rating: String
        get() = ratingString
    private var ratingString = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflates with attach set to true, so the layout's option views become children of this
        // LinearLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_teacher_rating_bar,
            this,
            true
        )
        ratingString = ""

        binding.a.setOnClickListener {
            // The chosen option is disabled, which marks it and blocks a second click on it until
            // another option or clear enables it again.
            binding.a.isEnabled = false
            binding.b.isEnabled = true
            binding.c.isEnabled = true
            binding.d.isEnabled = true
            ratingString = "A"
        }

        binding.b.setOnClickListener {
            binding.a.isEnabled = true
            binding.b.isEnabled = false
            binding.c.isEnabled = true
            binding.d.isEnabled = true
            ratingString = "B"
        }

        binding.c.setOnClickListener {
            binding.a.isEnabled = true
            binding.b.isEnabled = true
            binding.c.isEnabled = false
            binding.d.isEnabled = true
            ratingString = "C"
        }

        binding.d.setOnClickListener {
            binding.a.isEnabled = true
            binding.b.isEnabled = true
            binding.c.isEnabled = true
            binding.d.isEnabled = false
            ratingString = "D"
        }
    }

    /**
     * Returns the bar to its unchosen state: the rating is empty and all four options can be
     * clicked.
     */
    fun clear() {
        ratingString = ""
        binding.a.isEnabled = true
        binding.b.isEnabled = true
        binding.c.isEnabled = true
        binding.d.isEnabled = true
    }
}
