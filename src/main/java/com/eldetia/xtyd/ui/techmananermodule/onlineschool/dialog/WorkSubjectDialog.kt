/*
 * Builds its layout and window size on construction; setWorkContent then fills the name,
 * description and button, and can be called again to refill them, since the views exist from the
 * constructor on.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.screentWidht
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui.CorrectiveActivity

/**
 * Shows a lesson's homework question (name and HTML description). "去批改" opens the online
 * CorrectiveActivity for the lesson and is enabled only while homework awaits correction.
 */
class WorkSubjectDialog(private val host: Context) : Dialog(host, R.style.NormalDialogStyle) {

    init {
        setContentView(R.layout.dialog_work_subject)
        // The window is 85% of screentWidht wide, so 1080 gives 918, and centred with its height
        // following the content.
        window!!.attributes = window!!.attributes.apply {
            width = (screentWidht * 0.85f).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
    }

    fun setWorkContent(name: String, desc: String, notReviewCount: Int, lessonId: String,
                       courseClassId: String, courseLiveId: String) {
        findViewById<TextView>(R.id.tvWorkName).text = name
        // The description arrives as HTML, so its markup is rendered as styled text, not shown
        // raw.
        findViewById<TextView>(R.id.tvWorkDesc).text = Html.fromHtml(desc)
        findViewById<Button>(R.id.btnGoCorrect).apply {
            text = "去批改($notReviewCount)"
            // With a count of 0, nothing awaits correction, so the button stays disabled and
            // cannot open the correction screen.
            isEnabled = notReviewCount > 0
            setOnClickListener {
                // The dialog closes before the correction screen starts, so it is not left above
                // it.
                dismiss()
                CorrectiveActivity.start(host as? Activity, lessonId, courseClassId, courseLiveId)
            }
        }
    }
}
