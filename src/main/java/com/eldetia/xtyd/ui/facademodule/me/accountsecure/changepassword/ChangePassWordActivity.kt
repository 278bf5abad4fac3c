/*
 * First step of changing the password: the user types the current password, and a server check
 * decides whether to move on to ChangePassWordFinalActivity. Each text change in the input is
 * mapped to a non-empty check and pushed into checkButtonStateSubject. Distinct values from that
 * subject enable the next button and swap its background. A click sends the trimmed input through
 * ChangePassWordApiService, bound to the activity lifecycle, and the result either shows the error
 * hint or opens the final screen and closes this one. A checkbox switches the input between clear
 * and masked text.
 */
package com.eldetia.xtyd.ui.facademodule.me.accountsecure.changepassword

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import com.eldetia.xtyd.R
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.facademodule.me.accountsecure.changepassword.http.ChangePassWordApiService
import com.eldetia.xtyd.ui.facademodule.me.accountsecure.changepasswordfinal.ChangePassWordFinalActivity
import com.eldetia.xtyd.widget.TitleLayout

import io.reactivex.subjects.PublishSubject

class ChangePassWordActivity : RxFragmentActivity(), BaseView {

    // Emits whether the "next" button should be enabled for the current input
    private val checkButtonStateSubject = PublishSubject.create<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        setContentView(R.layout.activity_change_password_input_origin_phone)
        initView()
        intiListener()
    }

    @SuppressLint("CheckResult")
    private fun intiListener() {
        // Every click sends a new check with the trimmed input. bindToLifecycle ends the request
        // at onPause when the click happens while the activity is resumed.
        findViewById<TextView>(R.id.activity_change_password_input_origin_phone_next).setOnClickListener {
            ApiManager.getApiService(ChangePassWordApiService::class.java)
                .checkPassword(getPasswordInput())
                .compose(bindToLifecycle())
                .compose(ioMain())
                .subscribe(object: RequestSubsriber<BaseHttpResult<Boolean>>(this@ChangePassWordActivity){
                    override fun onDataSuccess(t: BaseHttpResult<Boolean>) {
                        // A false result (wrong current password) shows the hint and keeps this
                        // screen open; any other result opens the next screen and finishes this one.
                        findViewById<TextView>(R.id.activity_change_password_input_origin_phone_error_hint).visibility = if (t.data == false) View.VISIBLE else View.INVISIBLE
                        if (t.data == false) return
                        ChangePassWordFinalActivity.start(this@ChangePassWordActivity)
                        finish()
                    }

                    override fun onFailed(code: Int, message: String) {
                        // Only error code 4023 reveals the hint. Any other failure hides it and
                        // shows nothing else, and the screen stays open.
                        findViewById<TextView>(R.id.activity_change_password_input_origin_phone_error_hint).visibility = if (code== 4023) View.VISIBLE else View.INVISIBLE
                    }
                })
        }
    }

    fun getPasswordInput():String{
       val passwordinput = findViewById<EditText>(R.id.activity_change_password_input_origin_phone_input)
        // Leading and trailing spaces are removed before the check is sent, for example " abc " is
        // sent as "abc".
        return passwordinput.text.toString().trim()
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        findViewById<TitleLayout>(R.id.activity_change_password_input_origin_phone_title).setTitleContent("修改密码")
        findViewById<TitleLayout>(R.id.activity_change_password_input_origin_phone_title).setFinishObj(this)
        // This is set before the listener is attached, so it does not run the listener, and the
        // field's starting masking comes from the layout.
        findViewById<CheckBox>(R.id.activity_change_password_input_origin_phone_cb).isChecked = true
        findViewById<CheckBox>(R.id.activity_change_password_input_origin_phone_cb).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                findViewById<EditText>(R.id.activity_change_password_input_origin_phone_input).transformationMethod = HideReturnsTransformationMethod.getInstance()
            }else{
                findViewById<EditText>(R.id.activity_change_password_input_origin_phone_input).transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        // Each text change is reduced to a Boolean and fed into the subject, which relays it
        // between the input and the button.
        RxTextView.textChangeEvents(findViewById<EditText>(R.id.activity_change_password_input_origin_phone_input))
            .map { checkButtonStateAvailable() }
            .subscribe(checkButtonStateSubject)
        // distinctUntilChanged means that typing more characters into a field that already has
        // text leaves the button alone; only changes between empty and non-empty update it.
        // Because this subscribes in onCreate, bindToLifecycle disposes it at onDestroy.
        checkButtonStateSubject.distinctUntilChanged()
            .compose(bindToLifecycle())
            .subscribe { available ->
            findViewById<TextView>(R.id.activity_change_password_input_origin_phone_next).isEnabled = available
            // Each state has its own rounded background drawable, chosen together with isEnabled.
            if (available) findViewById<TextView>(R.id.activity_change_password_input_origin_phone_next).setBackgroundResource(R.drawable.shape_4_round_corner_3598fe_bg) else findViewById<TextView>(
                R.id.activity_change_password_input_origin_phone_next
            ).setBackgroundResource(R.drawable.shape_4_round_corner_c0c4cc_bg)
        }
    }

    private fun checkButtonStateAvailable(): Boolean {
        val input = findViewById<EditText>(R.id.activity_change_password_input_origin_phone_input)
        // Length is checked without trimming, so any character, including a space, makes the input
        // count as filled.
        return !TextUtils.isEmpty(input.text.toString())
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }
    
    companion object {
        /**
         * With a null context the screen is started from the application instance instead.
         */
        fun start(context: Context?) {
            context?.apply {
                val intent = Intent(this, ChangePassWordActivity::class.java)
                startActivity(intent)
            } ?: let {
                val intent = Intent(XTYDApplication.instance, ChangePassWordActivity::class.java)
                XTYDApplication.instance!!.startActivity(intent)
            }
        }
    }

}
