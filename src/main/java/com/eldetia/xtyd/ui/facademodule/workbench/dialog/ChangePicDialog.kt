/*
 * Shows a bottom sheet that previews one picture, with change, confirm and cancel actions; change
 * and confirm are reported through ChangePicListener. Change leaves the sheet open, so the caller
 * can pick a new image and pass it back through setPic, which loads it into the preview and
 * records its path. Tapping the preview opens that recorded path full screen.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.dialog

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldetia.xtyd.R
import com.eldetia.xtyd.widget.photoview.FullScreenImageActivity

class ChangePicDialog(
    context: Activity,
    private val listener: ChangePicListener
) :
    BottomSheetDialog(context, R.style.Theme_Design_BottomSheetDialog) {

    /**
     * Path last passed to setPic, reused when the preview is tapped.
     */
    private var imagePath = ""

    init {
        setCancelable(true)
        setContentView(R.layout.dialog_change_pic)
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
        }
        // Unlike commit, this does not dismiss, so setPic can still update the open sheet.
        findViewById<TextView>(R.id.tvChange)?.setOnClickListener {
            listener.changePic()
        }
        findViewById<TextView>(R.id.tvCommit)?.setOnClickListener {
            dismiss()
            listener.commitPic()
        }
        findViewById<ImageView>(R.id.imgPic)?.setOnClickListener {
            val list = arrayListOf<String>().also {
                it.add(imagePath)
            }
            FullScreenImageActivity.launch(context, list, 0)
        }
    }

    fun setPic(path: String) {
        imagePath = path
        // Throws if the layout has no imgPic view.
        Glide.with(context).load(path).into(findViewById<ImageView>(R.id.imgPic)!!)
    }

    interface ChangePicListener {
        fun changePic()
        fun commitPic()
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet = delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(Color.parseColor("#00000000"))
        }
    }
}
