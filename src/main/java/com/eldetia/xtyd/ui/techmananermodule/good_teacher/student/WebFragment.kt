/*
 * Shows an HTML fragment from the fragment arguments inside a Tencent X5 WebView, wrapped in a
 * minimal XHTML page. newInstance stores the fragment and mark, and customInit reads them back,
 * configures a fixed, non-zooming single-column layout and loads the page. Each time a page
 * finishes loading, two scripts are injected. One makes every image clickable through the
 * "imagelistener" JavaScript interface. The other keeps images within the page width. JsObject
 * receives a clicked image's src and opens a preview screen with the mark.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_web.*

open class WebFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_web
    private var html = ""
    private var mark = ""

    companion object {
        /**
         * Keys "html" and "mark" must match the ones customInit reads.
         */
        fun newInstance(html: String, mark: String): WebFragment {
            val arguments = Bundle()
            arguments.putString("html", html)
            arguments.putString("mark", mark)

            val fragment = WebFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun customInit() {
        html = arguments?.getString("html", "").toString()
        mark = arguments?.getString("mark", "").toString()
        val webSettings = webView.settings
        // JavaScript is needed for the injected scripts and the image callback.
        webSettings.javaScriptEnabled = true
        //不支持缩放
        webView.settings.setSupportZoom(false)
        //不使用宽视口
        webView.settings.useWideViewPort = false
        //字体缩放比例
        webView.settings.textZoom = 100
        //让网页自适应屏幕宽度
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // The name "imagelistener" must match window.imagelistener in the addLocalJs script.
        // activity!! requires the fragment to be attached at this point.
        webView.addJavascriptInterface(JsObject(activity!!, mark), "imagelistener")
        webView.setWebViewClient(object : WebViewClient() {

            // Scripts run only after loading finishes, so the img elements they look up already
            // exist.
            override fun onPageFinished(webView: WebView?, s: String?) {
                super.onPageFinished(webView, s)
                addLocalJs()
                imgReset()
            }

            override fun onReceivedSslError(webView: com.tencent.smtt.sdk.WebView?, sslErrorHandler: com.tencent.smtt.export.external.interfaces.SslErrorHandler, sslError: com.tencent.smtt.export.external.interfaces.SslError?) {
                // Any SSL error cancels the load instead of proceeding.
                sslErrorHandler.cancel()
            }
        })
        // With an empty fragment nothing is loaded. The null base URL means the page has no origin
        // for resolving relative links.
        if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(
                null,
                setString(html),
                "text/html",
                "utf-8",
                null
            )
        }
    }

    //本地添加js方法
    fun addLocalJs() {
        //遍历所有img的节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        var js = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++) " +
                "{ " +
                "objs[i].onclick=function()  " +
                "{  " +
                " window.imagelistener.openImage(" +
                "this.src); " +
                " } " +
                "}" +
                "})()"
        // Loading a javascript: URL runs the script in the current page. Each image's click passes
        // its own src to openImage.
        if (!TextUtils.isEmpty(js) && webView != null) {
            webView.loadUrl(js)
        }
    }

    // A maximum width of 100% with auto height shrinks wide images to fit and keeps their
    // proportions.
    private fun imgReset() {
        webView.loadUrl(
            "javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "var img = objs[i];   " +
                    "    img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                    "}" +
                    "})()"
        )
    }

    /**
     * 拼接字符串  设置
     */
    private fun setString(html: String): String {
        // The fragment goes into the body unchanged, with zero margin and padding, and the
        // viewport tracks the device width with user scaling off.
        return "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"\n" +
                "        \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "<head>\n" +
                "    <title>title</title>\n" +
                "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,user-scalable=no\"/>\n" +
                "</head>\n" +
                " \n" +
                "<body style=\"margin: 0; padding: 0\" >\n" +
                html + "\n" +
                "</body>\n" +
                "</html>"
    }

    //与js交互时用到的方法，在js里直接调用的
    class JsObject(private var activity: Activity, private var mark: String) {
        /**
         * The annotation exposes this method to page scripts through the interface object.
         */
        @JavascriptInterface
        fun openImage(jsonData: String) {
            // The preview gets a one-item list, starts at index 0, and is passed mark and false.
            PhotoTeacherPreviewActivity.start(
                activity,
                arrayListOf(jsonData),
                0,
                mark,
                false
            )
        }
    }
}
