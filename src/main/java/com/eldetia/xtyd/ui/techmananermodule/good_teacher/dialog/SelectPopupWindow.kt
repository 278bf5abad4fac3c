/*
 * A full-screen popup that lists SelectBean names, highlights one row, reports a tapped item to an
 * OnClickListener and closes itself. The listener constructor builds the view through initView and
 * hands the adapter the data list, which setData later refills in place before refreshing. Every
 * dismissal, from a backdrop tap or a row pick, runs the stored dismiss callback afterwards. On
 * API 24 and up, showAsDropDown first sizes the popup to the space below its anchor.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.SelectBean

class SelectPopupWindow : PopupWindow {

    private var data: ArrayList<SelectBean> = ArrayList()
    /**
     * Defaults to a no-op so that dismiss can call it without a null check.
     */
    private var dismissCallback: () -> Unit = {}
    private val winAdapter by lazy {
        WindowAdapter()
    }
    private var recyclerView: RecyclerView? = null
    private var listener: OnClickListener? = null
    private var context: Context? = null

    /**
     * This path skips initView, so no content view, list or listener is set up.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, listener: OnClickListener) : super(context) {
        this.context = context
        this.listener = listener
        initView()
    }

    private fun initView() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = false
        update()
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val view = LayoutInflater.from(context).inflate(R.layout.layout_popup_select, null)
        // A tap on the inflated root outside the rows closes the popup, since the window fills the
        // screen and outside touches are off.
        view.setOnClickListener { dismiss() }
        recyclerView = view.findViewById(R.id.popup_select_recycler_view)
        contentView = view
        recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = winAdapter
        }

        // The adapter gets the same list that setData clears and refills, so its later changes
        // show after a refresh.
        winAdapter.setNewData(data)

        // The listener sees the item first, then the highlight moves, and then dismiss fires the
        // dismiss callback.
        winAdapter.setOnItemClickListener { _, _, position ->
            listener?.click(data[position])
            winAdapter.selectPosition = position
            winAdapter.notifyDataSetChanged()
            dismiss()
        }
    }

    /**
     * Position is not range-checked and defaults to the first row.
     */
    fun setData(title: ArrayList<SelectBean>, position: Int = 0) {
        data.clear()
        data.addAll(title)
        winAdapter.selectPosition = position
        winAdapter.notifyDataSetChanged()
    }

    /**
     * The value is applied as a background resource ID, not as a colour int.
     */
    fun setColor(color: Int) {
        if (context?.resources != null) {
            recyclerView?.setBackgroundResource(color)
        }
    }

    inner class WindowAdapter : BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_window_text) {
        var selectPosition: Int = 0

        override fun convert(helper: BaseViewHolder, item: SelectBean) {
            helper.setText(R.id.title, item.name)
            // Only the row whose adapter position equals selectPosition gets the highlight colour.
            helper.setTextColor(R.id.title, Color.parseColor(if (selectPosition == helper.adapterPosition) "#1A66FF" else "#0F1B33"))
        }
    }

    /**
     * Calling with no argument replaces any earlier callback with a no-op.
     */
    fun setDisMissBack(dismissCallback: () -> Unit = {}) {
        this.dismissCallback = dismissCallback
    }

    override fun dismiss() {
        super.dismiss()
        dismissCallback()
    }

    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //获取anchor在window中的位置
            val rect = Rect();
            anchor.getGlobalVisibleRect(rect);
            val activity = anchor.context as Activity
            //计算anchor下边缘距离进入全面屏手势提示条的距离
            //anchor view在window中的布局,全面屏下写入整个屏幕，非全面屏写入状态栏之下的布局
            val displayFrame = Rect();
            activity.window.decorView.getWindowVisibleDisplayFrame(displayFrame);
            //anchor下边缘距离需要避开手势提示条的高度（全面屏手机使用）
            val gap = displayFrame.height() - rect.bottom;
            //设置popup的可用高度
            height = gap + ScreenUtils.getStatusBarHeight(context!!)
        }
        super.showAsDropDown(anchor);
    }


    interface OnClickListener {
        fun click(item: SelectBean)
    }
}
