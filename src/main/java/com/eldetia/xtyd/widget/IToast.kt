/*
 * Shows a centred toast with a custom layout that holds a message and an optional image. Both
 * public entry points pass only the duration to the private show, which inflates the layout, fills
 * it in and displays it.
 */
package com.eldetia.xtyd.widget

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewStub
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.eldetia.xtyd.R
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.common.gone

/**
 * 封装一个Toast类，实现应用内显示
 */
object IToast {

    /**
     * 支持显示图片
     */
    fun show(msg: String?, showImg: Int? = null) {
        // Passing showImg, a drawable resource id, inflates the image stub; passing null leaves
        // the message on its own.
        return show(msg, Toast.LENGTH_SHORT, showImg)
    }

    fun showLong(msg: String?, showImg: Int? = null) {
        return show(msg, Toast.LENGTH_LONG, showImg)
    }

    private fun show(msg: String?, duration: Int, showImg: Int? = null) {
        // A null or empty message returns without showing anything.
        if (msg.isNullOrEmpty()) return
        // This needs the application instance to be set already, or the forced unwrap throws.
        val context = XTYDApplication.instance!!.applicationContext
        val view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null)
        val message = view.findViewById<AppCompatTextView>(R.id.message)
        val vs = view.findViewById<ViewStub>(R.id.imageVs)
        if (showImg != null) {
            try {
                // Inflating the ViewStub replaces it with the image layout; any failure here is
                // printed and the toast still shows text only.
                val image = vs.inflate().findViewById<AppCompatImageView>(R.id.image)
                image.setImageResource(showImg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (vs.parent != null) {
                vs.gone()
            }
        }
        message.text = msg
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = duration
        toast.view = view
        toast.show()
    }

}
