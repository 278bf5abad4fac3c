/*
 * Login screen that collects a phone number and password and hands them to LoginPresenter. Text
 * changes in both fields feed a PublishSubject whose distinct values enable the login button and
 * swap its background. A tap reads the push id and starts the login. The presenter then calls back
 * into showLoading, showMessage and showResult, and showResult opens MainActivity and closes this
 * screen. A ShakeUtils instance, forwarded onResume and onDestroy, opens the debug tool.
 */
package com.eldetia.xtyd.ui.facademodule.login.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.WebviewActivity
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.ShakeUtils
import com.eldetia.xtyd.common.formatEditTextPhoneNumStyle
import com.eldetia.xtyd.common.loadOnlineImg
import com.eldetia.xtyd.common.removeSpaces
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.debug.DebugToolActivity
import com.eldetia.xtyd.ui.facademodule.login.contract.LoginContract
import com.eldetia.xtyd.ui.facademodule.login.presenter.LoginPresenter
import com.eldetia.xtyd.ui.facademodule.main.MainActivity
import com.eldetia.xtyd.widget.showSingleInfoButton

import io.reactivex.subjects.PublishSubject

class LoginActivity : BaseActivity(), LoginContract.View {
    var mShakeUtils : ShakeUtils ?= null
    /**
     * Merges the button-enabled state computed from both text fields into one stream.
     */
    private val checkButtonStateSubject : PublishSubject<Boolean> = PublishSubject.create()

    companion object{
        fun start(context: Context?) {
            Intent(context, LoginActivity::class.java).run {
                // CLEAR_TASK with NEW_TASK removes every existing activity in the task, so login
                // becomes the only screen; NEW_TASK also allows starting from a non-activity
                // context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context?.startActivity(this)
            }
        }
    }

    /**
     * Built when the activity is constructed, passing this as the view the presenter reports to.
     */
    private val mPresenter = LoginPresenter(this)

    override fun init() {
        // The ShakeUtils callback opens DebugToolActivity; this instance is forwarded onResume and
        // onDestroy below.
        mShakeUtils = ShakeUtils(this) { DebugToolActivity.launch(this) }
        initView()
        initListener()
    }

    private fun initView() {
        initEditText()
        initLoginBtnStatus()
    }

