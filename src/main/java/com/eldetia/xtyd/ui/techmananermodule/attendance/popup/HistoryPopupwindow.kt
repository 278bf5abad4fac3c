/*
 * Shows a centred, focusable popup that lists student history records and dims the screen behind
 * it while open. Building it with a context inflates the layout, makes the OK button close it and
 * sets up the list. setData then replaces the rows, and showView and dismiss work as a pair to dim
 * the window and restore it.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.common.clickWithTrigger
import com.eldetia.xtyd.databinding.LayoutHistoryBinding
import com.eldetia.xtyd.ui.techmananermodule.attendance.adapter.HistoryLogAdapter
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.StudentData
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setBackgroundAlpha
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.widget.SpacesItemDecoration

class HistoryPopupwindow : PopupWindow {

    private var context: Context? = null

    private var itemBinging: LayoutHistoryBinding? = null

    /**
     * Created on first use, which is when initView attaches it to the list.
     */
    private val adapter: HistoryLogAdapter by lazy {
        HistoryLogAdapter()
    }

    /**
     * Only this constructor stores the context and builds the view. showView and dismiss both need
     * the stored context to be non-null.
     */
    constructor(context: Context) : super(context) {
        this.context = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    private fun initView() {
        width = ScreenUtils.dip2px(300.0F)
        height = WindowManager.LayoutParams.WRAP_CONTENT
        //设置可获得焦点
        isFocusable = true
        //设置菜单是否影响Activity的按下事件
        isOutsideTouchable = true
        update()
        //背景透明
        setBackgroundDrawable(ColorDrawable(0x00000000))

        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        // Inflated with no parent, because its root becomes the popup's content view instead of
        // joining another view hierarchy.
        itemBinging = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_history,
            null,
            false
        )
        contentView = itemBinging?.root
        //点击确定按钮时，隐藏掉popwindow
        itemBinging?.btnOk?.clickWithTrigger {
            dismiss()
        }

        itemBinging?.recycle?.layoutManager = LinearLayoutManager(context)
        itemBinging?.recycle?.addItemDecoration(SpacesItemDecoration(16, true))
        itemBinging?.recycle?.adapter = adapter
        // Caps the list height at 293dp so the popup stays bounded as rows are added.
        itemBinging?.recycle?.setMaxHeight(ScreenUtils.dip2px(293.0F))
    }

    fun setData(list: MutableList<StudentData>) {
        adapter.data.clear()
        itemBinging?.emptyText?.setVisibility(!list.isNull())
        adapter.setNewData(list)
    }

    fun showView(view: View) {
        setBackgroundAlpha(this, 0.5f, context!!)
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    /**
     * Undoes the 0.5 dimming from showView before closing, so the window beneath is not left dim.
     */
    override fun dismiss() {
        setBackgroundAlpha(this, 1f, context!!)
        super.dismiss()
    }
}
