/*
 * Inflates the title bar layout into itself on construction so callers can set its title text and
 * make its back icon close a given Activity.
 */
package com.eldetia.xtyd.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.eldetia.xtyd.R

class TitleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, 0) {

    init {
        // Passing this with attachToRoot true makes the inflated views children of this layout,
        // which the findViewById lookups in both setters rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_title, this, true)
    }

    fun setFinishObj(act: Activity) {
        findViewById<ImageView>(R.id.title_back_icon).setOnClickListener {
            act.finish()
        }
    }

    fun setTitleContent(title: String) {
        val titleTv: TextView = findViewById(R.id.title_txt)
        titleTv.text = title
    }
}
