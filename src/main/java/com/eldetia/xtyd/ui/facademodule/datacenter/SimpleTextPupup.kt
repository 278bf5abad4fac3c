/*
 * A 268dp-tall popup anchored to the bottom that hosts a single RecyclerView. Callers supply its
 * adapter, layout manager and item decorations through the two properties and addItemDecoration.
 * Each of these forwards straight to the RecyclerView.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter

import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.ScreenUtils

import razerdp.basepopup.BasePopupWindow

class SimpleTextPupup(context: Context) : BasePopupWindow(context) {
    private val recyclerView: RecyclerView
    /**
     * The setter writes through to the RecyclerView, so assigning null detaches the current
     * adapter.
     */
    var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            field = value
            recyclerView.adapter = value
        }

    var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        set(layoutManager) {
            field = layoutManager
            recyclerView.layoutManager = layoutManager
        }

    fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        recyclerView.addItemDecoration(itemDecoration)
    }

    init {
        setHeight(ScreenUtils.dip2px(268f))
        popupGravity = Gravity.BOTTOM
        alignBackground = true
        alignBackgroundGravity = Gravity.NO_GRAVITY
        recyclerView = findViewById(R.id.popup_window_rv)
        // The default layoutManager's initializer bypasses its setter, so the manager must be
        // attached to the view explicitly here.
        recyclerView.layoutManager = layoutManager
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popupwindow_simple_rv)
    }
}
