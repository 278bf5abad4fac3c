/*
 * Shows a list of course orders anchored to the bottom and one third of the screen high,
 * highlights the tapped row and reports it to an optional observer. setData fills the adapter and
 * restores an earlier selection. A tap first moves the highlight, then passes the row's id, title
 * and derived flags outward.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseOrderReponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.ReplaceTeacherBean
import razerdp.basepopup.BasePopupWindow

class CourseOrderPopupwindow(context: Context) : BasePopupWindow(context) {

    var mOnItemClickedObserver: OnItemClickedObserver? = null
    lateinit var mRv: RecyclerView
    lateinit var mAdatpter: CourseOrderRvAdapter
    init {
        setWidth(getScreenWidth())
        setHeight(getScreenHeight()/3)
        setPopupGravity(Gravity.BOTTOM)
        setAlignBackground(true)
        setAlignBackgroundGravity(Gravity.NO_GRAVITY)
        setBackgroundColor(Color.parseColor("#B3F4F4FA"))
        // The list and adapter are built in the constructor, so they exist before any setData
        // call.
        mRv = findViewById(R.id.popup_window_rv)
        mAdatpter = CourseOrderRvAdapter()
        mRv.adapter = mAdatpter
        // The flags passed on come from the row: attendLock 1 gives isPaid, timeStatus 2 gives
        // isStart and isReplace 1 gives isReplaced. With no observer set, a tap only moves the
        // highlight.
        mAdatpter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as AttendanceCourseOrderReponseBean.Data
            (adapter as CourseOrderRvAdapter).setClickedIndex(item.id)
            mOnItemClickedObserver?.let {
                it.onClicked(item.id,item.title,item.attendLock==1,item.timeStatus==2,item.isReplace==1,item.replaceTeacherBean)
            }
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popupwindow_list_layout)
    }

    /**
     * A null selectedId keeps whichever row was highlighted before.
     */
    fun setData(data:List<AttendanceCourseOrderReponseBean.Data>?,selectedId:Int?){
        mAdatpter.setNewData(data)
        mAdatpter.setClickedIndex(selectedId)
    }

    fun setOnItemClickedObserver(listener:OnItemClickedObserver){
        mOnItemClickedObserver = listener
    }

    interface OnItemClickedObserver{
        fun onClicked(selectedId:Int,title:String,isPaid:Boolean,isStart:Boolean,isReplaced:Boolean,teacherInfo:ReplaceTeacherBean)
    }
}