    private  fun initEditText(){
        (findViewById<EditText>(R.id.activity_login_phone_edit)).let {
            formatEditTextPhoneNumStyle(it)
        }
        (findViewById<EditText>(R.id.activity_login_password_edit)).apply {
            transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // A phone number saved by an earlier successful login switches the screen to its
        // returning-user layout.
        SPUtils.getInstance().getString("PHONE").let {
            if (!TextUtils.isEmpty(it)) {
                showUserInfoSaved(it)
            }
        }

        (findViewById<AppCompatCheckBox>(R.id.activity_login_password_show_hide_content_cb)).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
               (findViewById<EditText>(R.id.activity_login_password_edit)).apply {
                    transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
            } else {
                (findViewById<EditText>(R.id.activity_login_password_edit)).apply {
                    transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            (findViewById<EditText>(R.id.activity_login_password_edit)).run {
                // Puts the cursor back at the end of the password after the transformation method
                // is swapped.
                this.setSelection(findViewById<EditText>(R.id.activity_login_password_edit).text.toString().length)
            }
        }
    }

    private fun showUserInfoSaved(phoneSaved: String) {
        (findViewById<EditText>(R.id.activity_login_phone_edit)).apply {
           setText(phoneSaved)
        }

        // Falls back to the default avatar drawable when no user or avatar is stored.
        loadOnlineImg(this,
            UserManager.getUser()?.avatar,
            findViewById<ImageView>(R.id.activity_login_avatar_icon),
            R.drawable.login_default_avatar
        )
        (findViewById<TextView>(R.id.activity_login_first_desc)).apply {
            text = UserManager.getUser()?.realName
        }

        (findViewById<TextView>(R.id.activity_login_second_desc)).apply {
            text = "欢迎回来"
        }
    }

    private fun initLoginBtnStatus() {
        // Sets a starting background only; whenContentChange then takes over the enabled state and
        // background.
        if (TextUtils.isEmpty(getPassWord())
            && TextUtils.isEmpty(getPhoneNumAfterFilterSpaces())
        ){
            (findViewById<TextView>(R.id.activity_login)).setBackgroundResource(
                R.drawable.shape_4_round_corner_c0c4cc_bg)
        }else {
            (findViewById<TextView>(R.id.activity_login)).setBackgroundResource(
                R.drawable.shape_4_round_corner_3598fe_bg)
        }
        whenContentChange()
    }

    private fun whenContentChange() {
        RxTextView.textChangeEvents(findViewById(R.id.activity_login_phone_edit))
            .map{ checkButtonStateAvailable() }
            .subscribe(checkButtonStateSubject)

        RxTextView.textChangeEvents(findViewById(R.id.activity_login_password_edit))
            .map{ checkButtonStateAvailable() }
            .subscribe(checkButtonStateSubject)

        // distinctUntilChanged keeps the button from being reset on every keystroke; it changes
        // only when the enabled state flips.
        checkButtonStateSubject.distinctUntilChanged()
            .compose(bindToLifecycle())
            .subscribe {
                (findViewById<TextView>(R.id.activity_login)).run { isEnabled = it }
                (findViewById<TextView>(R.id.activity_login)).setBackgroundResource(
                    if (it)
                        R.drawable.shape_4_round_corner_3598fe_bg
                    else
                        R.drawable.shape_4_round_corner_c0c4cc_bg
                )
            }
        // Pushes the current state once so a prefilled phone number is reflected without waiting
        // for input.
        checkButtonStateSubject.onNext(checkButtonStateAvailable())
    }

    private fun checkButtonStateAvailable() : Boolean {
        // The password must be at least 6 characters after trimming; "12345" gives false and
        // "123456" gives true.
        return (!TextUtils.isEmpty(getPhoneNumAfterFilterSpaces())
                && !TextUtils.isEmpty(getPassWord())
                && getPassWord().length > 5)
    }

    private fun initListener() {

        (findViewById<TextView>(R.id.activity_login)).setOnClickListener {
            // A push id already stored under SP_KEY_PUSH_ID takes precedence; if it is empty or
            // missing, the JPush registration id is used.
            val pushId =
                if (!SPUtils.getInstance().getString("SP_KEY_PUSH_ID").isNullOrEmpty())
                     SPUtils.getInstance().getString("SP_KEY_PUSH_ID")
                else
                    JPushInterface.getRegistrationID(this)
            mPresenter.startLogin(
                getPhoneNumAfterFilterSpaces(),
                getPassWord(),
                pushId
            )
        }

        findViewById<TextView>(R.id.activity_privacy).setOnClickListener {
            WebviewActivity.start(this,
                "https://api-gateway.example/api/common/agreement/info/app_privacy_agreement")
        }
    }

    private fun getPhoneNumAfterFilterSpaces() : String {
       return removeSpaces((findViewById<EditText>(R.id.activity_login_phone_edit)).text.toString())
    }

    private fun getPassWord() : String {
        return (findViewById<EditText>(R.id.activity_login_password_edit)).text.toString().trim()
    }

    /**
     * Called by the presenter only after the session data has been stored.
     */
    override fun showResult() {
        ToastUtils.showShort("登录成功")
        MainActivity.start(this)
        finish()
    }

    override fun showLoading(isShow: Boolean) {
        // Both paths go through getLoadingDialog, so the dialog being shown is the one being
        // dismissed.
        if (isShow) getLoadingDialog().show() else getLoadingDialog().dismiss()
    }

    override fun showMessage(message: String) {
        showSingleInfoButton(this@LoginActivity, message)
    }

    override fun getContentViewId(): Int {
       return R.layout.activity_login
    }

    /**
     * ShakeUtils must be forwarded the activity lifecycle, so its resume and destroy steps follow
     * the super calls.
     */
    override fun onResume() {
        super.onResume()
        mShakeUtils?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mShakeUtils?.onDestroy()
    }
}
