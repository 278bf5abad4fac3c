/*
 * Shows a grid of role entries loaded from UserRepository and opens a different screen depending
 * on the tapped entry's symbol. A MultiStateView switches between loading, content, empty and
 * error states. init sets up the title bar, starts the first load and registers the retry and
 * item-click handlers. Each getData call shows loading, then either fills the adapter or shows the
 * error state, whose retry calls getData again.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kennyc.view.MultiStateView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.InfoAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showEmpty
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository

class InfoActivity : BaseActivity() {

    /**
     * Created lazily on the first getData call and reused for every retry.
     */
    private val repository by lazy { UserRepository() }

    private val adapter by lazy { InfoAdapter() }

    override fun init() {
        findViewById<TextView>(R.id.titleText).text = "启航导学"
        findViewById<ImageView>(R.id.black).setImageResource(R.drawable.ic_close)
        QMUIStatusBarHelper.translucent(this)
        findViewById<android.view.View>(R.id.viewPlaceholder).setVisibility(false)
        QMUIStatusBarHelper.setStatusBarLightMode(this)

        findViewById<ImageView>(R.id.black).setOnClickListener {
            finish()
        }
        getData()
        // The retry handler only reloads; getData itself switches the view back to loading before
        // requesting.
        findViewById<MultiStateView>(R.id.statusView).setError {
            getData()
        }
        // The three checks are independent, so a symbol matching none of them opens nothing.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.data.get(position).symbol.equals("student")){
                navigationActivity(this,StudentsActivity::class.java)
            }
            if (adapter.data.get(position).symbol.equals("examine_teacher")){
                navigationActivity(this,TeacherCorrectingActivity::class.java)
            }
            if (adapter.data.get(position).symbol.equals("training_head")){
                navigationActivity(this,TrainingActivity::class.java)
            }

        }


    }

    private fun getData() {
        findViewById<MultiStateView>(R.id.statusView).showLoading()
        // bindToLifecycle from BaseActivity ties the subscription to this activity, so the
        // callbacks follow its lifecycle.
        repository.getInfoList().compose(bindToLifecycle()).subscribes({

            findViewById<MultiStateView>(R.id.statusView).showContent()
            // The layout manager (three columns) and the adapter are reassigned on every
            // successful load, retries included.
            findViewById<RecyclerView>(R.id.recycleView).layoutManager = GridLayoutManager(this, 3)
            findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
            adapter.setNewData(it.data)

            // Content is shown before this check, so an isNull result replaces the grid with the
            // empty message.
            if (it.data.isNull()) {
                findViewById<MultiStateView>(R.id.statusView).showEmpty("暂无角色，请联系管理员")
            }

        }, {
            // Any failure lands here, and the retry handler set in init restarts the load.
            findViewById<MultiStateView>(R.id.statusView).showError()
        })
    }


    override fun getContentViewId(): Int = R.layout.activity_inifo
}
