/*
 * Shows one employee's entered assessment results for a training plan phase and lets the user step
 * to the previous or next employee. The plan, phase and employee ids come from the launching
 * intent. getData fetches through UserRepository and fills the header, score, counts and the
 * EntryDetailsAdapter list. Each response also supplies the neighbouring employee ids, which the
 * two arrow buttons copy into employeeId before fetching again. A state listener on statusView
 * shows the arrows and view3 only while content is displayed.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.train

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils.isEmpty
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kennyc.view.MultiStateView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.EntryDetailsAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.to0
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toPhone
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository
import kotlinx.android.synthetic.main.activity_entry_details.*

class EntryDetailsActivity : BaseActivity() {


    private val repository: UserRepository by lazy { UserRepository() }
    private val adapter: EntryDetailsAdapter by lazy { EntryDetailsAdapter() }

    // The three request ids start empty; init overwrites them from the intent before the first
    // fetch reads them.
    private var trainingPlanId = ""
    private var trainingPlanPhaseId = ""
    private var employeeId = ""
    // Neighbour ids from the latest successful response, read when an arrow button is clicked.
    private var nextId = ""
    private var lastId = ""

    // The extras must be read before getData runs, because the request is built from these fields.
    override fun init() {
        trainingPlanId = intent.getStringExtra("training_plan_id")
        trainingPlanPhaseId = intent.getStringExtra("training_plan_phase_id")
        employeeId = intent.getStringExtra("employeeId")
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = adapter
        initClick()
        getData()
        titleText.text = "录入台"
    }

    private fun initClick() {
        black.setOnClickListener { finish() }
        // Moving to the previous employee only swaps employeeId and reuses the same fetch path.
        // The plan and phase ids stay unchanged.
        onA.setOnClickListener {
            employeeId = lastId
            getData()
        }
        down.setOnClickListener {
            employeeId = nextId
            getData()

        }
        // Loading and error states hide both arrows and view3, so no arrow can be clicked while a
        // request is in flight or has failed.
        statusView.setListener(object : MultiStateView.StateListener {
            override fun onStateChanged(viewState: MultiStateView.ViewState) {
                Log.e("VIEW状态监听", viewState.toString())
                view3.visibility = if (viewState != MultiStateView.ViewState.CONTENT) View.GONE else View.VISIBLE
                onA.visibility = if (viewState != MultiStateView.ViewState.CONTENT) View.GONE else View.VISIBLE
                down.visibility = if (viewState == MultiStateView.ViewState.CONTENT) View.VISIBLE else View.GONE
            }
        })
    }

    // Every fetch first switches to the loading state. Success moves to content and fills the
    // views; failure moves to the error state.
    private fun getData() {
        statusView.showLoading()
        repository
            .getInputtedInfo(trainingPlanId, trainingPlanPhaseId, employeeId)
            .compose(bindToLifecycle())
            .subscribes({
                statusView.showContent()
                adapter.setNewData(it.data.assessItemArr)
                GlideApps.loadImage(head_image, it.data.info.employeeImage, 100)
                name.text = it.data.info.employeeName
                phone.text = it.data.info.phone.toPhone()
                titles.text = it.data.info.trainingPlanName
                class_name.text = it.data.info.phase_rank_name
                setScore(it.data.score)
                setUpDown(it.data.next_employee_id, it.data.last_employee_id)
                // Shows position over total, for example a current_count of 3 and an allCount of
                // 10 give "3/10".
                rightText.text = "${it.data.current_count.to0().toInt()}/${it.data.allCount}"
                // TextUtils.isEmpty is true for null or "", so either case shows a dash.
                deductions.text =
                    if (isEmpty(it.data.deductPoints)) "—" else it.data.deductPoints
                // These are stored after setUpDown has disabled any arrow whose id is empty, so a
                // click never sends an empty id.
                nextId = it.data.next_employee_id
                lastId = it.data.last_employee_id
                recycleView.post {
                }
            }, //返回数据成功回调
                {
                    statusView.showError()
                    toast(it.errMsg) //错误提示
                })

    }

    // An empty id gives the faded background and disables the button; a present id gives the solid
    // background and enables it.
    private fun setUpDown(next: String, last: String) {
        onA.setBackgroundResource(
            if (!isEmpty(last)) R.drawable.shape_8_round_corner_1a66ff_bg
            else R.drawable.shape_8_round_corner_301a66ff_bg
        )
        onA.isEnabled = !isEmpty(last)
        down.setBackgroundResource(
            if (isEmpty(next)) R.drawable.shape_8_round_corner_301a66ff_bg
            else R.drawable.shape_8_round_corner_1a66ff_bg

        )
        down.isEnabled = !isEmpty(next)
    }

    // For score "85", s is "85分". Characters 0–2 are 40sp and bold, the last character of s is
    // 18sp, and all of s is blue. The label after the line break keeps the default style.
    private fun setScore(score: String) {
        val s = score + "分"
        val sp = SpannableString(s + "\n 考核总成绩")
        sp.setSpan(AbsoluteSizeSpan(ScreenUtils.sp2px(40f)), 0, score.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(
            AbsoluteSizeSpan(ScreenUtils.sp2px(18f)), score.length, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //加粗字体
        sp.setSpan(StyleSpan(Typeface.BOLD), 0, score.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //修改颜色
        sp.setSpan(ForegroundColorSpan(Color.parseColor("#1A66FF")), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        scoreText.text = sp
    }

    // Sums the width of each item view the layout manager currently holds at a position. It then
    // adds the list's own width once per gap between items and writes the total as the height. The
    // !! throws if no adapter is set.
    private fun setListViewHeight(listView: RecyclerView) {

        var totalHeight = 0

        for (i in 0 until listView.adapter?.itemCount!!) {//i相当于下标了
            val manager = listView.layoutManager
            val view = manager?.findViewByPosition(i)
            val listItem = listView.getChildAt(i)//获取子View

            view?.let {
                totalHeight += it.width
            }

        }

        val params = listView.layoutParams

        params.height = totalHeight + listView.width * (listView.adapter?.itemCount!! - 1)

        listView.layoutParams = params

    }

    // Layout resource for the synthetic view references used above.
    override fun getContentViewId(): Int {
        return R.layout.activity_entry_details
    }
}
