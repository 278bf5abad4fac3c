/*
 * Shows the current user's saved name, phone and email, and lets the user send a new email address
 * or open the password change or account removal screens. onCreate sets a translucent, light
 * status bar and inflates the layout. It then fills the fields from UserManager's current user
 * before setting up the title bar and click handlers. The email upload goes through ApiManager's
 * AccountSecureApiService and is bound to this activity's lifecycle. On success it writes the same
 * text into the cached user object and closes the screen. Both follow-on screens are opened
 * through their companion start helpers with this activity as context.
 */
package com.eldetia.xtyd.ui.facademodule.me.accountsecure

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import com.eldetia.xtyd.R
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.facademodule.me.accountsecure.changepassword.ChangePassWordActivity
import com.eldetia.xtyd.ui.facademodule.me.accountsecure.http.AccountSecureApiService
import com.eldetia.xtyd.widget.TitleLayout

@SuppressLint("CheckResult")
class AccountSecureActivity : RxFragmentActivity(), BaseView {

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        setContentView(R.layout.activity_account_secure)
        showUserInfoSaved()
        initView()
        initListener()
    }

    private fun initListener() {

        findViewById<TextView>(R.id.activity_login).setOnClickListener {
            // Each click starts a new request with the current field text. bindToLifecycle ends it
            // at the matching lifecycle event, which is onPause for a click made while the
            // activity is resumed, so no callback runs after that point.
            ApiManager.getApiService(AccountSecureApiService::class.java)
                .uploadEmail(getEmailContent())
                .compose(bindToLifecycle())
                .compose(ioMain())
                .subscribe(object : RequestSubsriber<BaseHttpResult<Boolean>>(this){
                    override fun onDataSuccess(t: BaseHttpResult<Boolean>) {
                        // The email field is read again here, so the cached user gets the text
                        // shown at the moment of success. A null user skips the update.
                        UserManager.getUser()?.email = getEmailContent()
                        showMessage(t.message)
                        finish()
                    }

                    // Failures only show the server message, and the screen stays open so the user
                    // can retry.
                    override fun onFailed(code: Int, message: String) {
                        showMessage(message)
                    }
                })
        }
        findViewById<View>(R.id.activity_account_secure_change_passsword_clickable_area).setOnClickListener {
            ChangePassWordActivity.start(this)
        }
        findViewById<View>(R.id.activity_account_secure_unregister_clickable_area).setOnClickListener {
             UnregisterAccountActivity.start(this)
        }
    }

    private fun initView() {
        findViewById<TitleLayout>(R.id.activity_account_secure_title).setTitleContent("账号信息")
        val emailInput = findViewById<EditText>(R.id.activity_account_secure_email_input)
        emailInput.setText(UserManager.getUser()?.email)
        findViewById<TitleLayout>(R.id.activity_account_secure_title).setFinishObj(this@AccountSecureActivity)
    }

    /**
     * Returns the field text as typed, without trimming, so an empty or space-padded address is
     * sent as it is.
     */
    fun getEmailContent(): String {
        val emailInput = findViewById<EditText>(R.id.activity_account_secure_email_input)
        return emailInput.text.toString()
    }

    private fun showUserInfoSaved() {
        val user = UserManager.getUser()
        val realName = findViewById<TextView>(R.id.activity_account_secure_name_content)
        // A null user or a null field leaves the TextView empty, because setText accepts a null
        // CharSequence.
        realName.setText(user?.realName)

        val phoneNumber = findViewById<TextView>(R.id.activity_account_secure_phone_content)
        phoneNumber.setText(user?.phone)

        val emailInput = findViewById<EditText>(R.id.activity_account_secure_email_input)
        emailInput.setText(user?.email)

    }

    companion object {
        /**
         * With a null context the application instance starts the activity. That needs
         * FLAG_ACTIVITY_NEW_TASK because the application is not an Activity context.
         */
        fun start(context: Context?) {
            context?.apply {
                val intent = Intent(this, AccountSecureActivity::class.java)
                startActivity(intent)
            } ?: let {
                val intent = Intent(XTYDApplication.instance, AccountSecureActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                XTYDApplication.instance!!.startActivity(intent)
            }
        }
    }
}
