/*
 * Shows a list of ClassHomework items handed in through the fragment arguments, in a RecyclerView
 * that sits inside a MultiStateView. newInstance stores the list in a Bundle under "list", and
 * customInit reads it back under the same key. customInit then shows either the empty state or the
 * content state and gives the list to the JobAdapter. Tapping a row opens CourseJobActivity and
 * passes that row's employeeHomeworkId as "workId".
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kennyc.view.MultiStateView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.JobAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.ClassHomework
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setBgColor
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showEmpty
import java.io.Serializable

class JobListFragment : BaseFragment() {
    private val layoutId = R.layout.fragment_list

    companion object {
        fun newInstance(list: List<ClassHomework>?): JobListFragment {
            val args = Bundle().apply {
                // The cast needs the runtime list to be Serializable; a null list is stored as
                // null, and customInit then reads it back as null.
                putSerializable("list", list as Serializable?)
            }
            val fragment = JobListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    private val adapter by lazy { JobAdapter() }

    override fun customInit() {

        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        // The key must match the one written in newInstance, and the cast is unchecked, so the
        // element type is not verified here.
        val list = arguments?.getSerializable("list") as List<ClassHomework>?
        requireView().findViewById<MultiStateView>(R.id.statusView).setBgColor(R.color.color_white)
        // The empty state is chosen whenever the isNull extension reports true for the list;
        // otherwise the content state is shown and the list is passed to the adapter.
        if (list.isNull()) {
            requireView().findViewById<MultiStateView>(R.id.statusView).showEmpty("暂无作业",R.color.color_white)
        } else {
            requireView().findViewById<MultiStateView>(R.id.statusView).showContent()
            adapter.setNewData(list)
        }
        adapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle().apply {
                // position indexes adapter.data, so the id comes from whatever the adapter
                // currently holds, not from the argument list.
                putString("workId", adapter.data[position].employeeHomeworkId)
            }
            navigationActivity(CourseJobActivity::class.java, bundle)
        }
    }
}
