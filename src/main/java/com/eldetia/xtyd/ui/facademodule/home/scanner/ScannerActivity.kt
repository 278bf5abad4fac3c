/*
 * Runs a ZBar QR scanning screen and checks each decoded code with the server before handing off
 * to login confirmation. The ZBarView's camera follows the activity lifecycle: it starts with
 * spotting in onStart, stops in onStop and is released in onDestroy. A non-empty result goes to
 * checkResult. On success, ConfirmLoginActivity opens with the scanned text and the server's title
 * and desc, and this screen finishes. An empty result or a failed check restarts spotting so
 * scanning continues.
 */
package com.eldetia.xtyd.ui.facademodule.home.scanner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView
import com.blankj.utilcode.util.ToastUtils
import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import com.eldetia.xtyd.R
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.facademodule.home.scanner.confirmlogin.ConfirmLoginActivity
import com.eldetia.xtyd.ui.facademodule.home.scanner.http.CheckScannerResultApiService
import com.eldetia.xtyd.ui.facademodule.home.scanner.http.ScannerResultResponseBean
import com.eldetia.xtyd.widget.showSingleInfoButton

class ScannerActivity : RxFragmentActivity(), QRCodeView.Delegate, BaseView {

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    companion object {
        private val TAG: String = ScannerActivity::class.java.simpleName
        fun start(context: Context?) {
            // A null context falls back to the application instance, which is not an activity, so
            // FLAG_ACTIVITY_NEW_TASK is added only in that case.
            val mainContext = context ?: XTYDApplication.instance!!
            mainContext.startActivity(Intent(mainContext, ScannerActivity::class.java).apply { if (context == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
        findViewById<ZBarView>(R.id.zbarview).setDelegate(this)
        initListener()
    }

    /**
     * 初始化监听器
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.activity_scanner_close).setOnClickListener {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        findViewById<ZBarView>(R.id.zbarview).startCamera()
        findViewById<ZBarView>(R.id.zbarview).startSpotAndShowRect()
    }

    override fun onStop() {
        findViewById<ZBarView>(R.id.zbarview).stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        findViewById<ZBarView>(R.id.zbarview).onDestroy()
        super.onDestroy()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.showShort("打开相机出错,确认权限是否开启")
    }

    override fun onScanQRCodeSuccess(result: String) {
        // Empty decodes are never sent to the server; startSpot resumes recognition instead.
        if (TextUtils.isEmpty(result)) {
            findViewById<ZBarView>(R.id.zbarview).startSpot()
        } else {
            checkResult(result)
        }
    }

    private fun checkResult(result: String) {
        // bindToLifecycle ties the subscription to this activity, so it ends at the matching
        // lifecycle event and no callback fires after that. Scanning runs between onStart and
        // onStop, so that event is onStop.
        ApiManager.getApiService(CheckScannerResultApiService::class.java)
                .checkScannerResult(result)
                .compose(bindToLifecycle<ScannerResultResponseBean>())
                .compose(ioMain())
                .subscribe(object : RequestSubsriber<ScannerResultResponseBean>(this) {
                    override fun onDataSuccess(t: ScannerResultResponseBean) {
                        // The scanned text is passed on so ConfirmLoginActivity can send it with
                        // its confirm request. The server's title becomes the description and desc
                        // becomes the hint.
                        ConfirmLoginActivity.start(this@ScannerActivity, result, t.data.title, t.data.desc)
                        finish()
                    }

                    override fun onFailed(code: Int, message: String) {
                        // A failed check keeps this activity open: the message shows in a
                        // one-button dialog and spotting resumes for another attempt.
                        showSingleInfoButton(this@ScannerActivity, message)
                        findViewById<ZBarView>(R.id.zbarview).startSpot()
                    }
                })
    }
}
