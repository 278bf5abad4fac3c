/*
 * Binds online class records into list rows, each with a type-and-name title, class date, course
 * ID with lead teacher, and a finished badge. The badge depends only on end_course.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.OnlineClassBean
import com.eldetia.xtyd.widget.TypeTitleView

class ClassAdapter : BaseQuickAdapter<OnlineClassBean, BaseViewHolder>(R.layout.item_online_class){

    override fun convert(helper: BaseViewHolder, item: OnlineClassBean){
        val  typeTitleView = helper.getView<TypeTitleView>(R.id.typeTitle)
        // The type badge is always drawn with the same fixed blue background for every row.
        typeTitleView.setTitleInfo(item.course_type,item.course_name)
        typeTitleView.setTypeBackgroundColor("#1a66ff")
        helper.setText(R.id.tvCourseTime,"上课日期："+item.class_time)
        helper.setText(R.id.tvCourseId,"课程ID："+item.course_id+"    主讲老师："+item.major_teacher.real_name)
        val imgLook = helper.getView<ImageView>(R.id.imgFinish)
        // Only end_course 1 shows the finished image; any other value hides it, so a recycled row
        // never keeps a stale badge.
        if(item.end_course==1){
            imgLook.visibility = View.VISIBLE
        }else{
            imgLook.visibility = View.GONE
        }
    }
}
