/*
 * Binds one row per student in an attendance list. Each bind sets the name, an attendance label
 * and color from attend_status, a self-sign marker, the checkbox state and background, a transfer
 * tag from student_lesson_status, and a settlement label styled from settlement_status. It then
 * hides the divider on the last row. The checkbox steps must run in order: initCbStatus sets the
 * enabled state that changeCbBg reads before it replaces the background. Taps on the hint_dialog
 * and dialog_view children are forwarded as child clicks for the host to handle.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.adapter

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.getSettlementStatus
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.getStatusBgTextColor
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.getStatusTextColor
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.StudentLessonBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setColor

/**
 * @describe 学生列表展示
 */
class StudentsAapter :
    BaseQuickAdapter<StudentLessonBean, BaseViewHolder>(R.layout.rv_item_attendance_student_item) {

    override fun convert(helper: BaseViewHolder, item: StudentLessonBean) {
        //学生的名字
        helper.setText(R.id.rv_item_attendance_student_item_name, item.student_name)
        //考勤的状态
        initAttendanceStatus(helper,item)
        //是不是自签到
        helper.setVisible(
            R.id.rv_item_attendance_student_item_sign_status,
            item.student_self_sign == 1
        )
        //多选框的状态
        initCbStatus(item, helper)
        //是不是转入或则是转出
        initStudentStatus(item, helper)
        //结算状态 带有背景的字体
        val statusText = helper.getView<TextView>(R.id.status)
        // The settlement label's text, text color and background all come from settlement_status
        // through extension functions, so this one code drives all three.
        statusText.text = item.settlement_status.getSettlementStatus()
        statusText.setColor(item.settlement_status.getStatusTextColor())
        statusText.setBackgroundResource(item.settlement_status.getStatusBgTextColor())
        //多选框选中状态的背景
        changeCbBg(helper, item.isCheck)
        //不是最后一个时显示底部的分割线
        helper.setVisible(
            R.id.rv_item_attendance_student_item_attendance_divider,
            helper.layoutPosition != data.size - 1
        )

        helper.addOnClickListener(R.id.hint_dialog)
        helper.addOnClickListener(R.id.dialog_view)
    }

    /**
     * Replaces the checkbox background with the checked or unchecked drawable only when the box is
     * enabled. A box that initCbStatus disabled keeps its unenable drawable even if isCheck is
     * true.
     */
    private fun changeCbBg(helper: BaseViewHolder, ifCheck: Boolean) {
        val cbStatus = helper.getView<View>(R.id.rv_item_attendance_student_item_cb) as CheckBox
        if (cbStatus.isEnabled) {
            helper.setBackgroundRes(
                R.id.rv_item_attendance_student_item_cb,
                if (ifCheck) R.drawable.selector_cb_checked else R.drawable.selector_cb_uncheck
            )
        }

    }

  /**
   * Maps attend_status to a label and a text color; for example, 10 gives "已签到" in #3598FE. Codes
   * not listed, such as 3 or 11, fall to "UnExcepted" in Color.RED, so both locals are assigned on
   * every path before use.
   */
  private fun   initAttendanceStatus(helper: BaseViewHolder,item:StudentLessonBean){
      var statusColor: Int
      var statusStr: String
      when (item.attend_status) {
          0 -> {
              statusStr = "未开始"
              statusColor = Color.parseColor("#606266")
          }
          1 -> {
              statusStr = "未签到"
              statusColor = Color.parseColor("#606266")
          }
          2 -> {
              statusStr = "请假"
              statusColor = Color.parseColor("#FC6C21")
          }
          4 -> {
              statusStr = "缺旷"
              statusColor = Color.parseColor("#FC1131")
          }
          10 -> {
              statusStr = "已签到"
              statusColor = Color.parseColor("#3598FE")
          }
          12 -> {
              statusStr = "补课"
              statusColor = Color.parseColor("#52C41A")
          }
          13 -> {
              statusStr = "退费审核中"
              statusColor = Color.parseColor("#FC1131")
          }
          14 -> {
              statusStr = "退费完成"
              statusColor = Color.parseColor("#FC1131")
          }
          else -> {
              statusStr = "UnExcepted"
              statusColor = Color.RED
          }

      }
      helper.setText(R.id.rv_item_attendance_student_item_attendance_status, statusStr)
      helper.setTextColor(
          R.id.rv_item_attendance_student_item_attendance_status,
          statusColor
      )
  }

    /**
     * 设置选择框状态  显示可编辑和禁用两种状态
     */
    private fun initCbStatus(item: StudentLessonBean, helper: BaseViewHolder) {
        // Only operable 0 disables the checkbox. Any other value enables it with the slt_cb
        // drawable.
        val enable = when (item.operable) {
            0 -> false
            else -> true
        }
        val res = when (enable) {
            true -> R.drawable.slt_cb
            else -> R.drawable.selector_cb_unenable
        }
        helper.setEnabled(R.id.rv_item_attendance_student_item_cb, enable)
        helper.setBackgroundRes(R.id.rv_item_attendance_student_item_cb, res)
    }

    private fun initStudentStatus(item: StudentLessonBean, helper: BaseViewHolder) {
        // setGone here takes a visibility flag: status 0 hides the transfer tag, and any other
        // value shows it and styles it through initStyle.
        when (item.student_lesson_status) {
            0 -> helper.setGone(R.id.rv_item_attendance_student_item_exchange_status, false)
            else -> {
                helper.setGone(R.id.rv_item_attendance_student_item_exchange_status, true)
                initStyle(item.student_lesson_status, helper)
            }
        }
    }

    /**
     * @param studentLessonStatus 1调入 2调出 3转入
     */
    private fun initStyle(studentLessonStatus: Int, helper: BaseViewHolder) {
        // The defaults are the status-1 "调入" style, so codes other than 2 and 3 render like status
        // 1. The branch for 1 only sets the same color again.
        var bgRes = R.drawable.shape_stroke_1_solid_15_round_corner_1afaad14_bg
        var textColor = Color.parseColor("#FAAD14")
        var desc = "调入"
        when (studentLessonStatus) {
            1 -> {
                textColor = Color.parseColor("#FAAD14")
            }
            2 -> {
                bgRes = R.drawable.shape_stroke_1_solid_15_round_corner_1a19cfaa_bg
                textColor = Color.parseColor("#19CFAA")
                desc = "调出"
            }
            3 -> {
                bgRes = R.drawable.shape_stroke_1_solid_15_round_corner_1a514cf2_bg
                textColor = Color.parseColor("#514CF2")
                desc = "转入"
            }
        }
        // Background, color and text are set together on every call, so a recycled row never mixes
        // one status's text with another status's style.
        helper.setBackgroundRes(R.id.rv_item_attendance_student_item_exchange_status, bgRes)
        helper.setTextColor(R.id.rv_item_attendance_student_item_exchange_status, textColor)
        helper.setText(R.id.rv_item_attendance_student_item_exchange_status, desc)
    }

}
