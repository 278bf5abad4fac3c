/*
 * Shows a bottom popup that lists grades and highlights one by grade id. A tap moves the highlight
 * and reports the grade id and title to the registered observer. Callers fill the list through
 * setData and listen through setOnItemClickedObserver, and the popup does not dismiss itself when
 * an item is picked.
 */
package com.eldetia.xtyd.ui.techmananermodule.courselist.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceConditionResponseBean

import razerdp.basepopup.BasePopupWindow

/**
 * 描述 : 弹出列表
 */
class GradeListPopupwindow(context: Context) : BasePopupWindow(context) {

    var mOnItemClickedObserver: OnItemClickedObserver? = null
    var mRv: RecyclerView
    var mAdatpter: GradeRvAdapter

    init {

        width = screenWidth
        // One third of the screen height, so a 1920 px screen gives 640 px.
        height = screenHeight / 3
        popupGravity = Gravity.BOTTOM
        isAlignBackground = true
        alignBackgroundGravity = Gravity.NO_GRAVITY
        setBackgroundColor(Color.parseColor("#B3F4F4FA"))


        mRv = findViewById<RecyclerView>(R.id.popup_window_rv)

        mAdatpter = GradeRvAdapter()
        mRv.adapter = mAdatpter
        // setClickedIndex receives the grade id, not the position, because the adapter compares
        // rows by id.
        mAdatpter.setOnItemClickListener { adapter, _, position ->

            val item =
                adapter.getItem(position) as AttendanceConditionResponseBean.AttendanceConditionDataBean.TermInfo.Grade
            (adapter as GradeRvAdapter).setClickedIndex(item.gradeId)
            mOnItemClickedObserver?.onClicked(item.gradeId, item.title)


        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popupwindow_list_layout)
    }


    fun setData(
        data: java.util.ArrayList<AttendanceConditionResponseBean.AttendanceConditionDataBean.TermInfo.Grade>?,
        selectedId: Int
    ) {
        // The selection is set after the new list, so the last rebind highlights the row whose id
        // equals selectedId.
        mAdatpter.setNewData(data)
        mAdatpter.setClickedIndex(selectedId)
    }


    fun setOnItemClickedObserver(listener: OnItemClickedObserver) {
        mOnItemClickedObserver = listener
    }

    interface OnItemClickedObserver {
        fun onClicked(selectedId: Int, title: String)
    }
}
