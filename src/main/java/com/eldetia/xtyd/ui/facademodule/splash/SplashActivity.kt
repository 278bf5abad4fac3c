/*
 * Decides where the app goes at startup. On first run it shows a service and privacy consent
 * dialog with two clickable agreement links. Once consent is stored under "isAgreeProtocol",
 * toNext waits 500 ms, asks for four permissions through RxPermissions, and then launchActivity
 * picks the next screen. With no stored "PHONE" string it goes to login. Otherwise it requests a
 * token through SplashApiService, and on success it saves the user and opens MainActivity, falling
 * back to login on failure or error. The toNext chain lives in compositeDisposable until
 * onDestroy, while the token request is bound to the activity lifecycle.
 */
package com.eldetia.xtyd.ui.facademodule.splash

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.view.View
import androidx.annotation.CheckResult
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.SPUtils
import com.mob.MobSDK
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import com.eldetia.xtyd.R
import com.eldetia.xtyd.WebviewActivity
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.jsonToJavaBean
import com.eldetia.xtyd.global.AppListInfoManager
import com.eldetia.xtyd.global.TokenEntity
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.facademodule.login.bean.LoginResponseBean
import com.eldetia.xtyd.ui.facademodule.login.bean.UserBaseInfo
import com.eldetia.xtyd.ui.facademodule.login.view.LoginActivity
import com.eldetia.xtyd.ui.facademodule.main.MainActivity
import com.eldetia.xtyd.ui.facademodule.splash.http.SplashApiService
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.showUserServerAndPrivacyDialog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * 闪屏页
 */
class SplashActivity: RxFragmentActivity() , BaseView {

    /**
     * Holds the delay, permission and launch chain started by toNext, so it is cancelled if the
     * activity is destroyed during the wait or the permission prompt.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        BarUtils.setStatusBarColor(this , Color.WHITE)
        setContentView(R.layout.activity_splash)
        // The flag defaults to false, so a fresh install or cleared preferences always shows the
        // consent dialog first.
        if (SPStaticUtils.getBoolean("isAgreeProtocol" , false)) {
            //已经同意过协议
            toNext()
        } else {
            //还没有同意协议
            showProtocolDialog()
        }
    }

    private fun toNext() {
        // The empty action only starts the timer; andThen subscribes to the permission request
        // only after the 500 ms delay completes.
        Completable.fromAction {}.delay(500, TimeUnit.MILLISECONDS) // 延迟500ms
            .andThen(requestPermissionsSingle())
            .flatMapCompletable {
                // The permission list is not inspected, so launching proceeds whether each
                // permission was granted or denied.
                launchActivity()
            }.subscribe().let { compositeDisposable.add(it) }
    }

    private fun showProtocolDialog() {
        val content = "请你务必慎重阅读、充分理解“用户隐私协议”各条款，包括但不限于：为了更好地向你提供服务，我们需要手机你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可阅读《服务协议》和《用户隐私协议》了解详细信息。如您同意，请点击“同意”开始接受我们的服务"
        val spannableStringBuilder = SpannableStringBuilder(content)
        // The span ranges are fixed character offsets into content, so any edit to the text
        // changes which characters get coloured and clickable; each colour span shares its range
        // with the matching ClickableSpan.
        spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#1A66FF")) , 100 , 106 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
//                跳转用户服务协议
                WebviewActivity.start(this@SplashActivity, "https://teacher-center-api.example/edu/aggreement/get_aggreement?var=xtyd_service_agreement")
            }

            // Replaces the default link styling so the clickable text shows only the blue colour,
            // with no underline or highlight background.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
            }
        } , 100 , 106 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#1A66FF")) , 107 , 115 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                //跳转用户隐私协议
                WebviewActivity.start(this@SplashActivity,
                    "https://api-gateway.example/api/common/agreement/info/xtyd_privacy_agreement")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
            }
        } , 107 , 115 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Additionally turns any web, email, phone or map pattern Linkify detects in the text into
        // links.
        Linkify.addLinks(spannableStringBuilder , Linkify.ALL)
        // The first listener serves the decline button and closes the splash; the second serves
        // the agree button.
        showUserServerAndPrivacyDialog(this@SplashActivity, "服务协议和隐私政策",
            spannableStringBuilder, "暂不使用", "同意", object : OnBtnInSingleClickedListener {
                override fun onClicked() {
//                    退出APP
                    this@SplashActivity.finish()
                }

            }, object :OnBtnInSingleClickedListener{
                override fun onClicked() {
//                    记录已经同意过协议
                    SPStaticUtils.put("isAgreeProtocol" , true)
                    toNext()
                    // Reports the granted consent to MobSDK after the launch chain has been
                    // started.
                    MobSDK.submitPolicyGrantResult(true , null)
                }
            })
    }

    /** 恢复存储在本地的用户数据 */
    private fun restoreUserInfo() {
        // Reads the cached user JSON stored under "USER"; a missing or empty value leaves
        // UserManager untouched.
        val userJsonStr = SPUtils.getInstance().getString("USER")
        if (!TextUtils.isEmpty(userJsonStr)) {
            val info = jsonToJavaBean(userJsonStr, UserBaseInfo::class.java)
            // Only the user is restored; the token argument is null.
            UserManager.setUser(info, null)
        }
    }

