/*
 * Hosts a WebView for a URL passed in the intent. start() stores the URL under KEY_URL, and init()
 * reads it back and loads it; BaseActivity calls init() after setting the layout. webView is
 * assigned only inside init(), so onBackPressed and onDestroy both check that it is initialized
 * before touching it.
 */
package com.eldetia.xtyd

import android.content.Context
import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.widget.TitleLayout

/**
 * Shows one web page (the service agreement and privacy policy pages), titled with the page's
 * own title. Links open inside this screen, and Back steps back through them first.
 */
class WebviewActivity : BaseActivity() {

    companion object {
        private const val KEY_URL = "url"

        fun start(context: Context, url: String) {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
        }
    }

    private lateinit var webView: WebView

    override fun getContentViewId(): Int = R.layout.activity_webview

    override fun init() {
        val titleView = findViewById<TitleLayout>(R.id.titleView)
        titleView.setFinishObj(this)
        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient makes the WebView load followed links itself instead of handing
        // them to another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            // Titles arrive asynchronously and may arrive again after each navigation; a null
            // title clears the title bar.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                titleView.setTitleContent(title ?: "")
            }
        }
        webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    override fun onBackPressed() {
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // destroy() releases the WebView's internal resources; the view must not be used after
        // this.
        if (::webView.isInitialized) webView.destroy()
        super.onDestroy()
    }
}
