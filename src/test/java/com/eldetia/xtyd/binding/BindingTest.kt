package com.eldetia.xtyd.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.eldetia.xtyd.BR
import com.eldetia.xtyd.R
import com.eldetia.xtyd.databinding.ItemRecorderBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingTest {
    @Test
    fun recorderItemInflatesThroughDataBindingUtilAndItsVariablesReachTheListeners() {
        val context = RuntimeEnvironment.getApplication()
        val binding = DataBindingUtil.inflate<ItemRecorderBinding>(LayoutInflater.from(context),
            R.layout.item_recorder, FrameLayout(context), false)
        val clicks = mutableListOf<String>()
        assertTrue(binding.setVariable(BR.deleteListener, View.OnClickListener { clicks.add("delete") }))
        binding.setPlayClick { clicks.add("play") }
        binding.executePendingBindings()
        binding.deleteRecorder.performClick()
        binding.root.performClick()
        assertEquals(listOf("delete", "play"), clicks)
        assertEquals(binding, DataBindingUtil.getBinding<ItemRecorderBinding>(binding.root))
    }
}
