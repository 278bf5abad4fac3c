/*
 * Lists spot-check items for the sub work item and time type passed in its Intent, and lets the
 * user filter them and upload up to three pictures against one item. The presenter holds the
 * current filter ids and the `hasMore` paging flag. The filter popup, pull-to-refresh, load-more
 * and the post-upload reload all read those ids back from it. Images flow from `toChoosePic` into
 * the shared `picLists`, then into a confirmation dialog, and finally to `presenter.commitWork`
 * with the id stored in `selectId`. The presenter reports back through the
 * `SpotCheckContract.View` callbacks at the end of the class.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.GlideEngine
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.facademodule.workbench.dialog.CustomChangePicDialog
import com.eldetia.xtyd.ui.techmananermodule.communicate.adapter.SpotCheckAdapter
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateFilterTask
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckItem
import com.eldetia.xtyd.ui.techmananermodule.communicate.dialog.CommunicateFilterDialog
import com.eldetia.xtyd.ui.techmananermodule.communicate.mvp.SpotCheckContract
import com.eldetia.xtyd.ui.techmananermodule.communicate.mvp.SpotCheckPresenter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog.ChoicePicDialog
import com.eldetia.xtyd.widget.showSingleInfoButton

import razerdp.basepopup.BasePopupWindow

import kotlinx.android.synthetic.main.activity_spot_check.*

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class SpotCheckActivity : BaseActivity(), SpotCheckContract.View {

    private val spotCheckAdapter by lazy { SpotCheckAdapter() }
    override fun getContentViewId(): Int = R.layout.activity_spot_check
    /**
     * Built during construction with this activity as its view, so the presenter's filter ids and
     * `hasMore` outlive each individual request.
     */
    private val presenter = SpotCheckPresenter(this)
    /**
     * Shared by the picker, the confirmation dialog and `commitSuccess`. It also seeds the
     * picker's preselection, so a reopened gallery shows the previous picks.
     */
    private var picLists = arrayListOf<LocalMedia>()
    /**
     * Holds the id of the item whose upload button was tapped last. It stays -1 until one is
     * tapped.
     */
    private var selectId: Int = -1

    /**
     * The extra is an Int that defaults to 1 and is turned into a String for the presenter calls.
     * `NONE` skips lazy-init locking, so it must only be read on one thread.
     */
    private val timeType by lazy(LazyThreadSafetyMode.NONE) {
        intent.getIntExtra("time_type", 1).toString()
    }
    private val subWorkItem by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra("sub_work_item")
    }

    companion object {
        const val TOTAL_ACTION = 1

        const val FILTER_ACTION = 2

        /**
         * The extras written here are the keys the lazy properties above read back. `work_item` is
         * stored but not read in this class.
         */
        fun start(context: Context, work_item: String, sub_work_item: String,time_type: Int) {
            context.startActivity(Intent(context,SpotCheckActivity::class.java).apply {
                putExtra("work_item", work_item)
                putExtra("sub_work_item", sub_work_item)
                putExtra("time_type", time_type)
            })
        }
    }

    /**
     * Created on first use, after `intent` and the views exist.
     */
    private val filterDialog by lazy {
        CommunicateFilterDialog(this@SpotCheckActivity) {
            // Copying the chosen ids into the presenter lets later load-more and reload calls
            // reuse them without the dialog.
            presenter.gradeId = it.gradeId
            presenter.classId = it.classId
            presenter.taskTypeId = it.taskTypeId
            presenter.taskPhraseId = it.taskPhraseId
            presenter.getSpotCheckList(
                it.gradeId.toString(),
                it.classId.toString(),
                it.taskTypeId.toString(),
                it.taskPhraseId.toString(),
                timeType,
                subWorkItem = subWorkItem,
                isRefresh = true
            )
        }.apply {
            // Restores the filter bar that the click handler changed. The bar stays selected only
            // while some id is non-zero, because 0 means no filter for that field.
            setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    tvFilter.isSelected = presenter.gradeId != 0
                            || presenter.classId != 0
                            || presenter.taskTypeId != 0
                            || presenter.taskPhraseId != 0
                    tvFilter.text = "筛选"
                    rlFilter.setBackgroundColor(Color.parseColor("#f3f4f6"))
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun init() {
        loadingDialog.setLoadingText("上传中")
        stateView.inflateStateView()

        ivBack.setOnClickListener { finish() }

        recycleView.adapter = spotCheckAdapter
        // Both branches cast the tapped entry to `SpotCheckItem`. The upload branch stores its id
        // before opening the picture dialog, so `commitPic` later sends that id.
        spotCheckAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.imgExplain -> {
                    showSingleInfoButton(this, (adapter.data[position] as SpotCheckItem).rule, "我知道了")
                }
                R.id.tvUpload -> {
                    this.selectId = (adapter.data[position] as SpotCheckItem).id
                    ChoicePicDialog(this@SpotCheckActivity) { toChoosePic() }.show()
                }
            }
        }
        // The filter options load first, and a refresh repeats this same call rather than only
        // reloading the list.
        presenter.getFilterData(timeType,subWorkItem)

        tvFilter.setOnClickListener {
            tvFilter.isSelected = true
            tvFilter.text = "收起"
            rlFilter.setBackgroundColor(ContextCompat.getColor(this,R.color.color_white))
            // anchor view resource id
            filterDialog.showPopupWindow(2131297270)
        }
        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener {
            presenter.getFilterData(timeType,subWorkItem)
        }
        // Passes `isRefresh = false` so `showList` appends the next page and then ends paging when
        // `hasMore` is false.
        spotCheckAdapter.setOnLoadMoreListener({
            presenter.getSpotCheckList(
                presenter.gradeId.toString(),
                presenter.classId.toString(),
                presenter.taskTypeId.toString(),
                presenter.taskPhraseId.toString(),
                timeType,
                subWorkItem = subWorkItem,
                isRefresh = false
            )
        }, recycleView)
    }


    /**
     * Opens the gallery with at most three images, no camera button, and the current `picLists`
     * preselected.
     */
    private fun toChoosePic() {
        PictureSelector.create(this@SpotCheckActivity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(3)
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style)
            .isCamera(false)
            .isWeChatStyle(true)
            .isAndroidQTransform(true)
            .selectionData(picLists)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    var flag = false
                    // The result replaces the previous selection entirely, so the list is cleared
                    // before it is rebuilt.
                    picLists.clear()
                    if(result.isNotEmpty()) {
                        // The limit is 20*1024*1024 = 20,971,520 bytes. If the second of three
                        // images exceeds it, the loop stops with only the first image kept, sets
                        // the flag, shows the toast and opens no dialog.
                        for( x in result) {
                            // images over 20 MB are rejected
                            if(x.size > 20 *1024 *1024) {
                                flag = true
                                break
                            } else picLists.add(x)
                        }
                    }
                    if(flag) {
                        toast("图片超过20M，添加失败")
                    } else {
                        CustomChangePicDialog(this@SpotCheckActivity, object :
                            CustomChangePicDialog.ChoosePicListener {
                            override fun changePic() {
                                toChoosePic()
                            }

                            override fun commitPic() {
                                // On Android 10 (Q) and later the picker's transformed
                                // `androidQToPath` is sent; earlier versions use the plain path.
                                // The preview below uses the same rule.
                                val list = picLists.map {
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) it.androidQToPath else it.path
                                }
                                presenter.commitWork(selectId.toString(),list)
                            }

                            // Dropping the selection here means the next picker starts with
                            // nothing preselected.
                            override fun cancel() {
                                picLists.clear()
                            }
                        }).apply {
                            setPictures(picLists.map {
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) it.androidQToPath else it.path
                            })
                            show()
                        }
                    }
                }

                override fun onCancel() {
                }
            })
    }

    override fun showLoading(isLoading: Boolean) {
        refreshLayout.isRefreshing = isLoading
    }

    /**
     * A refresh replaces the adapter data. Otherwise the page is appended and load-more is closed
     * off once the presenter has no more pages.
     */
    override fun showList(list: List<SpotCheckItem>, refresh: Boolean) {
        if (refresh) spotCheckAdapter.setNewData(list)
        else {
            spotCheckAdapter.addData(list)
            spotCheckAdapter.loadMoreComplete()
            if (!presenter.hasMore) spotCheckAdapter.loadMoreEnd()
        }
    }

    override fun showEmptyView(isEmpty: Boolean) {
        // With no filter active, an empty result also hides the filter bar, since there is nothing
        // to narrow. With a filter set, the bar stays so it can be changed.
        val text = if(presenter.classId == 0 && presenter.gradeId == 0 && presenter.taskPhraseId == 0 && presenter.taskTypeId == 0) {
            rlFilter.visibility = if(isEmpty) View.GONE else View.VISIBLE
            "暂无待办，奖励自己休息一下吧~"
        } else "当前筛选条件下暂无数据！"
        stateView.showEmpty(isEmpty, emptyMsg = text)
    }

    override fun showCommitLoading(isLoading: Boolean) {
        if(isLoading) loadingDialog.show() else loadingDialog.dismiss()
    }

    /**
     * Clears the sent pictures, posts `true` on the `key_work_call_commit_one` bus key, and
     * reloads the first page with the current filters.
     */
    override fun commitSuccess() {
        toast("上传成功")
        picLists.clear()
        LiveEventBus.get("key_work_call_commit_one").post(true)
        presenter.getSpotCheckList(
            presenter.gradeId.toString(),
            presenter.classId.toString(),
            presenter.taskTypeId.toString(),
            presenter.taskPhraseId.toString(),
            subWorkItem = subWorkItem,
            isRefresh = true
        )
    }


    /**
     * Only hands the options to the dialog. The list itself is requested elsewhere.
     */
    override fun showFilterData(filterData: CommunicateFilterTask) {
        filterDialog.setData(filterData)
    }

    override fun showMessage(message: String) {
        toast(message)
    }
}
