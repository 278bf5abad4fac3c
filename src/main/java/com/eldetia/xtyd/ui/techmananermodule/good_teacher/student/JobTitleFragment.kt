/*
 * Fills a header layout for either a homework or a course plan, using whichever of three
 * newInstance overloads built the fragment; each overload writes only its own key. An "id"
 * argument takes priority: customInit stops there, and getData loads the homework through
 * UserRepository, then fills the score, the end time and the web area. Without an id, a
 * WorkDetailsData under "data" or a PlanContent under "dataClass" fills the views straight from
 * the Bundle. setWeb puts a WebFragment into the R.id.fragment container through the child
 * fragment manager, and both the homework paths use it.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.PlanContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.WorkDetailsData
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toTailPhone
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository

class JobTitleFragment : BaseFragment() {
    private val repository by lazy { UserRepository() }
    /**
     * An empty value means no id was passed, and customInit uses that to pick between the network
     * path and the serialized-data paths.
     */
    private var homeworkId = ""
    private var webFragment: WebFragment? = null
    companion object {
        fun newInstance(data: WorkDetailsData): JobTitleFragment {
            val args = Bundle().apply {
                putSerializable("data", data)
            }
            val fragment = JobTitleFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(data: PlanContent?): JobTitleFragment {
            val args = Bundle().apply {
                putSerializable("dataClass", data)
            }
            val fragment = JobTitleFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(id: String): JobTitleFragment {
            val args = Bundle().apply {
                putString("id", id)
            }
            val fragment = JobTitleFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_job_title
    }

    override fun customInit() {
        // The default "" covers a missing key, so a fragment built with either of the other
        // overloads skips the request.
        homeworkId = arguments?.getString("id", "").toString()
        if (!TextUtils.isEmpty(homeworkId)) {
            Log.e("homeworkId", homeworkId)
            // The return keeps the serialized-data branches below from running on this path.
            getData()
            return
        }
        val data = arguments?.getSerializable("data") as WorkDetailsData?
        val dataClass = arguments?.getSerializable("dataClass") as PlanContent?
        if (data != null) {
            requireView().findViewById<TextView>(R.id.name).text = data.homework.name
            requireView().findViewById<TextView>(R.id.name).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.markText).text = data.homework.fullScore + "分"
            requireView().findViewById<TextView>(R.id.endTime).text = data.endTime
            // The title for the web page joins employeeName with iphone as formatted by
            // toTailPhone.
            setWeb(data.homework.richDesc, data.employeeName + data.iphone.toTailPhone())
            // The flag passed is true for every status value except "4".
            requireView().findViewById<ImageView>(R.id.overdue).setVisibility(
                data.status != "4"
            )
        }
        // The plan path reuses the same views with different labels: markText holds the lecturer,
        // endTime holds a start-to-end range, and htmlText holds the plain desc with no
        // WebFragment added.
        if (dataClass != null) {
            requireView().findViewById<TextView>(R.id.name).text = dataClass.name
            requireView().findViewById<TextView>(R.id.name).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.markText).text = dataClass.lecturerEmployeeName
            requireView().findViewById<TextView>(R.id.endTime).text = dataClass.startTime + " 到 " + dataClass.endTime
            requireView().findViewById<TextView>(R.id.htmlText).text = dataClass.desc
            requireView().findViewById<TextView>(R.id.mark).text = "课程讲师: "
            requireView().findViewById<TextView>(R.id.text).text = "起止时间: "
            requireView().findViewById<TextView>(R.id.text1).text = "简介:"
            requireView().findViewById<View>(R.id.view1).setVisibility(true)

        }
    }

    private fun getData() {
        repository.getHomeworkInfo(homeworkId)
            .compose(bindToLifecycle())
            .subscribes({
                // Only the score, the end time and the web area are filled on this path, and the
                // name view is left as it is. The error callback is empty, so a failed request
                // leaves the views unchanged.
                requireView().findViewById<TextView>(R.id.markText).text = it.data.fullScore + "分"
                requireView().findViewById<TextView>(R.id.endTime).text = it.data.endTime
                setWeb(it.data.richDesc, "")
            }, {

            })
    }

    /**
     * 设置web
     */
    private fun setWeb(url: String, title: String) {
        // replace removes any fragment already in the container, so repeated calls leave just one
        // WebFragment there.
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment, WebFragment.newInstance(url, title))
        // commit can throw IllegalStateException once the host's state has been saved, which can
        // happen when a network result arrives late. The exception is printed, and the container
        // keeps its earlier content.
        try {
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
