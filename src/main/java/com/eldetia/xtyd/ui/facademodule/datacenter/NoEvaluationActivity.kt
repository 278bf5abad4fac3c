/*
 * Lists the students who have not yet evaluated, for the DataItem passed in the intent under
 * "item". initView sets up the list, footer, back button, pull-to-refresh and error retry, then
 * calls getNoEvaluation. That method queries AppRepository with the item's filters and moves the
 * MultiStateView between loading, content, empty and error. Refresh and retry both reuse the same
 * request.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter

import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.kennyc.view.MultiStateView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.NewBaseActivity
import com.eldetia.xtyd.common.clickWithTrigger
import com.eldetia.xtyd.common.initRefresh
import com.eldetia.xtyd.common.http.api.AppRepository
import com.eldetia.xtyd.databinding.ActivityNoEvaluationBinding
import com.eldetia.xtyd.ui.facademodule.datacenter.adapter.NoEvaluationAdapter
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataItem
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes

class NoEvaluationActivity : NewBaseActivity<ActivityNoEvaluationBinding>() {

    private val appRepository by lazy { AppRepository() }
    private val adapter by lazy { NoEvaluationAdapter() }
    private var item: DataItem? = null

    override fun getLayout(): Int {
        return R.layout.activity_no_evaluation
    }


    override fun initView() {

        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)

        binding.navigation.titleText.text = "未评价学生"

        binding.recycleView.layoutManager = LinearLayoutManager(this)
        binding.recycleView.adapter = adapter
        val footerView = layoutInflater.inflate(R.layout.layout_evaluation_footer, binding.recycleView, false)
        binding.recycleView.addFooterView(footerView)


        // The nullable cast does not throw when the extra is missing. In that case getNoEvaluation
        // sends nothing, and the screen stays in its loading state.
        item = intent.getSerializableExtra("item") as DataItem?

        binding.navigation.black.clickWithTrigger {
            finish()
        }

        binding.swipeLayout.initRefresh()
        binding.swipeLayout.setOnRefreshListener {
            getNoEvaluation()
        }

        binding.statusView.showLoading()
        getNoEvaluation()

        // Retry starts from the error view, so loading has to be shown again before the repeat
        // request.
        binding.statusView.setError {
            binding.statusView.showLoading()
            getNoEvaluation()
        }


    }

    /**
     * Both the success and failure callbacks clear the refresh spinner. It stays on only when item
     * is null.
     */
    private fun getNoEvaluation() {
        item?.let {
            appRepository.getUnComment(
                it.cityId, it.grade_id, it.is_free, it.term_id, it.commentRate,
                it.begin, it.end, it.time_type_id.toString(), it.year, it.season
            ).compose(bindToLifecycle()).subscribes({

                binding.swipeLayout.isRefreshing = false

                // When isNull holds for the list, the all-evaluated message is shown and the
                // method returns before the hint is set, so the hint keeps its earlier text.
                if (it.data.data.isNull()) {

                    showEmpty("真棒，所有学生均完成评价！", R.drawable.ic_empey_evaluation)
                    return@subscribes
                } else {
                    binding.statusView.showContent()
                    // Clearing first makes a refresh replace the rows instead of appending to
                    // them.
                    adapter.data.clear()
                    it.data.data?.let { data -> adapter.addData(data) }
                }

                // The date range and count from intro are built as HTML so the count can be
                // coloured, and Html.fromHtml renders the markup for the hint.
                val htmlText =
                    "${it.data.intro.dateRange}共有<font color='#FF4B10'>${it.data.intro.count}</font>个学生未评价，请及时提醒!"


                binding.topHint.text = Html.fromHtml(htmlText)
                binding.topHint.setVisibility(false)


            }, {

                binding.swipeLayout.isRefreshing = false

                // A failure with code 201 shows the default empty message and image. Only other
                // codes reach the error view.
                if (it.code == 201) {
                    showEmpty()
                } else {
                    binding.statusView.showError()
                }

            })
        }
    }

    /**
     * Switches the status view to EMPTY and then looks up the text and image views inside that
     * state's layout. If either view is missing, the safe calls skip it without failing.
     */
    fun showEmpty(
        empty: String = "您还未进行签到，暂无未评价学生",
        image: Int = R.drawable.ic_data_center_empty
    ) {
        binding.statusView.setViewState(MultiStateView.ViewState.EMPTY)
        val emptyText = binding.statusView.getView(MultiStateView.ViewState.EMPTY)?.findViewById<TextView>(R.id.empty_text)
        emptyText?.text = empty
        binding.statusView.getView(MultiStateView.ViewState.EMPTY)?.findViewById<ImageView>(R.id.empty_image)?.setImageResource(image)
    }
}
