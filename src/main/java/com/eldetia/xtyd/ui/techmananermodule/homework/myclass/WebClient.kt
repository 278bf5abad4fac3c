package com.eldetia.xtyd.ui.techmananermodule.homework.myclass

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * When the homework content has loaded, its images open full-screen on a tap (through the
 * "imagelistener" interface), and content taller than WEB_VIEW_MAX_HEIGHT is folded with a
 * "展开" bar.
 */
class WebClient(private val activity: WorkDetailActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        view.loadUrl(IMAGE_CLICK_JS)
        if (!activity.isFirst) return
        activity.isFirst = false
        view.post {
            val height = view.contentHeight * view.resources.displayMetrics.density
            if (height > WorkDetailActivity.WEB_VIEW_MAX_HEIGHT) {
                activity.moreView.visibility = View.VISIBLE
                activity.expand(false)
                activity.moreView.setOnClickListener { activity.expand(activity.isExpand) }
            } else {
                activity.moreView.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val IMAGE_CLICK_JS = "javascript:(function(){" +
                "var imgs=document.getElementsByTagName('img');" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].onclick=function(){window.imagelistener.openImage(this.src);}" +
                "}})()"
    }
}
