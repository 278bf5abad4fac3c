/*
 * Shows one audit tab: a ViewPager of class cards, with the lessons of the selected card listed
 * below it. customInit wires the views and asks the presenter for the class list, and the
 * presenter answers through the Contract.View callbacks. getClassListSuccess rebuilds the pager
 * and posts the pending count, and selecting a page stores that card's id and requests its lessons
 * into auditListAdapter. The class list is reloaded on pull-to-refresh, on an
 * EVENT_AUDIT_FINISH_ONE event whose value equals this tab's type, and on an OK activity result
 * that carries a matching type and isCommit true.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.audit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ConvertUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter.AuditListAdapter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter.ClassCardPagerAdapter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditClassBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLessonListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.AuditListFragmentContract
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.AuditListFragmentPresenter
import com.eldetia.xtyd.widget.AuditShadowTransformer
import kotlinx.android.synthetic.main.fragment_audit_list.*

class AuditListFragment : BaseFragment(),AuditListFragmentContract.View {

    companion object {
        /**
         * Bundle key for the tab type. newInstance stores its position here and customInit reads
         * it back, so type 1 selects the preparation-approval wording and count event, and any
         * other value selects the verification ones.
         */
        private const val KEY_TYPE = "key_type"

        /**
         * Posted with an Int type, and only the fragment whose type equals that value reloads.
         */
        const val EVENT_AUDIT_FINISH_ONE = "event_audit_finish_one"

        fun newInstance(position: Int) =
            AuditListFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_TYPE, position)
                }
            }
    }

    private lateinit var mCardAdapter: ClassCardPagerAdapter
    private lateinit var shadowTransformer: AuditShadowTransformer

    private val mPresenter: AuditListFragmentPresenter by lazy {
        AuditListFragmentPresenter(this)
    }

    private var lessonList: ArrayList<AuditClassBean> = ArrayList()//课程列表
    private val auditListAdapter = AuditListAdapter()
    // Null only when the fragment has no arguments; type.toString() then sends the text "null" to
    // the presenter.
    private var type: Int? = 0
    private var id = "" //当前课程ID

    /**
     * 初始化布局
     */
    override fun customInit() {
        type = arguments?.getInt(KEY_TYPE)
        stateRoot.inflateStateView()
        stateList.inflateStateView()
        refreshLayout.setColorSchemeResources(R.color.color_1A66FF)
        refreshLayout.setOnRefreshListener {
            // The second argument is false here, while the first load and event reloads pass true.
            mPresenter.getAuditClassList(type.toString(), false)
        }
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Indexes lessonList, so positions match the cards only while the pager holds the list
            // from the last getClassListSuccess.
            override fun onPageSelected(position: Int) {
                id = lessonList[position].id
                mPresenter.getLessonList(type.toString(), id)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        contentRv.adapter = auditListAdapter
        auditListAdapter.addFooterView(LayoutInflater.from(requireContext()).inflate(R.layout.item_footer_line, null))
        // A child click opens the detail screen with this tab's type and the lesson's
        // plan_course_id, num and lesson_title.
        auditListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as AuditLessonListBean
            AuditDetailActivity.start(activity, type.toString(), item.plan_course_id, item.num, item.lesson_title)
        }
        mPresenter.getAuditClassList(type.toString(), true)
        // Observed with this fragment as lifecycle owner, so the observer goes away with it.
        LiveEventBus.get(EVENT_AUDIT_FINISH_ONE, Int::class.java).observe(this, Observer {
            if (it == type) {
                mPresenter.getAuditClassList(type.toString(), true)
            }
        })
    }

    override fun showLoading(isLoading: Boolean) {
        // Every load callback ends the pull-to-refresh spinner; the ?. skips this when the
        // synthetic view is null.
        refreshLayout?.isRefreshing = false
        scrollView.visibility = if (isLoading) View.GONE else View.VISIBLE
        stateRoot.showLoading(isLoading)
    }

    override fun showEmptyView(isShow: Boolean) {
        refreshLayout?.isRefreshing = false
        if (type == 1) {
            stateRoot.showEmpty(isShow, emptyMsg = "暂无备课审批")
            scrollView.visibility = if (isShow) View.GONE else View.VISIBLE
        } else {
            stateRoot.showEmpty(isShow, emptyMsg = "暂无验课审批")
            scrollView.visibility = if (isShow) View.GONE else View.VISIBLE
        }
        // An empty result also resets this tab's pending count to 0.
        if (type == 1) {
            //当前页面为备课
            LiveEventBus.get("event_audit_prepare_num")
                .post(0)
        } else {
            //当前页面为验课
            LiveEventBus.get("event_audit_train_num")
                .post(0)
        }
    }

    override fun getClassListSuccess(list: List<AuditClassBean>, num: Int) {
        refreshLayout?.isRefreshing = false
        lessonList = list as ArrayList<AuditClassBean>
        // A single card gets 6dp padding on both sides; with more cards the right padding grows to
        // 57dp, leaving room beside the current card.
        if (lessonList.size == 1) {
            viewpager.setPadding(
                ConvertUtils.dp2px(6f),
                0,
                ConvertUtils.dp2px(6f),
                0
            )
        } else {
            viewpager.setPadding(
                ConvertUtils.dp2px(6f),
                0,
                ConvertUtils.dp2px(57f),
                0
            )
        }
        // A new adapter and transformer are built on every success, so the pager starts again at
        // the first card and the indicator is reset to position 0 to match.
        mCardAdapter = ClassCardPagerAdapter()
        mCardAdapter.addCardItem(*lessonList.toTypedArray())
        shadowTransformer = AuditShadowTransformer(viewpager, indicator, mCardAdapter)
        viewpager.setPageTransformer(false, shadowTransformer)
        viewpager.offscreenPageLimit = 4
        viewpager.adapter = mCardAdapter
        // 绑定指示器的数量和当前位置
        indicator.onPageChanged(lessonList.size, 0)
        // num is the count returned with the list, not lessonList.size.
        if (type == 1) {
            //当前页面为备课
            LiveEventBus.get("event_audit_prepare_num")
                .post(num)
        } else {
            //当前页面为验课
            LiveEventBus.get("event_audit_train_num")
                .post(num)
        }
    }

    override fun getLessonListSuccess(list: List<AuditLessonListBean>) {
        auditListAdapter.setNewData(list)
    }

    override fun showListLoading(isLoading: Boolean) {
    }

    override fun showMessage(message: String) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The string extra is parsed to Int before it is compared with type. A missing extra gives
        // null and no reload, as does an isCommit that is false or absent.
        if (resultCode == Activity.RESULT_OK) {
            val stringExtra = data?.getStringExtra("type")
            val isCommit = data?.getBooleanExtra("isCommit",false)
            if(stringExtra?.toInt()==type){
                if (isCommit == true) {
                    mPresenter.getAuditClassList(type.toString(), true)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_audit_list
    }
}
