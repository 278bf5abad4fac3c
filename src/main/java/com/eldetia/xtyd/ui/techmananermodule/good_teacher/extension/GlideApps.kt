package com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.eldetia.xtyd.widget.GlideRoundTransform

/**
 * Image loading of the good_teacher screens. radius is in dp; 0 leaves the corners square.
 */
object GlideApps {

    private fun options(radius: Int): RequestOptions =
        if (radius > 0) RequestOptions().transform(CenterCrop(), GlideRoundTransform(radius))
        else RequestOptions().centerCrop()

    fun loadImage(imageView: ImageView, url: String?, radius: Int = 0) {
        Glide.with(imageView).load(url).apply(options(radius)).into(imageView)
    }

    fun loadImage(imageView: ImageView, bitmap: Bitmap?, radius: Int = 0) {
        Glide.with(imageView).load(bitmap).apply(options(radius)).into(imageView)
    }

    /**
     * Shows the frame at 1 s of a local or remote video.
     */
    fun loadVideoCover(url: String?, imageView: ImageView) {
        Glide.with(imageView).asBitmap().load(url)
            .apply(RequestOptions.frameOf(1000000L).centerCrop())
            .into(imageView)
    }

    fun ImageView.loadImage(url: String?) = loadImage(this, url)
}
