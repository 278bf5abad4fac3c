/*
 * Shows a centred dialog about a substitute-teacher lesson, with the teacher's name, avatar, date
 * and time. setData fills the text fields, loads the avatar and makes the confirm button close the
 * dialog.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.loadOnlineImg
import razerdp.basepopup.BasePopupWindow

class ReplaceTeacherInfoPopupwindow(context: Context) : BasePopupWindow(context) {

    init {
        setPopupGravity(Gravity.CENTER)
        setBackgroundColor(Color.parseColor("#80333333"))
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.dialog_replace_teacher_info)
    }

    fun setData(lessonNumber: Int, teacherName: String, avatarUrl: String, date: String, time: String) {
        // The listener is set again on every setData call and replaces the previous one instead of
        // adding another.
        findViewById<TextView>(R.id.dialog_replace_teacher_info_confirm).setOnClickListener {
            this.dismiss()
        }

        // The message embeds the given lesson number.
        findViewById<TextView>(R.id.dialog_replace_teacher_info_title).text =
            "该课次 ${lessonNumber} 属于代课课次您只能在课次结束后操作。"

        findViewById<TextView>(R.id.dialog_replace_teacher_info_name).text =
            "代课老师：${teacherName}"

        findViewById<TextView>(R.id.dialog_replace_teacher_info_date).text =
            "上课日期：${date}"

        findViewById<TextView>(R.id.dialog_replace_teacher_info_time).text = "上课时间：${time}"

        // The avatar is loaded from the given URL into the dialog's image view, and a round
        // placeholder image is passed along with it.
        loadOnlineImg(
            context,
            avatarUrl,
            findViewById<ImageView>(R.id.dialog_replace_teacher_info_avatar),
            R.mipmap.avatar_place_holder_round
        )
    }
}
