/*
 * Shows the settings screen: the app version, the current image cache size, a cache-clear action,
 * a privacy-agreement link opened in a web view, and logout. onCreate makes the status bar
 * translucent with light mode and inflates the layout, then initView fills the labels before
 * initListener wires the clicks. Logout calls SettingApiService.logout through ApiManager, tied to
 * the activity lifecycle and passed through ioMain(). RequestSubsriber then routes the result to
 * onDataSuccess, which opens LoginActivity and finishes, or to onFailed, which shows a toast
 * through showMessage.
 */
package com.eldetia.xtyd.ui.facademodule.me.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import com.eldetia.xtyd.R
import com.eldetia.xtyd.WebviewActivity
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.AppCacheUtil
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.facademodule.login.view.LoginActivity
import com.eldetia.xtyd.ui.facademodule.me.setting.http.SettingApiService
import com.eldetia.xtyd.widget.TitleLayout

class SettingActivity : RxFragmentActivity(), BaseView {

    companion object {
        /**
         * Accepts a null context and falls back to the application instance; starting an activity
         * from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, hence the check below.
         */
        fun start(context: Context?) {
            // The !! throws if the application instance is also null.
            val mContext = context ?: XTYDApplication.getInstance()!!
            val intent = Intent(mContext, SettingActivity::class.java)
            if (mContext !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        setContentView(R.layout.activity_setting)

        initView()
        initListener()
    }

    private fun initListener() {
        findViewById<View>(R.id.activity_setting_clear_cache_clickable_area).setOnClickListener {
            // The size is read again after clearing, so the label shows the value left after the
            // clear.
            AppCacheUtil.clearImageAllCache(this)
            findViewById<TextView>(R.id.activity_setting_clear_cache_content)
                .setText(AppCacheUtil.getCacheSize(this))
        }
        findViewById<TextView>(R.id.activity_login_out).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // bindToLifecycle ends the stream when the matching lifecycle event of this
                // activity arrives, so callbacks do not run on a destroyed screen.
                ApiManager.getApiService(SettingApiService::class.java).logout()
                    .compose(bindToLifecycle())
                    .compose(ioMain())
                    .subscribe(object : RequestSubsriber<BaseHttpResult<Boolean>>(this@SettingActivity){
                        // Reaching this callback is enough to leave; the Boolean inside t is not
                        // read. Calling finish after starting login keeps settings off the back
                        // stack.
                        override fun onDataSuccess(t: BaseHttpResult<Boolean>) {
                            LoginActivity.start(this@SettingActivity)
                            finish()
                        }

                        // On failure the user stays on this screen and only sees the message.
                        override fun onFailed(code: Int, message: String) {
                            showMessage(message)
                        }
                    })
            }
        })
        findViewById<TextView>(R.id.activity_privacy).setOnClickListener {
            WebviewActivity.start(this, "https://api-gateway.example/api/common/agreement/info/xtyd_privacy_agreement")
        }
    }

    private fun initView() {
        findViewById<TitleLayout>(R.id.activity_setting_title).setTitleContent("设置")
        findViewById<TitleLayout>(R.id.activity_setting_title).setFinishObj(this)
        // The version text is a fixed literal, not read from package info.
        findViewById<TextView>(R.id.activity_setting_version_content).text = "V1.8.3"
        findViewById<TextView>(R.id.activity_setting_clear_cache_content)
            .setText(AppCacheUtil.getCacheSize(this))
    }

    /**
     * BaseView's message hook, used here by the logout failure path; it shows a short toast.
     */
    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }
}
