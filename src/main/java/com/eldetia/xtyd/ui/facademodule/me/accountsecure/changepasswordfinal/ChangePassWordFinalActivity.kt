/*
 * Final password-change screen, where the user types a new password and its confirmation. Text
 * changes in either field are mapped to one enable flag and pushed into a shared subject, whose
 * de-duplicated stream drives the finish button's enabled state and background. Each field has a
 * checkbox that switches it between plain and masked display. Tapping finish posts both values; on
 * success the main screen opens and this one closes, and on failure the server's message appears
 * in a dialog.
 */
package com.eldetia.xtyd.ui.facademodule.me.accountsecure.changepasswordfinal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton

import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import com.eldetia.xtyd.R
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.facademodule.main.MainActivity
import com.eldetia.xtyd.ui.facademodule.me.accountsecure.changepasswordfinal.http.ChangePassWordFinalApiService
import com.eldetia.xtyd.widget.showSingleInfoButton

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.activity_change_pass_word_final.*

class ChangePassWordFinalActivity : RxFragmentActivity(), BaseView {

    // Emits whether the finish button should be enabled
    private val checkButtonStateSubject = PublishSubject.create<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The status bar is made translucent and switched to light mode before the layout is
        // inflated.
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        setContentView(R.layout.activity_change_pass_word_final)

        initView()

        initListener()
    }

    private fun initListener() {
        activity_change_password_final_finish.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Both trimmed values are sent exactly as typed; nothing here compares them, so
                // any mismatch is reported only through onFailed.
                ApiManager.getApiService(ChangePassWordFinalApiService::class.java)
                    .changePassword(getNewPasswordInput(), getConfirmPasswordInput())
                    .compose(bindToLifecycle())
                    .compose(ioMain())
                    .subscribe(object :
                        RequestSubsriber<BaseHttpResult<Boolean>>(this@ChangePassWordFinalActivity) {
                        override fun onDataSuccess(t: BaseHttpResult<Boolean>) {
                            // The main screen is started before this activity finishes, so the
                            // user does not drop back into the password flow.
                            MainActivity.start(this@ChangePassWordFinalActivity)
                            this@ChangePassWordFinalActivity.finish()
                        }

                        override fun onFailed(code: Int, message: String) {
                            // The server's message is shown in a single-button dialog, and the
                            // screen stays open so the user can retry.
                            showSingleInfoButton(this@ChangePassWordFinalActivity,message)
                        }
                    })
            }
        })
    }

    private fun initView() {
        activity_change_password_final_title.setTitleContent("修改密码")
        activity_change_password_final_title.setFinishObj(this)

        // Both boxes start checked. Their listeners are attached afterwards, so these assignments
        // do not themselves change the input transformation.
        activity_change_password_final_new_password_cb.isChecked = true
        activity_change_password_final_confirm_cb.isChecked = true

        activity_change_password_final_new_password_cb.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Checked means plain text through HideReturnsTransformationMethod; unchecked
                // masks the characters through PasswordTransformationMethod.
                if (isChecked) {
                    activity_change_password_final_new_password_input.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    activity_change_password_final_new_password_input.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
        })

        activity_change_password_final_confirm_cb.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    activity_change_password_final_confirm_input.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    activity_change_password_final_confirm_input.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
        })

        RxTextView.textChangeEvents(activity_change_password_final_new_password_input)
            .map(object : Function<TextViewTextChangeEvent, Boolean> {
                override fun apply(it: TextViewTextChangeEvent): Boolean {
                    // Both fields are re-read on every change, not only the one edited. Clearing
                    // either field therefore yields false, even while typing in the other.
                    return checkButtonStateAvailable()
                }
            })
            .subscribe(checkButtonStateSubject)

        RxTextView.textChangeEvents(activity_change_password_final_confirm_input)
            .map(object : Function<TextViewTextChangeEvent, Boolean> {
                override fun apply(it: TextViewTextChangeEvent): Boolean {
                    return checkButtonStateAvailable()
                }
            })
            .subscribe(checkButtonStateSubject)

        checkButtonStateSubject
            .distinctUntilChanged()
            .compose(bindToLifecycle())
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean) {
                    // The enabled state and the background are set together, so the button's look
                    // always matches whether it can be tapped.
                    activity_change_password_final_finish.isEnabled = t

                    if (t) {
                        activity_change_password_final_finish.setBackgroundResource(R.drawable.shape_4_round_corner_3598fe_bg)
                    } else {
                        activity_change_password_final_finish.setBackgroundResource(R.drawable.shape_4_round_corner_c0c4cc_bg)
                    }
                }
            })
    }

    fun getNewPasswordInput():String{
        // Surrounding whitespace is removed, so " abc " is sent as "abc".
        return activity_change_password_final_new_password_input.text.toString().trim()
    }

    fun getConfirmPasswordInput():String{
        return activity_change_password_final_confirm_input.text.toString().trim()
    }

    // Returns true only when both inputs hold at least one character, for example "a" and "b"; an
    // empty field in either place gives false.
    private fun checkButtonStateAvailable(): Boolean {
        if (TextUtils.isEmpty(activity_change_password_final_new_password_input.text.toString())) {
            return false
        }

        if (TextUtils.isEmpty(activity_change_password_final_confirm_input.text.toString())) {
            return false
        }

        return true
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    companion object {
        fun start(context: Context?) {
            var context = context
            // A null context falls back to the application instance, so the intent is always built
            // from a non-null context.
            if (context == null) {
                context = XTYDApplication.getInstance()
            }
            val intent =
                Intent(context, ChangePassWordFinalActivity::class.java)
            context!!.startActivity(intent)
        }
    }
}
