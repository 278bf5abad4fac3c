/*
 * Binds student rows whose right-hand side depends on the type field. Type 1 shows the phone and a
 * reminder button, type 2 the submission time with an arrow, and type 3 adds the score. Every row
 * shows the avatar, the name and a transfer status tag from status. Taps on the reminder view go
 * to the base adapter's child click listener.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentBean

class StudentAdapter : BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_student_list){

    /**
     * Must be 1, 2 or 3. Other values leave the phone/time, arrow, score and reminder views as the
     * recycled row had them. Rows rebind to a new value only when the adapter is notified.
     */
    var type=1
    override fun convert(helper: BaseViewHolder, item: StudentBean){
        helper.addOnClickListener(R.id.tvRemind)
        val tvCommitTimeOrPhone = helper.getView<TextView>(R.id.tvCommitTimeOrPhone)
        val imgArrow = helper.getView<ImageView>(R.id.imgArrow)
        val tvScore = helper.getView<TextView>(R.id.tvScore)
        val tvRemind = helper.getView<TextView>(R.id.tvRemind)

        // Loads the avatar into imgHead through Glide, tied to mContext.
        Glide.with(mContext)
            .load(item.head)
            .into(helper.getView<ImageView>(R.id.imgHead))
        // A null name is shown as an empty string.
        helper.setText(R.id.tvStudentName,item.student_name ?:"")
        val tvStatus = helper.getView<TextView>(R.id.tvStatus)
        // Status 1 hides the tag and 2 to 4 show a transfer label. Any other value leaves the tag
        // as the recycled row left it.
        if(item.status==1){
            tvStatus.visibility = View.GONE
        }else if(item.status==2){
            tvStatus.visibility = View.VISIBLE
            tvStatus.text="转入"
        }else if(item.status==3){
            tvStatus.visibility = View.VISIBLE
            tvStatus.text="转出"
        }else if(item.status==4){
            tvStatus.visibility = View.VISIBLE
            tvStatus.text="调出"
        }
        when(type){
            1->{
                tvCommitTimeOrPhone.text=item.phone
                imgArrow.visibility=View.GONE
                tvScore.visibility = View.GONE
                tvRemind.visibility=View.VISIBLE
                // The button can be tapped only when notice_status is 1. Otherwise it is disabled,
                // and teach_status 1 still shows "提醒" while any other value shows "已提醒".
                tvRemind.isEnabled=item.notice_status==1
                if(item.notice_status==1){
                    tvRemind.text="提醒"
                }else{
                    tvRemind.text=if(item.teach_status==1) "提醒" else "已提醒"
                }

            }
            2 -> {
                tvCommitTimeOrPhone.text="提交于 "+item.answer_end_time
                imgArrow.visibility=View.VISIBLE
                tvScore.visibility = View.GONE
                tvRemind.visibility=View.GONE
            }
            3 -> {
                tvCommitTimeOrPhone.text="提交于 "+item.answer_end_time
                imgArrow.visibility=View.VISIBLE
                tvScore.visibility = View.VISIBLE
                tvRemind.visibility=View.GONE
                tvScore.text="${item.total_score}分"
            }

        }
    }
}
