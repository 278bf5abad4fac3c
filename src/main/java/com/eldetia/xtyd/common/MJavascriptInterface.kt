package com.eldetia.xtyd.common

import android.app.Activity
import android.webkit.JavascriptInterface
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.BigPhotoActivity

/**
 * Page scripts reach this through the name it is registered under ("imagelistener"). Tapping an
 * image opens all of the page's images in BigPhotoActivity at the tapped one.
 */
class MJavascriptInterface(private val context: Activity, private val imageUrls: ArrayList<String>) {

    /**
     * img is the tapped image's src. One that is not in imageUrls opens the first image.
     */
    @JavascriptInterface
    fun openImage(img: String?) {
        val position = imageUrls.indexOf(img).coerceAtLeast(0)
        BigPhotoActivity.start(context, imageUrls, position)
    }
}
