/*
 * Fills in a plan's name, lecturer, time range and description from a serializable PlanContent
 * passed in the arguments. If that argument is null, no view is changed, so the layout keeps its
 * default text and visibility. The field labels are set in code only when data is present.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.PlanContent

class JobDetailsFragment : BaseFragment() {
    companion object{
        fun newInstance(data: PlanContent?) = JobDetailsFragment().apply {
            arguments = Bundle().apply {
                putSerializable("dataClass",data)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_job_details

    override fun customInit() {
        val data = arguments?.getSerializable("dataClass") as PlanContent?
        if (data != null) {
            requireView().findViewById<TextView>(R.id.name).text = data.name
            requireView().findViewById<TextView>(R.id.name).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.markText).text = data.lecturerEmployeeName
            // For example, a start of "09:00" and an end of "10:00" are shown as "09:00 到 10:00".
            requireView().findViewById<TextView>(R.id.endTime).text = data.startTime + " 到 " + data.endTime
            requireView().findViewById<TextView>(R.id.htmlText).text = data.desc

            // The labels are set inside the null check, so a missing plan leaves the labels unset
            // as well.
            requireView().findViewById<TextView>(R.id.mark).text = "课程讲师: "
            requireView().findViewById<TextView>(R.id.text).text = "起止时间: "
            requireView().findViewById<TextView>(R.id.text1).text = "简介:"
        }
    }
}
