/*
 * Shows a bottom sheet that previews a row of pictures and offers change, confirm and cancel, each
 * forwarded to ChoosePicListener. setPictures feeds in paths, and createImage turns the
 * accumulated list into rounded square thumbnails inside imgContainer. Each thumbnail opens the
 * full-screen viewer at its own index. imgContainer is lateinit and is assigned in init, so it is
 * ready before any setPictures call.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.dialog

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.widget.photoview.FullScreenImageActivity
import net.lucode.hackware.magicindicator.buildins.UIUtil

class CustomChangePicDialog(private val context: Activity, listener: ChoosePicListener) :
    BottomSheetDialog(context, R.style.Theme_Design_BottomSheetDialog) {

    private lateinit var imgContainer: LinearLayout
    /**
     * Grows with every setPictures call; nothing here clears it.
     */
    private var pics: MutableList<String> = mutableListOf()

    init {
        setCancelable(true)
        setContentView(R.layout.dialog_custom_change_pic)
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
            listener.cancel()
        }
        findViewById<TextView>(R.id.tvChange)?.setOnClickListener {
            // Unlike the other two actions, the listener is notified before dismiss.
            listener.changePic()
            dismiss()
        }
        findViewById<TextView>(R.id.tvCommit)?.setOnClickListener {
            dismiss()
            listener.commitPic()
        }
        imgContainer = findViewById(R.id.imgContainer)!!
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet = delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(Color.parseColor("#00000000"))
        }
    }


    fun setPictures(pics: List<String>) {
        // Appends rather than replaces, and the views are rebuilt from the whole list. For
        // example, setPictures([a, b]) then setPictures([c]) shows three thumbnails: a, b, c.
        this.pics.addAll(pics)
        imgContainer.removeAllViews()
        createImage()
    }

    private fun createImage() {
        // Each thumbnail is 105dp square with a 15dp left gap and 4dp corners, converted to pixels
        // for this display.
        val imgWidth = UIUtil.dip2px(context, 105.0)
        val marginLeft = UIUtil.dip2px(context, 15.0)
        val radius = UIUtil.dip2px(context, 4.0)
        repeat(pics.size) { position ->
            val imgView = QMUIRadiusImageView(context)
            val layoutParams = LinearLayout.LayoutParams(imgWidth, imgWidth)
            layoutParams.setMargins(marginLeft, 0, 0, 0)
            imgView.layoutParams = layoutParams
            imgView.cornerRadius = radius
            imgView.setOnClickListener {
                // Passes the whole list with this thumbnail's index, so the viewer opens on the
                // tapped picture.
                FullScreenImageActivity.launch(context, pics, position)
            }
            Glide.with(imgView).load(pics[position]).centerCrop().into(imgView)
            imgContainer.addView(imgView)
        }
    }

    interface ChoosePicListener {
        fun changePic()
        fun commitPic()
        fun cancel()
    }
}
