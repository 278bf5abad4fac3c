/*
 * Makes each img in parsed HTML clickable, opening the image in PhotoTeacherPreviewActivity
 * together with mark. On each img tag the handler reads the ImageSpan the parser has just placed
 * on the last character of the output. It records that image's source in urlList with any query
 * string removed and sets a ClickableImage span on the same character.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.Log
import android.view.View
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.PhotoTeacherPreviewActivity
import org.xml.sax.XMLReader
import java.util.Locale

class URLTagHandler(private val mContext: Context, private var mark: String = "") : Html.TagHandler {
    private val urlList = ArrayList<String>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (tag.toLowerCase(Locale.getDefault()) == "img") {
            val len = output.length
            val images = output.getSpans(len - 1, len, ImageSpan::class.java)
            val imageURL = images[0].source
            // For example, "a.jpg?w=1" stores "a.jpg", while a source starting with "?" stores
            // nothing.
            if (imageURL.contains("?")) {
                // keep only the part before the query string
                val index = imageURL.indexOf("?")
                if (index > 0) {
                    val newUrl = imageURL.substring(0, index)
                    urlList.add(newUrl)
                }
            } else {
                urlList.add(imageURL)
            }
            output.setSpan(ClickableImage(mContext, imageURL, urlList.size - 1), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private inner class ClickableImage(private val context: Context, private val url: String, private var currPosition: Int) : ClickableSpan() {
        override fun onClick(view: View) {
            Log.e("点击图片的地址", url)
            // Only this span's full URL, query included, is passed, at index 0; the context must
            // be an Activity for the cast.
            PhotoTeacherPreviewActivity.start(context as Activity, arrayListOf(url), 0, mark, false)
        }
    }

}
