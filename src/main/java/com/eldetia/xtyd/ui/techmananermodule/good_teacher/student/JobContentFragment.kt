/*
 * Shows a class's rich-text content inside a child WebFragment and overlays a watermark string on
 * it. newInstance puts both values into the arguments, and customInit reads them back and passes
 * them on.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.os.Bundle
import android.widget.TextView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.WaterMarkUtil

class JobContentFragment : BaseFragment() {
    private var content = ""
    private var mark = ""
    companion object{
        fun newInstance(content: String,mark: String) = JobContentFragment().apply {
            arguments = Bundle().apply {
                putString("content", content)
                putString("mark",mark)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_job_content

    override fun customInit() {
        content = arguments?.getString("content","").toString()
        mark = arguments?.getString("mark").toString()
        WaterMarkUtil.showWatermarkView(activity!!,mark,requireView().findViewById<TextView>(R.id.htmlText))
        setWeb(content,mark)
    }

    private fun setWeb(richDesc: String,mark: String){
        val beginTransaction = childFragmentManager.beginTransaction()
        // Using replace keeps at most one WebFragment in the container if customInit runs again.
        beginTransaction.replace(R.id.fragment, WebFragment.newInstance(richDesc,mark))
        // A failed commit, such as one made after the state is saved, is caught and printed so the
        // screen does not crash.
        try {
            beginTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
