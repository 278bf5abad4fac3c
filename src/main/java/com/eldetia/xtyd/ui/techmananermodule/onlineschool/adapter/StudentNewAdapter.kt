/*
 * Binds revised-answer student rows with avatar, name, phone, score, resubmission count, and a
 * reminder label and background picked from the notice and status fields. Taps on the reminder
 * view go to the base adapter's child click listener.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentBean

class StudentNewAdapter : BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_new_student_list){


    override fun convert(helper: BaseViewHolder, item: StudentBean){
        helper.addOnClickListener(R.id.tvRemind)
        val tvCommitTimeOrPhone = helper.getView<TextView>(R.id.tvCommitTimeOrPhone)
        // The score text is written into the view whose id is imgArrow in this layout.
        val tvScore = helper.getView<TextView>(R.id.imgArrow)
        val tvRemind = helper.getView<TextView>(R.id.tvRemind)
        val tvStatus = helper.getView<TextView>(R.id.tvStatus)

        helper.setText(R.id.tvStudentName,item.student_name ?:"")
        tvCommitTimeOrPhone.text=item.student_phone
        tvScore.text="${item.total_score}分"
        // submit_num is shown as "第N次改错", e.g. 2 gives "第2次改错".
        tvStatus.text="第${item.submit_num}次改错"
        Glide.with(mContext).load(item.head).into(helper.getView<ImageView>(R.id.imgHead))
        // The checks run in order. notice_status 1 gives "提醒", else status 4 gives "调出", else
        // teach_status 1 gives "提醒" and any other value gives "已提醒".
        tvRemind.text =
            if(item.notice_status==1)"提醒"
            else if(item.status==4)"调出"
            else if(item.notice_status!=1){
                if(item.teach_status==1)"提醒"
                else "已提醒"
            }else "已提醒"
        // The background depends only on notice_status, so a row labelled "调出" or "已提醒" always
        // uses the grey rounded shape.
        tvRemind.setBackgroundResource(if(item.notice_status==1)R.drawable.student_remind else R.drawable.shape_round14_9399a4 )
    }
}
