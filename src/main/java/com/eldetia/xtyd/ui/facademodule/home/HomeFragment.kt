/*
 * Shows the cached app list from AppListInfoManager as a grid of entries, adds a synthetic
 * study-task entry after the teaching-center app, and registers each known app's API host with
 * RetrofitUrlManager under a domain key. customInit sets up the views, attaches the listeners,
 * then renders whatever list is already cached. Pull-to-refresh fetches fresh home data, stores
 * its apps back into AppListInfoManager and calls showData again, so the manager is the single
 * source the screen reads from. Taps route by appId to a native screen or a Flutter page,
 * re-registering that app's host first with the same key showData uses.
 */
package com.eldetia.xtyd.ui.facademodule.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.global.AppListInfoManager
import com.eldetia.xtyd.ui.facademodule.home.adapter.HomeAppListRvAdapter
import com.eldetia.xtyd.ui.facademodule.home.http.HomeApiService
import com.eldetia.xtyd.ui.facademodule.home.http.HomeResponseBean
import com.eldetia.xtyd.ui.facademodule.home.scanner.ScannerActivity
import com.eldetia.xtyd.ui.facademodule.login.bean.AppListBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceActivity
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.AuditCenterActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.InfoActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.logE
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.HomeWorkActivity
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui.OnlineSchoolActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare.PrepareClassListActivity
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class HomeFragment : BaseFragment(), BaseView {
    /**
     * Working list rebuilt on every showData call; it holds every app plus the inserted study-task
     * entry, including apps hidden from the grid, because the host registration below reads from
     * it.
     */
    private var mAppInfoList: ArrayList<AppListBean> = ArrayList()
    /**
     * Lazy because requireContext only works once the fragment is attached; initView forces its
     * creation.
     */
    private val mHomeAppListRvAdapter by lazy { HomeAppListRvAdapter(requireContext()) }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun customInit() {
        initView()
        initListener()
        showData()
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.frg_home_content_rv).adapter = mHomeAppListRvAdapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout)
            .setColorSchemeColors(Color.parseColor("#218DFC"))
        // The spinner is switched on here, and showData, which customInit calls right after,
        // switches it off again.
        requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout).isRefreshing = true
    }

    @SuppressLint("CheckResult")
    private fun initListener() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout)?.setOnRefreshListener {
            // On refresh the response goes to RequestSubsriber, which dispatches to onDataSuccess
            // or onFailed below.
            ApiManager.getApiService(HomeApiService::class.java)
                .fetchHomeData()
                .compose(bindToLifecycle())
                .compose(ioMain())
                .doFinally {
                    // doFinally clears the spinner whether the request succeeds, fails or is
                    // disposed; the safe call avoids acting on a missing view.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout)?.isRefreshing = false
                }
                .subscribe(object : RequestSubsriber<HomeResponseBean>(this) {
                    override fun onDataSuccess(t: HomeResponseBean) {
                        // The new list is stored first because showData reads from the manager,
                        // not from this response.
                        AppListInfoManager.setList(t.data.apps)
                        showData()
                    }

                    // On failure only a toast is shown and the previously rendered list stays in
                    // place.
                    override fun onFailed(code: Int, message: String) {
                        showMessage(message)
                    }
                })
        }

        requireView().findViewById<View>(R.id.frg_home_scanner_click_area). setOnClickListener {
            ScannerActivity.start(context)
        }

        // i indexes the adapter's filtered data, which includes the inserted study-task copy; each
        // branch registers the host before opening the screen.
        mHomeAppListRvAdapter.setOnItemClickListener { adapter, _, i ->
            try {
                val mAppListBean = adapter.data[i] as AppListBean
                if (TextUtils.equals(mAppListBean.appId, "xthk_teach_center")) {
                    RetrofitUrlManager.getInstance().putDomain("xthk_teach_center",mAppListBean.appApiHost)
                    // The original teaching-center app and its inserted copy share an appId, so id
                    // tells them apart: the copy carries WORK_ITEM_ID and opens homework, the
                    // original opens attendance.
                    if (mAppListBean.id != HomeFragment.WORK_ITEM_ID) {
                        AttendanceActivity.start(context)
                    }else{
                        HomeWorkActivity.launch(requireContext())

                    }
                } else if (TextUtils.equals(mAppListBean.appId, "xthk_prepare_pratice_center")) {
                    // The domain key here differs from the appId and must match the key showData
                    // registers.
                    RetrofitUrlManager.getInstance().putDomain("prepare-pratice-center",mAppListBean.appApiHost)
                    PrepareClassListActivity.start(requireContext())
                }else if (TextUtils.equals(mAppListBean.appId, "xthk_audit_center")) {
                    RetrofitUrlManager.getInstance().putDomain("xthk_audit_center",mAppListBean.appApiHost)
                    AuditCenterActivity.start(requireContext())
                }else if (TextUtils.equals(mAppListBean.appId, "xthk_online_teach_center")) {
                    RetrofitUrlManager.getInstance().putDomain("xthk_online_teach_center",mAppListBean.appApiHost)
                    logE("网校host_url",mAppListBean.appApiHost)
                    OnlineSchoolActivity.start(requireContext())
                }else if (TextUtils.equals(mAppListBean.appId, "xthk_xtys")) {
                    // Registered under xthk_goode_teach, not under the appId, matching showData.
                    RetrofitUrlManager.getInstance().putDomain("xthk_goode_teach",mAppListBean.appApiHost)

                    navigationActivity(InfoActivity::class.java)
                }else if (TextUtils.equals(mAppListBean.appId, "xthk-virtue-admin-api-pub")) {
                    RetrofitUrlManager.getInstance().putDomain("xthk-virtue-admin-api-pub",mAppListBean.appApiHost)
                    logE("素质教育",mAppListBean.appApiHost)

                    // Opens a Flutter page through FlutterBoost with no arguments.
                    val options = FlutterBoostRouteOptions.Builder()
                        .pageName("page/quality_manager")
                        .arguments(HashMap())
                        .build()
                    FlutterBoost.instance().open(options)

                }  else {
                    // Any appId not matched above only shows this toast.
                    ToastUtils.showShort("waiting for more...")
                }

            } catch (e: Exception) {
                // A failed cast or lookup is printed and the tap does nothing.
                e.printStackTrace()
            }
        }
    }

    fun showData() {
        val list = AppListInfoManager.getList()
        if (!list.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.frg_home_content_rv).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.frg_home_content_empty_Layout).visibility = View.GONE

            mAppInfoList.clear()
            mAppInfoList.addAll(list)

            // The loop does not stop at a match, so index ends on the last teaching-center entry;
            // for [A, teach, B] it is 1 and the copy goes in at 2, giving [A, teach, task, B].
            var index = -1
            list.forEachIndexed { i, t ->
                if (t.appId == "xthk_teach_center") {
                    index = i
                }
            }
            // Add a study-task entry right after the teaching center
            if (index > -1) {
                // copy() keeps appId, appApiHost and displayMenu, so the new entry is shown only
                // when the teaching center is, and it routes through the teaching-center branch on
                // tap.
                val mAppListBean = mAppInfoList[index].copy()
                mAppListBean.appName = "学习任务"
                mAppListBean.id = WORK_ITEM_ID
                // The logo is the launcher resource id turned into a string, not a URL.
                mAppListBean.appLogo = R.mipmap.ic_launcher.toString()
                mAppInfoList.add(index + 1, mAppListBean)
            }


            // Only entries with displayMenu 1 reach the grid, while the host registration below
            // still covers hidden apps.
            mHomeAppListRvAdapter.setNewData(mAppInfoList.filter { it.displayMenu == 1 })

            // Each block takes the first match; a null host is registered as an empty string.
            mAppInfoList.filter { it.appId == "xthk_teach_center" }.let {
                if (it.isNotEmpty()) {
                    RetrofitUrlManager.getInstance().putDomain("xthk_teach_center",it[0].appApiHost?:"")
                }
            }
            mAppInfoList.filter { it.appId == "xthk_prepare_pratice_center" }.let {
                if (it.isNotEmpty()) {
                    RetrofitUrlManager.getInstance().putDomain("prepare-pratice-center",it[0].appApiHost?:"")
                }
            }
            mAppInfoList.filter { it.appId == "xthk_audit_center" }.let {
                if (it.isNotEmpty()) {
                    RetrofitUrlManager.getInstance().putDomain("xthk_audit_center",it[0].appApiHost?:"")
                }
            }
            mAppInfoList.filter { it.appId == "xthk_xtys" }.let {
                if (it.isNotEmpty()) {
                    RetrofitUrlManager.getInstance().putDomain("xthk_goode_teach",it[0].appApiHost?:"")
                }
            }
            mAppInfoList.filter { it.appId == "xthk_quality_center" }.let {
                if (it.isNotEmpty()) {
                    // Unlike the other apps, the quality center has no tap branch here; it is only
                    // registered.
                    RetrofitUrlManager.getInstance().putDomain("quality-center-pub",it[0].appApiHost?:"")
                } else {
                    // A missing quality-center app posts true on data_center_no_power; this method
                    // never posts false.
                    LiveEventBus.get("data_center_no_power", Boolean::class.java).post(true)
                }
            }
            mAppInfoList.filter { it.appId == "xthk-virtue-admin-api-pub" }.let {
                if (it.isNotEmpty()) {
                    RetrofitUrlManager.getInstance().putDomain("xthk-virtue-admin-api-pub",it[0].appApiHost?:"")
                }
            }

        } else {
            requireView().findViewById<RecyclerView>(R.id.frg_home_content_rv).visibility = View.GONE
            requireView().findViewById<View>(R.id.frg_home_content_empty_Layout).visibility = View.VISIBLE
            // An empty or null list hides the grid, shows the empty layout and posts the same
            // flag.
            LiveEventBus.get("data_center_no_power", Boolean::class.java).post(true)
        }
        // Runs on both branches, so any render ends the spinner started in initView.
        requireView().findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout).isRefreshing = false
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_home
    }

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
        /**
         * Marks the inserted study-task entry: showData assigns it and the click handler checks
         * it.
         */
        const val WORK_ITEM_ID: Int = -100
        const val PREPARE_LESSON_ID: Int = -200
        const val AUDIT_LESSON_ID: Int = -300
        const val ONLINE_SCHOOL_WORK_ID: Int = -400
    }
}
