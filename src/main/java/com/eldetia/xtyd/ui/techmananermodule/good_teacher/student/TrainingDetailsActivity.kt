/*
 * Shows one training plan: getData fetches the plan and its phases from UserRepository, fills the
 * header views, and refills the phase list that the RecyclerView adapter reads. The same fetch
 * runs on every onResume, on a MultiStateView error retry, and on refresh events from
 * LiveEventBus. The main study button and each phase row lead to navigationAty, which opens the
 * graphic, video or homework screen by content type, while phase scores open in an
 * AchievementsPopupWindow. A scroll listener compares the scroll offset with header heights
 * measured after layout to switch the title bar between transparent and opaque.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.kennyc.view.MultiStateView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.databinding.ItemTarainingDetailsBinding
import com.eldetia.xtyd.databinding.LayoutTarainingDetailsBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.TrainingDetailsAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.MainBtn
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.Phase
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.PhaseContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog.AchievementsPopupWindow
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.OnItemClickListener
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getModeType
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setColor
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository

import kotlinx.android.synthetic.main.activity_training_details.*

class TrainingDetailsActivity : BaseActivity() {
    // Must be set from the launching intent before getData runs, since every fetch uses it.
    private var trainId = ""
    private val repository by lazy { UserRepository() }
    // The adapter holds this same list, so getData clears and refills it in place rather than
    // replacing it, then notifies the adapter.
    private var data = arrayListOf<Phase>()
    private var adapter: TrainingDetailsAdapter? = null
    // Last main button sent by the server; study() reads it, and it stays unchanged when a
    // response carries no button.
    private var mainBtn: MainBtn? = null
    private lateinit var popupWindow: AchievementsPopupWindow
    override fun init() {
        // The launching intent must carry a "planId" string extra, or the !! throws here.
        trainId = intent.getStringExtra("planId")!!
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        initClick()
        initHeight()
        initScroll()
        initPopupWindow()
        initRecycleView()

    }

    private fun initClick() {
        findViewById<ImageView>(R.id.black).setOnClickListener { finish() }
        findViewById<TextView>(R.id.studyText).setOnClickListener {
            study()
        }
        // Any Boolean posted under the REFRESH key reloads the page while this activity's
        // lifecycle allows delivery.
        LiveEventBus.get(REFRESH, Boolean::class.java).observe(this, Observer {
            getData()
        })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_training_details
    }

    // Loading here instead of in init means the page is refetched each time the user returns from
    // a content screen.
    override fun onResume() {
        super.onResume()
        getData()
    }

    private fun initRecycleView() {
        // The study button and the views container are shown only in the CONTENT state, so loading
        // or error states hide them.
        statusView.listener = object : MultiStateView.StateListener {
            override fun onStateChanged(viewState: MultiStateView.ViewState) {
                Log.e("VIEW状态监听", viewState.toString())
                studyText.visibility =
                    if (viewState != MultiStateView.ViewState.CONTENT) View.GONE else View.VISIBLE
                views.visibility =
                    if (viewState == MultiStateView.ViewState.CONTENT) View.VISIBLE else View.GONE
            }
        }
        statusView.setError {
            getData()
        }
        recycleView.layoutManager = LinearLayoutManager(this)
        adapter = TrainingDetailsAdapter(data, R.layout.item_taraining_details, 0)
        recycleView.adapter = adapter
        adapter?.itemOnClickListener = object : OnItemClickListener {
            override fun onClick(view: View, position: Int) {
                // Position indexes the shared data list, which matches the adapter's rows as long
                // as notifyDataSetChanged follows every change.
                getPhaseScore(data[position].id)
            }
        }
        adapter?.setNavigationAty {
            navigationAty(it.contentProgressId, it.contentType, it.employee_homework_id)
        }

    }

    private fun initPopupWindow() {
        popupWindow = AchievementsPopupWindow(this)


    }

    // Uses headHeight and viewTopHeight, which stay 0 until the posted runnable in initHeight
    // runs; until then any scrollY above 0 counts as scrolled past.
    private fun initScroll() {
        viewPlaceholder.visibility = View.GONE
        scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                Log.e("滑动数据", "$scrollY,$viewTopHeight,$headHeight")
                // Opaque title bar once the header has scrolled past the mode image
                if (scrollY > viewTopHeight+headHeight) {
                    // mutate() gives this view its own drawable state, so changing alpha does not
                    // alter other views sharing the same background drawable.
                    top.background.apply {
                        mutate().alpha = 255
                    }
                    black.setImageResource(R.drawable.ic_back)

                    titleText.text = "培训详情"
                    // The placeholder appears with the opaque bar; for example with a 200px title
                    // bar and modelImage top at 300px, it shows once scrollY exceeds 500.
                    viewPlaceholder.visibility = View.VISIBLE
                } else {
                    black.setImageResource(R.drawable.ic_round_black)

                    top.background.apply {
                        mutate().alpha = 0
                    }
                    titleText.text = ""
                    viewPlaceholder.visibility = View.GONE
                }
            }
        )


    }

    private var headHeight: Int = 0

    private var viewTopHeight: Int = 0
    private fun initHeight() {

        // Listens on the literal key "REFRESH", which differs from the companion's "refresh", so
        // posts under either key trigger a reload.
        LiveEventBus.get("REFRESH", Boolean::class.java)
            .observe(this, Observer<Boolean> {
                getData()
            })
        // Posting to the decor view defers the reads until after layout, when top.bottom and
        // modelImage.top hold measured values instead of 0.
        window.decorView.post(Runnable {
            headHeight = top.bottom
            viewTopHeight=modelImage.top
        })

    }

    private fun getData() {
        statusView.showLoading()
        // bindToLifecycle ties the request to the activity so callbacks stop after it ends;
        // showLoading runs first so the state view covers stale content meanwhile.
        repository.getTrainDetails(trainId).compose(bindToLifecycle()).subscribes({
            val plan = it.data.plan
            // A response without a plan is shown as the error state, whose retry calls getData
            // again.
            if (plan == null) {
                statusView.showError()
                return@subscribes
            }
            statusView.showContent()
            with(GlideApps) {
                bannerImage.loadImage(plan.cover)
            }
            trainName.text = plan.name
            trainTime.text = "${plan.startTime} 到 ${plan.endTime}"
            trainTitle.text = "简介：${plan.desc}"
            modelImage.setImageResource(getModeType(plan.type))
            // Cleared before the null check on phases, so a response without phases leaves the
            // list empty rather than showing old phases.
            data.clear()

            val phases = it.data.phases
            phases?.let {
                data.addAll(it)
            }
            adapter?.notifyDataSetChanged()
            Log.e("数据大xiao1", "${data.size}")
            // The button is updated only when the response includes one; otherwise the previous
            // text and mainBtn stay.
            it.data.mainBtn?.let { it1 -> setStatusText(it1) }
            // Resets the title bar to its transparent state, matching the top of a freshly loaded
            // page.
            black.setImageResource(R.drawable.ic_round_black)

            top.background.apply {
                mutate().alpha = 0
            }
            titleText.text = ""
        }, {
            statusView.showError()
        })
    }

    // Builds phase rows by hand into contentLayout, replacing any previous rows; a null list
    // leaves the layout untouched.
    private fun addLayout(list: List<Phase>?) {


        if (list.isNull()) {
            return
        }
        contentLayout.removeAllViews()
        list?.forEach { phase ->

            val rootViewBinding: ItemTarainingDetailsBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.item_taraining_details,
                contentLayout,
                false
            )
            rootViewBinding.imageDown.setOnClickListener {
                // The arrow icon is picked after the visibility change, so it reflects the
                // section's new state.
                rootViewBinding.itemLayout.setVisibility(rootViewBinding.itemLayout.visibility != View.GONE)
                rootViewBinding.imageDown.setImageResource(if (rootViewBinding.itemLayout.visibility == View.GONE) R.drawable.ic_down else R.drawable.ic_expand_top)
            }
            addItemLayout(phase.phaseContent, rootViewBinding.itemLayout)
            rootViewBinding.stateImage.setImageResource(getModeType(phase.modelType))
            rootViewBinding.name.text = phase.name
            rootViewBinding.seeGrade.setVisibility(phase.show_view_score_btn != "1")

            rootViewBinding.imageCustoms.setVisibility(phase.labelState == "1")
            // "2" and "1" pick their own icons and any other labelState falls back to the unlock
            // icon.
            var imageCustoms =
                if (phase.labelState == "2") R.drawable.ic_yes_customs else if (phase.labelState == "1") R.drawable.ic_no_customs else R.drawable.ic_unlock
            rootViewBinding.imageCustoms.setImageResource(imageCustoms)

            rootViewBinding.trainTime.text =
                String.format(
                    resources.getString(R.string.start_and_end_time),
                    phase.startTime,
                    phase.endTime
                )
            rootViewBinding.seeGrade.setOnClickListener {
                getPhaseScore(phase.id)
            }


            contentLayout.addView(rootViewBinding.root)

        }

    }

    // Appends one row per content item to the given phase layout without clearing it first, so
    // callers pass a freshly inflated layout.
    private fun addItemLayout(list: List<PhaseContent>?, layout: LinearLayout) {
        list?.forEach { content ->

            val itemLayout: LayoutTarainingDetailsBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.layout_taraining_details,
                layout,
                false
            )
            itemLayout.position.text = content.ranking
            itemLayout.title.setColor(if (content.clickable == "1") R.color.color_0F1B33 else R.color.color_9399A4)
            itemLayout.sucImage.visibility = if (content.percentage == "100") View.VISIBLE else View.INVISIBLE
            // For example percentage "100" shows the check image and hides the bar and text, "40"
            // on a video shows a 40% bar, and any homework hides the bar.
            itemLayout.progressBar.visibility =
                if (content.percentage == "100" || content.contentType == "homework") View.GONE else View.VISIBLE
            itemLayout.proText.visibility = itemLayout.progressBar.visibility
            itemLayout.proText.text = "${content.percentage}%"
            itemLayout.progressBar.progress = content.percentage.toInt()

            itemLayout.root.setOnClickListener {
                // Items not marked clickable "1" ignore taps; their title is also drawn in the
                // grey colour.
                if (content.clickable != "1") {
                    return@setOnClickListener
                }
                navigationAty(content.contentProgressId, content.contentType, content.employee_homework_id)

            }
            layout.addView(itemLayout.root)

        }

    }

    fun getPhaseScore(str: String) {
        // The loading dialog is dismissed on both success and failure, so it never stays open
        // after the call finishes.
        loadingDialog.show()
        repository.getPhaseScore(str).compose(bindToLifecycle()).subscribes({
            loadingDialog.dismiss()
            popupWindow.getData(it)
            // Anchored to the content root at the bottom with no offset, so the popup shows along
            // the screen's bottom edge.
            popupWindow.showAtLocation(findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
        }, {
            toast(it.errMsg)
            loadingDialog.dismiss()
        })

    }


    private fun setStatusText(data: MainBtn) {
        studyText.text = data.btnText
        // Disabled buttons get the lighter background so their state is visible as well as
        // untappable.
        studyText.isEnabled = data.clickable == "1"
        studyText.setBackgroundResource(
            if (data.clickable == "1") R.drawable.shape_8_round_corner_1a66ff_bg else R.drawable.shape_8_round_corner_301a66ff_bg
        )
        mainBtn = data
    }

    private fun study() {
        // Does nothing until a main button has arrived; a non-empty prompt_message is shown
        // instead of navigating.
        mainBtn?.apply {
            if (TextUtils.isEmpty(prompt_message)) {
                navigationAty(next_content_progress_id, next_content_type, next_employee_homework_id)
            } else {

                toast(prompt_message)
            }
        }
    }

    // Every target gets the progress id under "id"; homework also gets "workId", and content types
    // other than the three listed open nothing.
    fun navigationAty(next_content_progress_id: String?, next_content_type: String?, employee_homework_id: String?) {
        var bundle = Bundle()
        bundle.putString("id", next_content_progress_id)
        if (next_content_type == "graphic")
            navigationActivity(this@TrainingDetailsActivity, ImageTextClassDetailsActivity::class.java, bundle)
        if (next_content_type == "video")
            navigationActivity(this@TrainingDetailsActivity, VideoClassActivity::class.java, bundle)
        if (next_content_type == "homework") {
            bundle.putString("workId", employee_homework_id)
            navigationActivity(this@TrainingDetailsActivity, CourseJobActivity::class.java, bundle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // popupWindow is lateinit and set in init, so this assumes init ran before the activity is
        // destroyed.
        popupWindow.dismiss()
    }
    companion object{
       const val REFRESH: String = "refresh"

    }

}
