/*
 * A bottom sheet lists audit log entries through LogListAdapter and pauses the shared GSY video
 * player whenever it closes. updateList() resizes the content area for the entry count, loads the
 * entries and installs an adapter callback. That callback opens tapped images in BigPhotoActivity.
 * For full-screen video it hides the sheet while forwarding the event to the caller's
 * ClickListenerCallBack, then shows the sheet again when full screen ends.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.BigPhotoActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter.LogListAdapter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLogBean

import kotlinx.android.synthetic.main.dialog_audit_log.*

class AuditLogDialog(val activity: Activity) :
    BottomSheetDialog(activity, R.style.Theme_Design_BottomSheetDialog) {
    private val logListAdapter = LogListAdapter()

    init {
        setCancelable(true)
        setContentView(R.layout.dialog_audit_log)
        logListAdapter.activity = activity
        recycleView.adapter = logListAdapter
        imgClose.setOnClickListener {
            dismiss()
            GSYVideoManager.onPause()
        }
        // With setCancelable(true), back presses and outside taps cancel the sheet, and this
        // listener pauses playback for those paths just as the close button does.
        setOnCancelListener {
            GSYVideoManager.onPause()
        }
    }

    fun updateList(logList: List<AuditLogBean>) {
        // With more than one entry the content is fixed at 600 dp so the list scrolls inside it;
        // zero or one entry lets the area wrap its content.
        if (logList.size > 1) {
            rlContent.layoutParams.height = SizeUtils.dp2px(600f)
        } else {
            rlContent.layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        }
        logListAdapter.setNewData(logList)
        // A new callback is installed on every updateList call. It reads clickListenerCallBack at
        // click time, so setClickListenerCallBack may be called before or after updateList.
        logListAdapter.clickListenerCallBack = object : LogListAdapter.ClickListenerCallBack {
            override fun toBigImg(position: Int, lists: List<String>) {
                val imgList = arrayListOf<String>()
                lists.forEach {
                    imgList.add(it)
                }
                BigPhotoActivity.start(activity, imgList, position)
            }

            override fun videoFullScreen() {
                // The outer listener is told first and the sheet is then dismissed. dismiss() does
                // not fire the cancel listener, so the player is not paused by this step.
                clickListenerCallBack?.videoFullScreen()
                dismiss()
            }

            override fun hideVideoFullScreen() {
                clickListenerCallBack?.hideVideoFullScreen()
                show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paints the sheet's container with a fully transparent color, so the layout's own
        // background is what shows.
        delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.parseColor("#00000000"))
    }

    // When this is null, full-screen events only hide and re-show the sheet.
    private var clickListenerCallBack: ClickListenerCallBack? = null
    fun getClickListenerCallBack(): ClickListenerCallBack? {
        return clickListenerCallBack
    }

    fun setClickListenerCallBack(clickListenerCallBack: ClickListenerCallBack?) {
        this.clickListenerCallBack = clickListenerCallBack
    }

    interface ClickListenerCallBack {
        fun videoFullScreen()
        fun hideVideoFullScreen()
    }
}
