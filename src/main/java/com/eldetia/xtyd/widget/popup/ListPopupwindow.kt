/*
 * Shows a bottom-anchored list popup a third of the screen tall, listing attendance-condition
 * beans in a RecyclerView through RvAdapter. Callers load items with setData, passing the id to
 * highlight, and register an OnItemClickedObserver. A tapped row's id becomes the adapter's
 * highlighted id and is reported with its title. Property initializers and init blocks run in
 * declaration order, so the adapter is attached only after mRv and mAdatpter exist.
 */
package com.eldetia.xtyd.widget.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceConditionResponseBean.AttendanceConditionDataBean
import razerdp.basepopup.BasePopupWindow

/**
 * @Description : 列表弹窗
 */
class ListPopupwindow constructor(context: Context) : BasePopupWindow(context) {
    init {
        ///设置正个popupwindows的宽高和位置:
        setWidth(getScreenWidth())
        // Integer division: a 1920-pixel screen gives a 640-pixel popup.
        setHeight(getScreenHeight() / 3)
        setPopupGravity(Gravity.BOTTOM)

        ///设置alignbackground的位置 参照哪个父控件来设置背景
        setAlignBackground(true)
        setAlignBackgroundGravity(Gravity.NO_GRAVITY)
        setBackgroundColor(Color.parseColor("#B3F4F4FA"))
    }

    var mRv: RecyclerView = findViewById<RecyclerView>(R.id.popup_window_rv)
    var mAdatpter: RvAdapter = RvAdapter();
    var mOnItemClickedObserver: OnItemClickedObserver? = null

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popupwindow_list_layout)
    }

    init {
        mRv.adapter = mAdatpter
        mAdatpter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                i: Int
            ) {
                // Items are cast to AttendanceConditionDataBean, so only that bean type may be
                // loaded. setClickedIndex receives the bean id, not the position i.
                val bean =
                    adapter!!.getItem(i) as AttendanceConditionDataBean
                (adapter as RvAdapter).setClickedIndex(bean.id)

                mOnItemClickedObserver?.onClicked(bean.id, bean.title)
            }
        })
    }

    public fun setData(
        data: ArrayList<AttendanceConditionDataBean>?,
        selectedId: Int
    ) {
        mAdatpter.setNewData(data)
        mAdatpter.setClickedIndex(selectedId)

    }

    public fun setOnItemClickedObserver(listener: OnItemClickedObserver) {
        mOnItemClickedObserver = listener
    }

    interface OnItemClickedObserver {
        fun onClicked(selectedId: Int, title: String)
    }
}