    /** 检查用户登陆情况启动相应页面 */
    @CheckResult
    private fun launchActivity(): Completable = Completable.fromAction {
        // Login state comes only from whether a "PHONE" string is stored, not from any token.
        if (isNotLogined()) {
            // 未登陆
            toLogin()
        } else {
            // 已登陆
            toWhereWithRequestResult()
        }
    }

    /**
     * Each of onDataSuccess, onFailed and onError ends by finishing the splash, either into
     * MainActivity or into login.
     */
    private fun toWhereWithRequestResult() {
        ApiManager.getApiService(SplashApiService::class.java)
            .requestToken()
            .compose(bindToLifecycle())
            .compose(ioMain())
            .subscribe(object : RequestSubsriber<LoginResponseBean>(this) {
                override fun onDataSuccess(t: LoginResponseBean) {
                    saveUserInfo(t)
                    MainActivity.start(this@SplashActivity)
                    finish()
                }

                override fun onFailed(code: Int, message: String) {
                    toLogin()
                }

                override fun onError(t: Throwable) {
                    // Keeps RequestSubsriber's own error handling before falling back to login.
                    super.onError(t)
                    toLogin()
                }

            })

    }

    /** 用户是否未登录 */
    private fun isNotLogined(): Boolean =
        TextUtils.isEmpty(SPUtils.getInstance().getString("PHONE"))

    /** 跳转到登录页 */
    private fun toLogin() {
        // Reached when no phone is stored, when the token request fails, or when it errors; the
        // cached user is restored each time before login opens.
        restoreUserInfo()
        LoginActivity.start(this@SplashActivity)
        finish()
    }

    /** 保存用户信息 */
    private fun saveUserInfo(t: LoginResponseBean) {
        // Builds the token from the response token and user id, and run passes it as this to
        // setUser; the app list from the same response is stored as well.
        TokenEntity(t.data.token, t.data.user.id).run {
            UserManager.setUser(t.data.user, this)
            AppListInfoManager.setList(t.data.apps)
        }
    }

    /** 获取需要的权限 */
    @CheckResult
    private fun requestPermissionsSingle(): Single<MutableList<Permission>> = RxPermissions(this)
        .requestEach(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .toList()

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the toNext chain if it is still pending, so launchActivity cannot run after the
        // activity is gone.
        compositeDisposable.dispose()
    }

    /**
     * Messages from BaseView are ignored on this screen.
     */
    override fun showMessage(message: String) {
    }

}
