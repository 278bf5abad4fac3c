/*
 * Asks the user to confirm a login started by scanning a code, showing a description and hint
 * taken from the intent extras. Confirm sends the scanned text back through
 * ConfirmLoginApiService. Either outcome shows a QMUI tip dialog and finishes the screen 500 ms
 * later, and MainActivity is started whenever the request terminates. Cancel only finishes. The
 * dialog is kept in mDialog so onDestroy can dismiss it.
 */
package com.eldetia.xtyd.ui.facademodule.home.scanner.confirmlogin

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import com.eldetia.xtyd.R
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.facademodule.home.scanner.confirmlogin.http.ConfirmLoginApiService
import com.eldetia.xtyd.ui.facademodule.main.MainActivity
import com.eldetia.xtyd.widget.TitleLayout

class ConfirmLoginActivity : RxFragmentActivity(), BaseView {
    /**
     * Set only by showTipsDialog and null until then; each call replaces the held dialog.
     */
    private var mDialog: Dialog? = null
    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    companion object {
        /**
         * resultofScanner and hint default to empty strings, but description has no default and
         * must be passed. ScannerActivity passes the server title as description and desc as hint.
         */
        fun start(context: Context?, resultofScanner: String = "", description: String, hint: String = "") {
            val mainContext = context ?: XTYDApplication.instance!!

            mainContext.startActivity(Intent(mainContext, ConfirmLoginActivity::class.java)
                    .putExtra(BUNDLE_KEY_RESULT_OF_SCANNER, resultofScanner)
                    .putExtra(BUNDLE_KEY_RESULT_OF_DESC, description)
                    .putExtra(BUNDLE_KEY_RESULT_OF_HINT, hint))
        }

        /**
         * These keys are read back in initListener and initView, so start and those readers must
         * use the same constants.
         */
        const val BUNDLE_KEY_RESULT_OF_SCANNER = "com.eldetia.xtyd.ui.basemodule.home.scanner.confirmlogin.bundleKeyResultOfScanner"
        const val BUNDLE_KEY_RESULT_OF_DESC = "com.eldetia.xtyd.ui.basemodule.home.scanner.confirmlogin.bundleKeyResultOfDesc"
        const val BUNDLE_KEY_RESULT_OF_HINT = "com.eldetia.xtyd.ui.basemodule.home.scanner.confirmlogin.bundleKeyResultOfHint"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_login)
        initView()
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.activity_confirm_login_confirm).setOnClickListener {
            // doFinally runs after success, failure or disposal, so MainActivity starts whatever
            // the outcome. The !! on the extra holds for launches through start, which always puts
            // it, even if only the empty default.
            ApiManager.getApiService(ConfirmLoginApiService::class.java)
                    .confirmLogin(intent.getStringExtra(BUNDLE_KEY_RESULT_OF_SCANNER)!!)
                    .compose(ioMain())
                    .doFinally {
                        MainActivity.start(this@ConfirmLoginActivity)
                    }
                    .subscribe(object : RequestSubsriber<BaseHttpResult<Boolean>>(this@ConfirmLoginActivity) {
                        override fun onDataSuccess(t: BaseHttpResult<Boolean>) {
                            showTipsDialog(2, "登录成功")
                        }

                        override fun onFailed(code: Int, message: String) {
                            showTipsDialog(3, "登录失败")
                        }
                    })
        }
        findViewById<TextView>(R.id.activity_confirm_login_cancel).setOnClickListener {
            finish()
        }
    }

    /**
     * tipType is passed straight to QMUITipDialog's setIconType.
     */
    fun showTipsDialog(tipType: Int, tipWord: String) {
        mDialog = QMUITipDialog.Builder(this)
                .setIconType(tipType)
                .setTipWord(tipWord)
                .create()
        // The dialog is always built but shown only while the activity is alive, because showing a
        // dialog on a finishing or destroyed activity can throw.
        if (!this.isFinishing && !this.isDestroyed) {
            mDialog?.show()
        }
        // The cancel button's view is used only to post the delayed finish, so the tip stays
        // visible for 500 ms before the screen closes.
        findViewById<TextView>(R.id.activity_confirm_login_cancel).postDelayed({
            finish()
        }, 500)

    }

    private fun initView() {
        // The hint is visible only while the description text is empty.
        findViewById<TextView>(R.id.activity_confirm_login_description).text = intent.getStringExtra(BUNDLE_KEY_RESULT_OF_DESC)
        findViewById<TextView>(R.id.activity_confirm_login_description).hint = intent.getStringExtra(BUNDLE_KEY_RESULT_OF_HINT)
        findViewById<TitleLayout>(R.id.activity_confirm_login_title).setTitleContent("扫码登录")
        findViewById<TitleLayout>(R.id.activity_confirm_login_title).setFinishObj(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This closes a tip dialog still showing when the activity is destroyed, such as after the
        // delayed finish from showTipsDialog.
        mDialog?.dismiss()
    }
}
